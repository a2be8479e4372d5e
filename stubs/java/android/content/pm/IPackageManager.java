/*
 * Stand-in, for compiling only, for the device framework's android.content.pm.IPackageManager with its
 * installPackageAsUser, which SDK 35 lacks. The build deletes its classes after compiling, so that
 * android-all's IPackageManager is the one that runs.
 */
package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageManager extends IInterface {
    void installPackageAsUser(String originPath, IPackageInstallObserver2 observer, int flags,
                              String installerPackageName, int userId) throws RemoteException;

    abstract class Stub extends Binder implements IPackageManager {
        public static IPackageManager asInterface(IBinder obj) {
            // Unlike AIDL's asInterface, builds no Proxy: a binder without this local interface
            // gives null.
            return obj == null ? null
                    : (IPackageManager) obj.queryLocalInterface("android.content.pm.IPackageManager");
        }
    }
}
