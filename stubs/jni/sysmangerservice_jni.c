/*
 * Stand-in for the device's libsysmangerservice_jni (the system manager), for
 * com.selnelor.android.hisysmanager.HiSysManager. It reboots and upgrades nothing.
 */
#include "device.h"

JNIEXPORT jint JNICALL Java_com_selnelor_android_hisysmanager_HiSysManager_reboot(JNIEnv *env, jobject self) {
    fprintf(stderr, "sysmangerservice_jni: reboot()\n");
    return 0;
}

JNIEXPORT jint JNICALL Java_com_selnelor_android_hisysmanager_HiSysManager_upgrade(JNIEnv *env, jobject self, jstring src) {
    const char *path = (*env)->GetStringUTFChars(env, src, NULL);
    fprintf(stderr, "sysmangerservice_jni: upgrade(\"%s\")\n", path);
    (*env)->ReleaseStringUTFChars(env, src, path);
    return 0;
}
