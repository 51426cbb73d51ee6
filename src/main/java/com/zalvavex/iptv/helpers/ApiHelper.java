package com.zalvavex.iptv.helpers;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 * Device facts that need no context. The MAC is read from the network interfaces.
 */
public class ApiHelper {

    private static volatile ApiHelper instance = null;
    private static Object mutex = new Object();

    public ApiHelper() {
    }

    /*
    * To make only the single in stance of this class
    * */
    public static ApiHelper getInstance() {
        ApiHelper result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new ApiHelper();
            }
        }
        return result;
    }

    /**
     * The hardware address of the wired interface (eth0), else of the wifi one (wlan0), as
     * "AA:BB:CC:DD:EE:FF". Null when neither has one.
     */
    public String getMacAddress() {
        String mac = getInterfaceMac("eth0");
        if (mac == null) {
            mac = getInterfaceMac("wlan0");
        }
        return mac;
    }

    private String getInterfaceMac(String name) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!networkInterface.getName().equalsIgnoreCase(name)) continue;
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) return null;
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }
}
