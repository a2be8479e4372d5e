/*
 * Calls each JNI entry point once and checks its return code, so a native library that fails to
 * load surfaces here; the register written at 0x10 is read back to show that the value
 * round-trips.
 */
package com.norretec;

import static org.junit.Assert.assertEquals;

import com.raldatro.dev.DevInfo;
import com.raldatro.ut11.Mod;
import com.selnelor.android.hisysmanager.HiSysManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The JNI classes reach their device libraries, in the sandbox where the service loads them. */
@RunWith(NorretecTestRunner.class)
public class DeviceLibrariesTest {
    @Test
    public void jniClassesReachTheirDeviceLibraries() {
        assertEquals(0, DevInfo.tlvSetRegValue(0x10, 42));
        assertEquals(42, DevInfo.tlvGetRegValue(0x10));
        assertEquals(0, DevInfo.devIRLed(1));
        assertEquals(0, DevInfo.devSetPtzZoom(1));
        assertEquals(0, DevInfo.devPtzPreset(2, 0));
        // Expects whatever NORRETEC_MAC holds in the environment, so the run must set it.
        assertEquals(System.getenv("NORRETEC_MAC"), DevInfo.devGetMacSn(0));

        Mod mod = new Mod();
        assertEquals(0, mod.OpenLcd());
        mod.AudioSet(true);
        mod.CloseLcd();

        assertEquals(0, new HiSysManager().reboot());
    }
}
