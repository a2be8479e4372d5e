/* Stand-in for the device's libminrrayetpz (the camera's UVC controls), for com.norretec.NorretecEtpz. */
#include "device.h"

JNIEXPORT jint JNICALL Java_com_norretec_NorretecEtpz_init(JNIEnv *env, jobject self) {
    fprintf(stderr, "minrrayetpz: init()\n");
    return 0;
}

JNIEXPORT void JNICALL Java_com_norretec_NorretecEtpz_release(JNIEnv *env, jobject self) {
    fprintf(stderr, "minrrayetpz: release()\n");
}

JNIEXPORT jint JNICALL Java_com_norretec_NorretecEtpz_setParameters(JNIEnv *env, jobject self,
        jchar unitId, jchar controlSelector, jbyteArray data, jint len) {
    fprintf(stderr, "minrrayetpz: setParameters(%d, %d, [", unitId, controlSelector);
    print_bytes(env, data, len);
    fprintf(stderr, "], %d)\n", len);
    return 0;
}
