/*
 * Yields this machine's address as text, falling back from interface scanning to the host-name
 * lookup and finally to loopback.
 */
package com.brabemex.xjob.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

public class NetUtils {

    /**
     * 获取本机的IP地址：优先取第一个已启用的非回环IPv4地址，没有时取本机主机名对应的地址
     */
    public static String getLocalAddressIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are passed over; the first IPv4 address found in enumeration
                    // order wins, so with several active interfaces that order decides.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
            return InetAddress.getLocalHost().getHostAddress();
        } catch (SocketException | UnknownHostException e) {
            // Either failure returns the loopback address text instead of throwing.
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }

}
