/*
 * Stand-in for the device's libminrrayinfo, for com.raldatro.dev.DevInfo. Registers keep what was
 * stored; the MAC and serial number come from NORRETEC_MAC and NORRETEC_SN.
 */
#include <stdlib.h>
#include "device.h"

#define REGISTERS 256

static jint reg_addr[REGISTERS];
static jint reg_value[REGISTERS];
static int reg_count;

JNIEXPORT jint JNICALL Java_com_raldatro_dev_DevInfo_tlvSetRegValue(JNIEnv *env, jclass cls, jint addr, jint value) {
    fprintf(stderr, "minrrayinfo: tlvSetRegValue(%d, %d)\n", addr, value);
    int i = 0;
    while (i < reg_count && reg_addr[i] != addr) {
        i++;
    }
    if (i == REGISTERS) {
        return -1;
    }
    if (i == reg_count) {
        reg_addr[reg_count++] = addr;
    }
    reg_value[i] = value;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_raldatro_dev_DevInfo_tlvGetRegValue(JNIEnv *env, jclass cls, jint addr) {
    fprintf(stderr, "minrrayinfo: tlvGetRegValue(%d)\n", addr);
    for (int i = 0; i < reg_count; i++) {
        if (reg_addr[i] == addr) {
            return reg_value[i];
        }
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_raldatro_dev_DevInfo_devIRLed(JNIEnv *env, jclass cls, jint mode) {
    fprintf(stderr, "minrrayinfo: devIRLed(%d)\n", mode);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_raldatro_dev_DevInfo_devSetPtzZoom(JNIEnv *env, jclass cls, jint type) {
    fprintf(stderr, "minrrayinfo: devSetPtzZoom(%d)\n", type);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_raldatro_dev_DevInfo_devPtzPreset(JNIEnv *env, jclass cls, jint offset, jint type) {
    fprintf(stderr, "minrrayinfo: devPtzPreset(%d, %d)\n", offset, type);
    return 0;
}

/* Type 0 gives the MAC, type 1 the serial number; null when the variable is unset. */
JNIEXPORT jstring JNICALL Java_com_raldatro_dev_DevInfo_devGetMacSn(JNIEnv *env, jclass cls, jint type) {
    fprintf(stderr, "minrrayinfo: devGetMacSn(%d)\n", type);
    const char *value = type == 0 ? getenv("NORRETEC_MAC") : type == 1 ? getenv("NORRETEC_SN") : NULL;
    return value ? (*env)->NewStringUTF(env, value) : NULL;
}
