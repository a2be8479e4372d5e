/*
 * Drives camera pan, tilt, zoom and preset moves by packing small byte payloads and passing them,
 * with a unit id and a control selector, to the native setParameters in the library loaded when
 * the class initialises. startPtz and stopPtz map one code either to the extension unit's PTZ
 * control or to the camera terminal's relative zoom control. setPreset, callPreset and clearPreset
 * share the preset control and differ only in the first payload byte. sendUartCmd wraps raw bytes
 * in a fixed 53-byte frame. A builder returns -1 without a native call when it does not recognise
 * the code, and otherwise returns whatever setParameters returns.
 */
package com.norretec;

public class NorretecEtpz {
    /**
     * Codes 1 to 8 are copied unchanged into the second payload byte of the PTZ control, so
     * changing a value changes what the device receives; PTZ_STOP (0) is the byte stopPtz sends to
     * halt motion.
     */
    public static final byte PTZ_STOP = 0;
    public static final byte PTZ_UP = 1;
    public static final byte PTZ_DOWN = 2;
    public static final byte PTZ_LEFT = 3;
    public static final byte PTZ_RIGHT = 4;
    public static final byte PTZ_UP_LEFT = 5;
    public static final byte PTZ_UP_RIGHT = 6;
    public static final byte PTZ_DOWN_LEFT = 7;
    public static final byte PTZ_DOWN_RIGHT = 8;

    /**
     * The zoom codes lie outside 1 to 8, so both switches send them to the relative zoom control
     * instead of the PTZ control.
     */
    public static final byte ZOOM_ADD = 13;
    public static final byte ZOOM_DEC = 14;

    /**
     * These are declared as char because setParameters takes char; the builders hold them in int
     * locals and cast them back at the call.
     */
    private static final char UVC_EXTENSION_UNIT_ID = 3;
    private static final char UVC_CAMERA_TERMINAL_ID = 1;
    private static final char UVC_CT_ZOOM_RELATIVE_CONTROL = 12;

    private static final char XU_CONTROL_PTZ_CONTROL   = 8;
    private static final char XU_CONTROL_PRESET_CONTROL = 7;
    private static final char XU_CONTROL_UART_CMD       = 19;

    static {
        // Runs once at class initialisation; if the library cannot be loaded, the class fails with
        // UnsatisfiedLinkError before any native method can run.
        System.loadLibrary("minrrayetpz");
    }

    public native int init();

    public native void release();

    public int startPtz(byte dir) {
        int unitId = 0, controlSelector = 0, len = 0;
        byte[] data = new byte[4];

        switch (dir) {
            case PTZ_STOP:
                break;
            case PTZ_UP:
            case PTZ_DOWN:
            case PTZ_LEFT:
            case PTZ_RIGHT:
            case PTZ_UP_LEFT:
            case PTZ_UP_RIGHT:
            case PTZ_DOWN_LEFT:
            case PTZ_DOWN_RIGHT:
                // Two bytes are sent: the fixed character '2', then the direction itself, so
                // PTZ_LEFT gives {'2', 3}; array slots 2 and 3 stay unsent because len is 2.
                data[0]             = '2';
                data[1]             = dir;
                unitId              = UVC_EXTENSION_UNIT_ID;
                controlSelector     = XU_CONTROL_PTZ_CONTROL;
                len                 = 2;
                break;
            case ZOOM_ADD:
                // Zoom in and zoom out differ only in the first byte, 1 against 0xff (-1 as a
                // signed byte); the third byte, 0x10, is the same for both.
                data[0]             = 1;
                data[1]             = 0;
                data[2]             = 0x10;
                unitId              = UVC_CAMERA_TERMINAL_ID;
                controlSelector     = UVC_CT_ZOOM_RELATIVE_CONTROL;
                len                 = 3;
                break;
            case ZOOM_DEC:
                data[0]             = (byte) 0xff;
                data[1]             = 0x0;
                data[2]             = 0x10;
                unitId              = UVC_CAMERA_TERMINAL_ID;
                controlSelector     = UVC_CT_ZOOM_RELATIVE_CONTROL;
                len                 = 3;
                break;
            default:
                break;
        }

        // PTZ_STOP and any unrecognised code leave controlSelector at 0, so they return -1 and
        // nothing reaches the device; to stop, call stopPtz with the code that is moving.
        if (controlSelector == 0) {
            return -1;
        }

        return setParameters((char) unitId, (char) controlSelector, data, len);
    }

