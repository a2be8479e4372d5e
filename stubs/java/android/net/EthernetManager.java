/*
 * Stand-in for the device framework's android.net.EthernetManager, whose calls SDK 35 lacks. It holds
 * what the device's ethernet service would: the mode ("dhcp" or "manual"), the enabled flag, the
 * saved static addresses and the DHCP lease that its host hands it. It sets up no network.
 */
package android.net;

public class EthernetManager {
    private String mMode = "dhcp";
    private boolean mEnabled = true;
    private DhcpInfo mSavedInfo;
    private DhcpInfo mDhcpInfo;

    public EthernetManager() {
    }

    public void setEthernetEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEthernetEnabled() {
        return mEnabled;
    }

    /** Switches the mode; in "manual" mode the given addresses are saved as the static ones. */
    public void setEthernetMode(String mode, DhcpInfo info) {
        mMode = mode;
        if ("manual".equals(mode)) {
            mSavedInfo = info;
        }
    }

    public String getEthernetMode() {
        return mMode;
    }

    /** The lease that the host's DHCP client obtained. */
    public void setDhcpInfo(DhcpInfo lease) {
        mDhcpInfo = lease;
    }

    public DhcpInfo getDhcpInfo() {
        return mDhcpInfo;
    }

    public DhcpInfo getSavedEthernetIpInfo() {
        return mSavedInfo;
    }
}
