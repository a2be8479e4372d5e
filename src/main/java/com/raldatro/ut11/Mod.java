/*
 * Native LCD text output and audio switching, backed by a JNI library loaded when the class
 * initialises.
 */
package com.raldatro.ut11;

public class Mod {
	static {
		System.loadLibrary("ut11-mod-jni");
	}

	public native int OpenLcd();
	public native void CloseLcd();
	public native void LcdClear();
	public native int FontShow(byte[] msg, int len);
	public native void FontSet(int type);

	public native void AudioSet(boolean status);
}
