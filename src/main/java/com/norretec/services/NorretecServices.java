/*
 * Exposes a bound service whose binder lets clients reboot or factory-reset the device, apply an
 * update package, install an APK and wait for the result, read and change the ethernet
 * configuration, drive a small LCD and read the serial number. Binding fetches the ethernet
 * manager and registers a receiver that rebroadcasts ethernet events under a norretec action with
 * remapped codes, and onDestroy unregisters it. APK installs are handed to PM, and the binder call
 * blocks on the service's monitor until the install callback fires. Most binder methods return 0
 * on success and -1 when they catch an exception.
 */
package com.norretec.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.EthernetManager;
import android.net.NetworkUtils;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.raldatro.dev.DevInfo;
import com.raldatro.ut11.Mod;

import java.net.Inet4Address;
import java.net.InetAddress;

public class NorretecServices extends Service {
    private EthernetManager mEthManager;
    public static final String TAG = "norretec";
    private IntentFilter mIntentFilter;
    /**
     * Result code from the last install callback. The waiting binder call compares it with
     * PackageManager.INSTALL_SUCCEEDED after it wakes.
     */
    private int installresult = -1;
    /**
     * Guarded by the service's monitor. It is cleared before an install starts and set by the
     * callback, so the waiter can tell a real completion from a spurious wakeup.
     */
    private boolean installFinished;
    private String mip = "0.0.0.0";
    private String mGateway = "0.0.0.0";
    private String mMask = "0.0.0.0";
    private String mDns = "0.0.0.0";
    private String mDns2 = "0.0.0.0";

    @Override
    public IBinder onBind(Intent intent) {
        // This is set before the binder is returned, so binder methods reached through this bind
        // see a ready ethernet manager.
        mEthManager = (EthernetManager) getSystemService("ethernet");
        // Both ethernet actions are registered, but the receiver only acts on
        // ETHERNET_STATE_CHANGE.
        mIntentFilter = new IntentFilter("android.net.ethernet.ETHERNET_STATE_CHANGE");
        mIntentFilter.addAction("android.net.ethernet.STATE_CHANGE");
        registerReceiver(mEthSettingsReceiver, mIntentFilter);
        return iBinder;
    }

    /**
     * Requests a reboot by broadcasting the reboot action with fixed extras. It returns as soon as
     * the broadcast is sent and does not wait for any result.
     */
    public void systemReboot(){
        Intent intent = new Intent("android.intent.action.REBOOT");
        intent.putExtra("nowait", 1);
        intent.putExtra("interval", 1);
        intent.putExtra("window", 0);
        sendBroadcast(intent);
    }

    /**
     * Requests a factory reset by broadcasting MASTER_CLEAR as a foreground broadcast, with a
     * reason and the flag that also wipes external storage.
     */
    public void systemRecovery(){
        Intent intent_system = new Intent("android.intent.action.MASTER_CLEAR");
        intent_system.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent_system.putExtra("android.intent.extra.REASON", "MasterClearConfirm");
        intent_system.putExtra("android.intent.extra.WIPE_EXTERNAL_STORAGE", true);
        sendBroadcast(intent_system);
    }

    /**
     * The callback writes the result before it takes the lock, and the lock handoff to the waiter
     * makes that write visible. If PM fails synchronously, the callback runs on this same thread
     * while installPackage already holds the reentrant monitor, so the flag is set before the wait
     * loop is reached.
     */
    public void installApk(String path) {
        PM.getInstance().installPackage(path, new InstallerManager.IInstallerCallback() {
            @Override
            public void finishInstall(int result) {
                installresult = result;
                synchronized (NorretecServices.this) {
                    installFinished = true;
                    NorretecServices.this.notify();
                }
            }
        });
    }

    /**
     * Trailing whitespace is stripped and the remaining bytes, in the default charset, are copied
     * into a 64-byte buffer. Three fixed trailer bytes follow, the screen is cleared, and the
     * buffer is shown with its used length. Example: "hello" fills bytes 0 to 4, the trailer sits
     * at 5 to 7, and FontShow gets a length of 8.
     */
    public int setLCDShow(String lcd) {
        Mod mod =  new Mod();
        mod.OpenLcd();
        mod.FontSet(0);
        byte []bts = lcd.replaceAll("\\s+$", "").getBytes();
        int nUseLen = bts.length;
        byte []bLcdStr = new byte[64];
        System.arraycopy(bts, 0, bLcdStr, 0, nUseLen);
        bLcdStr[nUseLen] = 0x23;
        bLcdStr[nUseLen+1] = 0x07;
        bLcdStr[nUseLen+2] = 0x01;
        mod.LcdClear();
        return mod.FontShow(bLcdStr, nUseLen+3);
    }

