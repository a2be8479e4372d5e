/*
 * Carries a DHCP result as five strings, for the address, gateway, netmask and two DNS servers,
 * across Android Parcel boundaries, written and read in one fixed field order.
 */
package com.norretec.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DhcpInfo used to describe the DHCP-assigned address.
 */
public class DhcpInfo implements Parcelable {
    public String ipAddress;
    public String gateway;
    public String netmask;
    public String dns1;
    public String dns2;

    /**
     * The framework uses this to rebuild instances, and the only constructor is protected, so code
     * outside this package and its subclasses gets a DhcpInfo this way.
     */
    public static final Creator<DhcpInfo> CREATOR = new Creator<DhcpInfo>() {
        @Override
        public DhcpInfo createFromParcel(Parcel in) {
            return new DhcpInfo(in);
        }

        @Override
        public DhcpInfo[] newArray(int size) {
            return new DhcpInfo[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other shifts every later field into the wrong slot.
     */
    protected DhcpInfo(Parcel in) {
        ipAddress = in.readString();
        gateway = in.readString();
        netmask = in.readString();
        dns1 = in.readString();
        dns2 = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ipAddress);
        dest.writeString(gateway);
        dest.writeString(netmask);
        dest.writeString(dns1);
        dest.writeString(dns2);
    }

    /**
     * Refills an existing instance from a parcel in the constructor's order, overwriting all five
     * fields.
     */
    public void readFromParcel(Parcel parcel) {
        ipAddress = parcel.readString();
        gateway = parcel.readString();
        netmask = parcel.readString();
        dns1 = parcel.readString();
        dns2 = parcel.readString();
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes.
        return "DhcpInfo{" +
                "ipAddress='" + ipAddress + '\'' +
                ", gateway='" + gateway + '\'' +
                ", netmask='" + netmask + '\'' +
                ", dns1='" + dns1 + '\'' +
                ", dns2='" + dns2 + '\'' +
                '}';
    }
}
