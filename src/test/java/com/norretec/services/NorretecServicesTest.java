/*
 * Creates NorretecServices with Robolectric, registers an EthernetManager that the test owns as
 * its "ethernet" system service, and calls it through the interface that onBind returns. Results
 * are read from broadcasts the shadow application records, from that manager's mode, flag and
 * addresses, and from files under /cache. installPackage is called from another thread under a
 * timeout, and the test polls for the broadcast that follows update.
 */
package com.norretec.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.EthernetManager;
import android.net.NetworkUtils;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;

import com.norretec.NorretecTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Binds the service as its host does and drives it through its binder, as a client app would. */
@RunWith(NorretecTestRunner.class)
public class NorretecServicesTest {
    /**
     * Order is address, gateway, netmask, first DNS, second DNS, as addresses() and strings() map
     * them.
     */
    private static final String[] STATIC_ADDRESSES =
            {"192.168.1.20", "192.168.1.1", "255.255.255.0", "8.8.8.8", "8.8.4.4"};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh instance per test, starting enabled in "dhcp" mode, which the refused-address test
     * relies on.
     */
    private final EthernetManager ethernet = new EthernetManager();
    private NorretecServices service;
    private INorretecServices binder;

    @Before
    public void bind() {
        service = Robolectric.buildService(NorretecServices.class).create().get();
        ShadowContextImpl context = Shadow.extract(service.getBaseContext());
        // Registered on the service's base context so that the service's lookups of "ethernet"
        // return this instance.
        context.setSystemService("ethernet", ethernet);
        // The binder is in-process, so asInterface hands back the service's own Stub and calls run
        // directly, without parceling.
        binder = INorretecServices.Stub.asInterface(service.onBind(new Intent()));
    }

    /**
     * Returns only the most recent broadcast; with none sent, get(-1) throws.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void rebootBroadcastsReboot() throws Exception {
        assertEquals(0, binder.reboot());
        Intent intent = lastBroadcast();
        assertEquals("android.intent.action.REBOOT", intent.getAction());
        assertEquals(1, intent.getIntExtra("nowait", -1));
        assertEquals(1, intent.getIntExtra("interval", -1));
        assertEquals(0, intent.getIntExtra("window", -1));
    }

    @Test
    public void recoveryBroadcastsMasterClear() throws Exception {
        assertEquals(0, binder.recovery());
        Intent intent = lastBroadcast();
        assertEquals("android.intent.action.MASTER_CLEAR", intent.getAction());
        assertEquals(Intent.FLAG_RECEIVER_FOREGROUND,
                intent.getFlags() & Intent.FLAG_RECEIVER_FOREGROUND);
        assertEquals("MasterClearConfirm", intent.getStringExtra("android.intent.extra.REASON"));
        assertTrue(intent.getBooleanExtra("android.intent.extra.WIPE_EXTERNAL_STORAGE", false));
    }

    @Test
    public void shutdownIsRefused() throws Exception {
        assertEquals(-1, binder.shutdown());
    }

    @Test
    public void ethernetStateIsRelayedWithNorretecCodes() {
        // Each pair is the incoming ethernet_state and the code the service should relay: 10
        // becomes 2, and an unrecognised 99 becomes -1.
        int[][] relayed = {{10, 2}, {99, -1}};
        for (int[] states : relayed) {
            app.sendBroadcast(new Intent("android.net.ethernet.ETHERNET_STATE_CHANGE")
                    .putExtra("ethernet_state", states[0]));
            // The receiver runs on the main looper; without idling, lastBroadcast would still be
            // the incoming intent.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = lastBroadcast();
            assertEquals("norretec.ethernet.ETHERNET_STATE_CHANGE", intent.getAction());
            assertEquals(states[1], intent.getIntExtra("norretec_ethernet_state", 0));
        }
    }

    /**
     * This DhcpInfo is this package's class with String fields, unlike the int-field
     * android.net.DhcpInfo used for the lease below; every field is overwritten after CREATOR
     * builds it.
     */
    private static DhcpInfo addresses(String... five) {
        DhcpInfo info = DhcpInfo.CREATOR.createFromParcel(Parcel.obtain());
        info.ipAddress = five[0];
        info.gateway = five[1];
        info.netmask = five[2];
        info.dns1 = five[3];
        info.dns2 = five[4];
        return info;
    }

    private static String[] strings(DhcpInfo info) {
        return new String[]{info.ipAddress, info.gateway, info.netmask, info.dns1, info.dns2};
    }

    /**
     * InetAddress parses a numeric string without a lookup, and NetworkUtils gives the int form
     * that android.net.DhcpInfo holds.
     */
    private static int address(String numeric) throws Exception {
        return NetworkUtils.inetAddressToInt((Inet4Address) InetAddress.getByName(numeric));
    }

    @Test
    public void setDhcpInfoSwitchesToTheStaticAddresses() throws Exception {
        // Mode 1 is the static mode; getsDhcpInfo then returns the saved addresses unchanged.
        assertEquals(0, binder.setDhcpInfo(addresses(STATIC_ADDRESSES)));
        assertEquals(1, binder.getEthernetMode());
        assertArrayEquals(STATIC_ADDRESSES, strings(binder.getsDhcpInfo()));
    }

