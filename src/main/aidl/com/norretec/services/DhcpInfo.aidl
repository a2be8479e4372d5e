package com.norretec.services;

parcelable DhcpInfo;
