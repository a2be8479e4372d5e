/*
 * Stand-in for the device framework's android.content.pm.IPackageInstallObserver, which SDK 35 lacks:
 * the observer that the platform's package manager tells when an install ends.
 */
package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageInstallObserver extends IInterface {
    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, attaches no descriptor and handles no transactions.
     */
    abstract class Stub extends Binder implements IPackageInstallObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
