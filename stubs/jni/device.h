/*
 * Shared by the stand-ins for the device's native libraries: each call is printed to stderr, so that
 * a run shows what reached the device.
 */
#ifndef NORRETEC_STUB_DEVICE_H
#define NORRETEC_STUB_DEVICE_H

#include <jni.h>
#include <stdio.h>

/* Prints the first len bytes of data in hex (all of them when len is larger). */
static void print_bytes(JNIEnv *env, jbyteArray data, jint len) {
    jsize size = data ? (*env)->GetArrayLength(env, data) : 0;
    jbyte *bytes = size ? (*env)->GetByteArrayElements(env, data, NULL) : NULL;
    for (jsize i = 0; i < size && i < len; i++) {
        fprintf(stderr, "%s%02x", i ? " " : "", (unsigned char) bytes[i]);
    }
    if (bytes) {
        (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    }
}

#endif
