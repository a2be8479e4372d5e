/*
 * Installer contract: installPackage takes a package path and later reports an int result through
 * finishInstall.
 */
package com.norretec.services;

public class InstallerManager {
    public interface IInstaller {
        void installPackage(String path, IInstallerCallback callback);
    }

    public interface IInstallerCallback {
        void finishInstall(int result);
    }
}
