/*
 * Declares static native methods, named for register access, IR LED mode, zoom, presets and a
 * string chosen by type, backed by a library loaded at class initialisation.
 */
package com.raldatro.dev;

public class DevInfo {
	static {
		System.loadLibrary("minrrayinfo");
	}
    public static native int tlvSetRegValue(int addr, int value);
    public static native int tlvGetRegValue(int addr);

    public static native int devIRLed(int mode);
    public static native int devSetPtzZoom(int type);
    public static native int devPtzPreset(int offset, int type);
    
    public static native String devGetMacSn(int type);
}
