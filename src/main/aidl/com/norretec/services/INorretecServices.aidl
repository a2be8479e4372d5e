package com.norretec.services;

import com.norretec.services.DhcpInfo;

interface INorretecServices {
    int reboot();
    int recovery();
    int update(String path);
    int installPackage(String path);
    int setDhcpInfo(in DhcpInfo info);
    DhcpInfo getsDhcpInfo();
    int setEthernetMode(int mode);
    int setEthernetEnable(boolean en);
    int shutdown();
    int getEthernetMode();
    int setLCD(String lcd);
    String getSN();
}
