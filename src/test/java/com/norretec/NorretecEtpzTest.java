/*
 * Checks NorretecEtpz by return code: 0 for accepted calls, -1 for PTZ_STOP or an unknown
 * direction byte, and IllegalArgumentException for a preset above 255 or a UART command longer
 * than 52 bytes.
 */
package com.norretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class NorretecEtpzTest {
    /**
     * JUnit builds a new test object for each method, so each test gets its own instance; only the
     * first test calls init.
     */
    private final NorretecEtpz etpz = new NorretecEtpz();

    @Test
    public void drivesPanTiltZoomPresetsAndUart() {
        assertEquals(0, etpz.init());
        assertEquals(0, etpz.startPtz(NorretecEtpz.PTZ_DOWN_RIGHT));
        assertEquals(0, etpz.stopPtz(NorretecEtpz.PTZ_DOWN_RIGHT));
        assertEquals(0, etpz.startPtz(NorretecEtpz.ZOOM_DEC));
        assertEquals(0, etpz.stopPtz(NorretecEtpz.ZOOM_DEC));
        assertEquals(0, etpz.setPreset(7));
        assertEquals(0, etpz.callPreset(7));
        assertEquals(0, etpz.clearPreset(7));
        assertEquals(0, etpz.sendUartCmd((byte) 3, new byte[]{1, 2, 3}));
        etpz.release();
    }

    @Test
    public void stopAndUnknownCodesAreRefused() {
        // PTZ_STOP is a defined code, yet both startPtz and stopPtz refuse it as a direction.
        assertEquals(-1, etpz.startPtz(NorretecEtpz.PTZ_STOP));
        assertEquals(-1, etpz.startPtz((byte) 99));
        assertEquals(-1, etpz.stopPtz(NorretecEtpz.PTZ_STOP));
        assertEquals(-1, etpz.stopPtz((byte) 99));
    }

    @Test
    public void presetsTakeZeroTo255() {
        // 255 is the highest preset accepted; set, call and clear all refuse 256.
        assertEquals(0, etpz.setPreset(255));
        assertThrows(IllegalArgumentException.class, () -> etpz.setPreset(256));
        assertThrows(IllegalArgumentException.class, () -> etpz.callPreset(256));
        assertThrows(IllegalArgumentException.class, () -> etpz.clearPreset(256));
    }

    @Test
    public void uartCommandOver52BytesThrows() {
        assertThrows(IllegalArgumentException.class, () -> etpz.sendUartCmd((byte) 53, new byte[53]));
    }
}
