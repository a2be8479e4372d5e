/*
 * Native reboot and upgrade calls; the JNI library loads when the class initialises.
 */
package com.selnelor.android.hisysmanager;

public class HiSysManager {
    private static String TAG = "HiSysManager";

    static
    {
        System.loadLibrary("sysmangerservice_jni");
    }

    public native int reboot();
    public native int upgrade(String src);
}
