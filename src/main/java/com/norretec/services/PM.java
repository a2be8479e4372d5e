/*
 * Installs an APK without user interaction by calling the platform package manager service
 * directly, and reports the outcome through an InstallerManager callback. A single shared instance
 * picks one of two paths by API level. Above KitKat it calls installPackageAsUser with the file
 * path and an IPackageInstallObserver2. Otherwise it reflectively calls installPackage with a Uri
 * and an IPackageInstallObserver. The package manager binder itself is found by reflection on
 * ServiceManager. Any exception while starting either path becomes finishInstall(-1), so failures
 * at that stage still reach the callback.
 */
package com.norretec.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.IPackageInstallObserver2;
import android.content.pm.IPackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserHandle;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PM implements InstallerManager.IInstaller {
    public static String TAG = "PM";
    /**
     * Created eagerly. It keeps no per-install state, so concurrent installs share only this
     * instance, and each one gets its own observer.
     */
    private static PM pm = new PM();
    /**
     * Passed as the install flags on both paths so that an already installed package is replaced.
     */
    public final static int INSTALL_REPLACE_EXISTING = 0x00000002;

    private PM() {

    }

    public static PM getInstance() {
        return pm;
    }

    @Override
    public void installPackage(String path, InstallerManager.IInstallerCallback callback) {
        // API levels above 19 take the direct call, while 19 and below take the reflective one.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            try {
                installPackageHighApi(path, callback);
            } catch (Exception e) {
                // Reporting -1 here wakes a caller that is waiting on the callback when the
                // install could not even be started.
                callback.finishInstall(-1);
                Log.d(TAG, "install error = " + e.getStackTrace());
                Log.d(TAG, "install error = " + e.getMessage());
            }
        } else {
            try {
                installPackageLowApi(path, callback);
            } catch (Exception e) {
                callback.finishInstall(-1);
                Log.d(TAG, "install error = " + e.getStackTrace());
                Log.d(TAG, "install error = " + e.getMessage());
            }
        }
    }

    // Used only on API levels above 19
    class PackageInstallObserver2 extends IPackageInstallObserver2.Stub {
        InstallerManager.IInstallerCallback callback;

        public PackageInstallObserver2(InstallerManager.IInstallerCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onUserActionRequired(Intent intent) throws RemoteException {

        }

        @Override
        public void onPackageInstalled(String packageName,
                                       int returnCode,
                                       String msg,
                                       Bundle extras) throws RemoteException {
            Log.d(TAG, "onPackageInstalled "+packageName+" "+returnCode);
            if (callback != null) {
                // The package manager's return code is passed through unchanged, and
                // NorretecServices compares it with INSTALL_SUCCEEDED.
                callback.finishInstall(returnCode);
            }
        }
    }

    class PackageInstallObserver extends IPackageInstallObserver.Stub {
        InstallerManager.IInstallerCallback callback;

        public PackageInstallObserver(InstallerManager.IInstallerCallback callback) {
            this.callback = callback;
        }

        @Override
        public void packageInstalled(String packageName,
                                     int returnCode) throws RemoteException {
            Log.d(TAG, "packageInstalled "+packageName+" "+returnCode);
            if (callback != null) {
                callback.finishInstall(returnCode);
            }
        }
    }

    private void installPackageHighApi(String path, InstallerManager.IInstallerCallback callback) throws Exception {
        PackageInstallObserver2 packageInstallObserver2 = new PackageInstallObserver2(callback);
        IPackageManager pm = getIPackageManager();
        // The path string is passed as-is, and the install targets the owner user.
        pm.installPackageAsUser(path, packageInstallObserver2, INSTALL_REPLACE_EXISTING, null, UserHandle.USER_OWNER);
    }

    private void installPackageLowApi(String path, InstallerManager.IInstallerCallback callback) throws Exception {
        // The path is parsed as a Uri, so a plain file path gives a Uri with no scheme.
        Uri uri = Uri.parse(path);
        PackageInstallObserver packageInstallObserver = new PackageInstallObserver(callback);
        IPackageManager pm = getIPackageManager();
        // installPackage is looked up with this exact signature on the class of the binder proxy.
        // A mismatch throws NoSuchMethodException, which installPackage turns into -1.
        invokeMethodWithException(pm.getClass(),
                "installPackage",
                pm,
                new Class<?>[]{Uri.class, IPackageInstallObserver.class, int.class, String.class},
                new Object[]{uri, packageInstallObserver, INSTALL_REPLACE_EXISTING, null});
    }

    private IPackageManager getIPackageManager() {
        // Fetches the package service binder through the hidden ServiceManager.getService. If
        // reflection fails, null is passed to asInterface, which yields null, so the later install
        // call throws and again ends in -1.
        return IPackageManager.Stub.asInterface((IBinder) invokeStaticMethod("android.os.ServiceManager", "getService", new Class<?>[]{String.class}, new Object[]{Context.PACKAGE_SERVICE}));
    }

    public static Object invokeMethodWithException(Class<?> cls,
                                                   String methodName,
                                                   Object object,
                                                   Class<?>[] parameterTypes,
                                                   Object[] args) throws Exception {
        // getDeclaredMethod only finds methods declared on cls itself, not inherited ones, and
        // setAccessible allows non-public ones to be called. Exceptions, including
        // InvocationTargetException from the target, go to the caller.
        Method doMethod = cls.getDeclaredMethod(methodName, parameterTypes);
        doMethod.setAccessible(true);
        return doMethod.invoke(object, args);
    }

    /**
     * Same lookup as above, but for a static method found by class name. Every reflective failure
     * is printed and becomes a null result.
     */
    public static Object invokeStaticMethod(String classPath, String methodName, Class<?>[] parameterType, Object[] values) {
        try {
            Class<?> clazz = Class.forName(classPath);
            Method method = clazz.getDeclaredMethod(methodName, parameterType);
            method.setAccessible(true);
            return method.invoke(null, values);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
