/*
 * Classifies the active connection into a label for logs: no connection, Wi-Fi, other non-mobile
 * types by their name, or a mobile generation mapped from the subtype.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetUtils {

    /**
     * @return WIFI, 2G, 3G, 4G, 5G, 其他情况为网络类型名 (如 MOBILE), 无网络为 NONE
     */
    public static String getNetWorkState(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null active network and one that is not yet connected both give NONE.
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // Non-mobile links other than Wi-Fi, such as Ethernet, return the system's type name
            // unchanged.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return info.getTypeName();
            }
            // Subtypes are grouped by generation, so EDGE gives 2G, HSPA gives 3G and LTE gives
            // 4G.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case 20: // TelephonyManager.NETWORK_TYPE_NR, API 29
                    return "5G";
                // Subtypes not listed above fall back to the type name of the mobile network
                // rather than a generation label.
                default:
                    return info.getTypeName();
            }
        } catch (SecurityException e) {
            return "";
        }
    }
}