    @Test
    public void setEthernetModeSwitchesBetweenLeaseAndSavedAddresses() throws Exception {
        // Saved first, so the final switch back to mode 1 has addresses to report.
        binder.setDhcpInfo(addresses(STATIC_ADDRESSES));
        android.net.DhcpInfo lease = new android.net.DhcpInfo();
        lease.ipAddress = address("10.0.0.7");
        lease.gateway = address("10.0.0.1");
        lease.netmask = address("255.0.0.0");
        lease.dns1 = address("10.0.0.2");
        lease.dns2 = address("10.0.0.3");
        // The lease goes straight to the manager, as a DHCP client's would.
        ethernet.setDhcpInfo(lease);

        // Mode 0 maps to the manager's "dhcp" mode, and getsDhcpInfo then turns the lease's ints
        // back into dotted text.
        assertEquals(0, binder.setEthernetMode(0));
        assertEquals("dhcp", ethernet.getEthernetMode());
        assertEquals(0, binder.getEthernetMode());
        assertArrayEquals(new String[]{"10.0.0.7", "10.0.0.1", "255.0.0.0", "10.0.0.2", "10.0.0.3"},
                strings(binder.getsDhcpInfo()));

        assertEquals(0, binder.setEthernetMode(1));
        assertEquals(1, binder.getEthernetMode());
        assertArrayEquals(STATIC_ADDRESSES, strings(binder.getsDhcpInfo()));
    }

    @Test
    public void setEthernetEnableReachesTheManager() throws Exception {
        assertEquals(0, binder.setEthernetEnable(false));
        assertFalse(ethernet.isEthernetEnabled());
        assertEquals(0, binder.setEthernetEnable(true));
        assertTrue(ethernet.isEthernetEnabled());
    }

    @Test
    public void badAddressIsRefusedAndChangesNothing() throws Exception {
        // The octet 300 is out of range: -1, and the manager keeps its starting mode and flag.
        assertEquals(-1, binder.setDhcpInfo(
                addresses("192.168.1.300", "192.168.1.1", "255.255.255.0", "8.8.8.8", "8.8.4.4")));
        assertEquals("dhcp", ethernet.getEthernetMode());
        assertTrue(ethernet.isEthernetEnabled());
    }

    @Test
    public void installPackageReportsAFailedInstall() throws Exception {
        // Below API 20 PM calls IPackageManager.installPackage, which SDK 35 lacks: PM's error path
        // reports -1 at once, before the service waits.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field that later tests in the same sandbox share, hence the restore
        // in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            // Run on its own thread with a 10 second limit, so a blocked wait fails the test
            // instead of hanging it.
            FutureTask<Integer> install = new FutureTask<>(() -> binder.installPackage("/data/app.apk"));
            new Thread(install).start();
            assertEquals(-1, (int) install.get(10, TimeUnit.SECONDS));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void setLcdShowsTextAndNullClears() throws Exception {
        assertEquals(0, binder.setLCD("Camera 1"));
        assertEquals(0, binder.setLCD(null));
    }

    @Test
    public void checkLcdShowCentresShortTextAndShortensLongText() {
        // 3 bytes on a 16-character LCD: (16 - 3) / 2 = 6, less one, spaces before it.
        assertEquals("     abc", service.checkLCDShow("abc"));
        // Sixteen characters are shortened too: the first 13 plus three dots make exactly 16.
        assertEquals("0123456789abc...", service.checkLCDShow("0123456789abcdef"));
    }

    @Test
    public void getSnReadsTheDeviceSerialNumber() throws Exception {
        assertNotNull(System.getenv("NORRETEC_SN"));
        assertEquals(System.getenv("NORRETEC_SN"), binder.getSN());
    }

    @Test
    public void updateCopiesThePackageToCacheAndBroadcastsMasterClear() throws Exception {
        // The service writes to the absolute /cache path, so the test makes that directory on the
        // host.
        File cache = new File("/cache");
        cache.mkdirs();
        File dir = Files.createTempDirectory("update").toFile();
        byte[] zip = "update package".getBytes();
        Files.write(new File(dir, "update.zip").toPath(), zip);

        // The counts are total, free and available blocks; with none free, update still returns 0
        // but copies nothing.
        ShadowStatFs.registerStats(cache, 100, 0, 0);
        assertEquals(0, binder.update(dir.getPath()));
        assertFalse(new File(cache, "update.zip").exists());

        ShadowStatFs.registerStats(cache, 100, 100, 100);
        assertEquals(0, binder.update(dir.getPath()));
        Intent intent = null;
        // Polls up to 100 times at 100 ms, about 10 seconds, since the copy and broadcast can land
        // after update returns.
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(100);
            // Iterates over a copy because another thread may add broadcasts to the record
            // meanwhile.
            for (Intent sent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
                if ("android.intent.action.MASTER_CLEAR".equals(sent.getAction())) {
                    intent = sent;
                }
            }
        }
        assertNotNull(intent);
        assertEquals("/cache", intent.getStringExtra("mount_point"));
        assertArrayEquals(zip, Files.readAllBytes(new File(cache, "update.zip").toPath()));
        // Removed so that a later run starts without update.zip, which the zero-space check relies
        // on.
        new File(cache, "update.zip").delete();
    }
}