    /**
     * Fits text to a 16-byte line. Shorter text is left-padded to roughly center it, and longer
     * text is cut and given an ellipsis. The width test uses the byte length, but the cut counts
     * characters. Example: a 20-character string becomes its first 13 characters plus "...", 16 in
     * total.
     */
    public String checkLCDShow(String lcd) {
        int nUseLen = lcd.getBytes().length;
        if (nUseLen < 16) {
            int spaceNum = (16 - nUseLen)/2;
            // The loop stops one short of spaceNum, so the padding is one space less than half the
            // free width. Example: "abcd" is 4 bytes, so spaceNum is 6 and 5 spaces are added. At
            // 14 or 15 bytes nothing is added.
            for (int i=0; i<spaceNum-1; i++) {
                lcd = " " + lcd;
            }
            return lcd;
        } else {
            lcd = lcd.substring(0, Math.min(13, lcd.length()))+"...";
        }
        return lcd;
    }

    /**
     * Rebroadcasts ethernet state changes as norretec.ethernet.ETHERNET_STATE_CHANGE with the
     * extra norretec_ethernet_state. Any event not listed in the switch goes out with -1.
     */
    private BroadcastReceiver mEthSettingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int mState = -1;
            Intent mIntent = new Intent();
            mIntent.setAction("norretec.ethernet.ETHERNET_STATE_CHANGE");
            String action = intent.getAction();
            // STATE_CHANGE intents also arrive here but fall through without a rebroadcast.
            if (action.equals("android.net.ethernet.ETHERNET_STATE_CHANGE")) {
                int event = intent.getIntExtra("ethernet_state", -1);
                // Translate the platform ethernet event into the norretec state code
                switch (event) {
                    case 30:
                        mState = 12;
                        break;
                    case 13:
                        mState = 5;
                        break;
                    case 12:
                        mState = 4;
                        break;
                    case 10:
                        mState = 2;
                        break;
                    case 11:
                        mState = 3;
                        break;
                    case 15:
                        mState = 7;
                        break;
                    case 14:
                        mState = 6;
                        break;
                    case 16:
                        mState = 8;
                        break;
                    case 17:
                        mState = 9;
                        break;
                    case 18:
                        mState = 10;
                        break;
                    case 19:
                        mState = 11;
                        break;
                }
                mIntent.putExtra("norretec_ethernet_state", mState);
                NorretecServices.this.sendBroadcast(mIntent);
            }
        }
    };

    /**
     * Binder implementation handed to clients by onBind. Most methods catch their own exceptions
     * and turn them into a return code instead of letting them cross the binder.
     */
    private IBinder iBinder = new INorretecServices.Stub() {
        @Override
        public int reboot() throws RemoteException {
            try {
                Log.d(TAG, "reboot: ");
                // A return of 0 only means the broadcast was sent, not that a reboot took place.
                systemReboot();
                return 0;
            }catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        public int recovery() throws RemoteException {
            try {
                Log.d(TAG, "recovery: ");
                systemRecovery();
                return 0;
            }catch (Exception e) {
                return -1;
            }
        }

        @Override
        public int update(String path) throws RemoteException {
            try {
                Log.d(TAG, "update: ");
                // Returns 0 once the copy has been scheduled. The copy and the upgrade call run on
                // a background thread, so their failures never reach this result.
                UpgradeUtils.getInstance().upgrade(NorretecServices.this, path);
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        public int installPackage(String path) throws RemoteException {
            try {
                Log.d(TAG, "installPackage");
                // The monitor is held from the flag reset through the start of the install, so the
                // callback cannot set the flag before it is cleared. wait() releases the monitor
                // so the callback can enter.
                synchronized (NorretecServices.this) {
                    installFinished = false;
                    installApk(path);
                    // The loop, rather than a single wait, guards against spurious wakeups. This
                    // call returns only after the install callback has fired.
                    while (!installFinished) {
                        NorretecServices.this.wait();
                    }
                }
                // Any result other than INSTALL_SUCCEEDED maps to -1, including the -1 that PM
                // reports for its own failures.
                return installresult == PackageManager.INSTALL_SUCCEEDED ? 0 : -1;
            }catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        public int setDhcpInfo(DhcpInfo info) throws RemoteException {
            try {
                Log.d(TAG, "setDhcpInfo: ");
                InetAddress ip = NetworkUtils.numericToInetAddress(info.ipAddress);
                InetAddress gw = NetworkUtils.numericToInetAddress(info.gateway);
                InetAddress mask = NetworkUtils.numericToInetAddress(info.netmask);
                InetAddress dns = NetworkUtils.numericToInetAddress(info.dns1);
                InetAddress dns2 = NetworkUtils.numericToInetAddress(info.dns2);
                android.net.DhcpInfo dhcpInfo = new android.net.DhcpInfo();
                dhcpInfo.ipAddress = NetworkUtils.inetAddressToInt((Inet4Address) ip);
                dhcpInfo.gateway = NetworkUtils.inetAddressToInt((Inet4Address) gw);
                dhcpInfo.netmask = NetworkUtils.inetAddressToInt((Inet4Address) mask);
                dhcpInfo.dns1 = NetworkUtils.inetAddressToInt((Inet4Address) dns);
                dhcpInfo.dns2 = NetworkUtils.inetAddressToInt((Inet4Address) dns2);
                // Ethernet is turned off, switched to manual with the new addresses and turned
                // back on, so the interface comes up with them.
                mEthManager.setEthernetEnabled(false);
                mEthManager.setEthernetMode("manual", dhcpInfo);
                mEthManager.setEthernetEnabled(true);
                return 0;
            }catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        public DhcpInfo getsDhcpInfo() throws RemoteException {
            // A blank DhcpInfo is unmarshalled from an empty parcel so it can be filled in. The
            // parcel is recycled at once because it serves no other purpose.
            Parcel p = Parcel.obtain();
            DhcpInfo dhcpInfo = DhcpInfo.CREATOR.createFromParcel(p);
            p.recycle();
            try {
                Log.d(TAG, "getsDhcpInfo: ");
                android.net.DhcpInfo info = null;
                String mode = mEthManager.getEthernetMode();

                // Addresses come from the current lease in dhcp mode and from the saved static
                // settings in manual mode. With any other mode, the dereference below throws and
                // the method returns null.
                if ("dhcp".equals(mode)) {
                    info = mEthManager.getDhcpInfo();
                } else if ("manual".equals(mode)) {
                    info = mEthManager.getSavedEthernetIpInfo();
                }
                // Each int address is turned back into dotted text, the reverse of what
                // setDhcpInfo does.
                dhcpInfo.ipAddress = NetworkUtils.intToInetAddress(info.ipAddress).getHostAddress();
                dhcpInfo.gateway = NetworkUtils.intToInetAddress(info.gateway).getHostAddress();
                dhcpInfo.netmask = NetworkUtils.intToInetAddress(info.netmask).getHostAddress();
                dhcpInfo.dns1 = NetworkUtils.intToInetAddress(info.dns1).getHostAddress();
                dhcpInfo.dns2 = NetworkUtils.intToInetAddress(info.dns2).getHostAddress();
                return dhcpInfo;
            }catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public int setEthernetMode(int mode) throws RemoteException {
            try {
                Log.d(TAG, "setEthernetMode: "+mode);
                switch (mode) {
                    case 1:
                        mEthManager.setEthernetEnabled(false);
                        android.net.DhcpInfo dhcpInfo = mEthManager.getSavedEthernetIpInfo();
                        mEthManager.setEthernetMode("manual", dhcpInfo);
                        mEthManager.setEthernetEnabled(true);
                        break;
                    case 0:
                        mEthManager.setEthernetEnabled(false);
                        mEthManager.setEthernetMode("dhcp", null);
                        mEthManager.setEthernetEnabled(true);
                        break;
                    default:
                        break;
                }
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        public int setEthernetEnable(boolean en) throws RemoteException {
            try {
                Log.d(TAG, "setEthernetEnable: ");
                mEthManager.setEthernetEnabled(en);
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        public int shutdown() throws RemoteException {
            Log.d(TAG, "shutdown: ");
            return -1;
        }

        @Override
        public int getEthernetMode() throws RemoteException {
            try {
                Log.d(TAG, "getEthernetMode: ");
                int mode = 0;
                String ethMode = mEthManager.getEthernetMode();
                if ("dhcp".equals(ethMode)) {
                    mode = 0;
                } else if ("manual".equals(ethMode)) {
                    mode = 1;
                } else {
                    mode = 0;
                }
                return mode;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        @Override
        public int setLCD(String lcd) throws RemoteException {
            // A null text clears and closes the LCD instead of showing anything.
            if(lcd == null) {
                Mod mod = new Mod();
                mod.LcdClear();
                mod.CloseLcd();
                return 0;
            }
            // The text is fitted to the line width first, so setLCDShow receives padded or
            // truncated text.
            return setLCDShow(checkLCDShow(lcd));
        }

        @Override
        public String getSN() throws RemoteException {
            return DevInfo.devGetMacSn(1);
        }
    };

    @Override
    public void onDestroy() {
        // Undoes the receiver registration made in onBind.
        unregisterReceiver(mEthSettingsReceiver);
        super.onDestroy();
    }
}