    /**
     * Ends the motion that startPtz began for the same code: a PTZ direction resends the PTZ
     * control with PTZ_STOP as the direction byte, and a zoom code sends an all-zero three-byte
     * zoom payload; PTZ_STOP itself returns -1.
     */
    public int stopPtz(byte dir) {
        int unitId = 0, controlSelector = 0, len = 0;
        byte[] data = new byte[4];

        switch (dir) {
            case PTZ_STOP:
                break;
            case PTZ_UP:
            case PTZ_DOWN:
            case PTZ_LEFT:
            case PTZ_RIGHT:
            case PTZ_UP_LEFT:
            case PTZ_UP_RIGHT:
            case PTZ_DOWN_LEFT:
            case PTZ_DOWN_RIGHT:
                data[0] = '2';
                data[1] = PTZ_STOP;
                unitId = UVC_EXTENSION_UNIT_ID;
                controlSelector = XU_CONTROL_PTZ_CONTROL;
                len = 2;
                break;
            case ZOOM_ADD:
            case ZOOM_DEC:
                data[0] = 0;
                data[1] = 0;
                data[2] = 0;
                unitId = UVC_CAMERA_TERMINAL_ID;
                controlSelector = UVC_CT_ZOOM_RELATIVE_CONTROL;
                len = 3;
                break;
            default:
                break;
        }

        if (controlSelector == 0) {
            return -1;
        }

        return setParameters((char) unitId, (char) controlSelector, data, len);
    }

    public int setPreset(int position) {
        int unitId = 0, controlSelector = 0, len = 0;
        byte[] data = new byte[2];

        // The check runs before any native call; values outside 0 to 255 throw instead of being
        // truncated.
        if (position < 0 || position > 0xff)
            throw new IllegalArgumentException("the preset positon must be between 0 and 255.");

        // The first byte alone separates setPreset (0) from clearPreset (1) and callPreset (2),
        // which share the unit, the selector and the two-byte length.
        data[0]         = 0;
        // The cast keeps the low eight bits, so preset 200 is sent as 0xC8 even though the Java
        // byte reads -56.
        data[1]         = (byte) position;
        len             = data.length;
        unitId          = UVC_EXTENSION_UNIT_ID;
        controlSelector = XU_CONTROL_PRESET_CONTROL;

        return setParameters((char) unitId, (char) controlSelector, data, len);
    }

    public int callPreset(int position) {
        int unitId = 0, controlSelector = 0, len = 0;
        byte[] data = new byte[2];

        if (position < 0 || position > 0xff)
            throw new IllegalArgumentException("the preset positon must be between 0 and 255.");

        data[0]         = 2;
        data[1]         = (byte) position;
        len             = data.length;
        unitId          = UVC_EXTENSION_UNIT_ID;
        controlSelector = XU_CONTROL_PRESET_CONTROL;

        return setParameters((char) unitId, (char) controlSelector, data, len);
    }

    public int clearPreset(int position) {
        int unitId = 0, controlSelector = 0, len = 0;
        byte[] data = new byte[2];

        if (position < 0 || position > 0xff)
            throw new IllegalArgumentException("the preset positon must be between 0 and 255.");

        data[0]         = 1;
        data[1]         = (byte) position;
        len             = data.length;
        unitId          = UVC_EXTENSION_UNIT_ID;
        controlSelector = XU_CONTROL_PRESET_CONTROL;

        return setParameters((char) unitId, (char) controlSelector, data, len);
    }

    /**
     * Builds a 53-byte frame of len followed by the bytes of data, zero-padded, and always sends
     * all 53; for a 5-byte array, bytes 1 to 5 hold data and bytes 6 to 52 are zero.
     */
    public int sendUartCmd(byte len, byte[] data) {
        int unitId = 0, controlSelector = 0;
        byte[] cmd = new byte[53];

        // cmd[0] holds len exactly as passed, and it is set apart from data.length.
        cmd[0]          = len;
        // Either limit above 52 throws; a null data array throws NullPointerException at this
        // check.
        if (data.length > 52 || len > 52) {
            throw new IllegalArgumentException("The length of uart command is less than 52.");
        }

        // The copy starts at index 1 so that the length byte at index 0 is kept.
        System.arraycopy(data, 0, cmd, 1, data.length);
        unitId          = UVC_EXTENSION_UNIT_ID;
        controlSelector = XU_CONTROL_UART_CMD;

        return setParameters((char) unitId, (char) controlSelector, cmd, cmd.length);
    }

    /**
     * The native call that every builder uses; len is the count of payload bytes and can be
     * smaller than data.length, as with 2 of 4 for PTZ moves.
     */
    public native int setParameters(char unitId, char controlSelector, byte[] data, int len);
}
