/* Stand-in for the device's libut11-mod-jni (the front LCD and audio), for com.raldatro.ut11.Mod. */
#include "device.h"

JNIEXPORT jint JNICALL Java_com_raldatro_ut11_Mod_OpenLcd(JNIEnv *env, jobject self) {
    fprintf(stderr, "ut11-mod-jni: OpenLcd()\n");
    return 0;
}

JNIEXPORT void JNICALL Java_com_raldatro_ut11_Mod_CloseLcd(JNIEnv *env, jobject self) {
    fprintf(stderr, "ut11-mod-jni: CloseLcd()\n");
}

JNIEXPORT void JNICALL Java_com_raldatro_ut11_Mod_LcdClear(JNIEnv *env, jobject self) {
    fprintf(stderr, "ut11-mod-jni: LcdClear()\n");
}

JNIEXPORT jint JNICALL Java_com_raldatro_ut11_Mod_FontShow(JNIEnv *env, jobject self, jbyteArray msg, jint len) {
    fprintf(stderr, "ut11-mod-jni: FontShow([");
    print_bytes(env, msg, len);
    fprintf(stderr, "], %d)\n", len);
    return 0;
}

JNIEXPORT void JNICALL Java_com_raldatro_ut11_Mod_FontSet(JNIEnv *env, jobject self, jint type) {
    fprintf(stderr, "ut11-mod-jni: FontSet(%d)\n", type);
}

JNIEXPORT void JNICALL Java_com_raldatro_ut11_Mod_AudioSet(JNIEnv *env, jobject self, jboolean status) {
    fprintf(stderr, "ut11-mod-jni: AudioSet(%s)\n", status ? "true" : "false");
}
