/*
 * Collects device and app facts as plain values, mostly strings, and turns failures into an empty
 * string (or 0 for total memory) instead of throwing. Most methods read an Android system service
 * or a Context; getTotalMemory and getCpuInfo parse /proc files through the shared readProcValue
 * helper, which returns the value part of the first matching "key: value" line.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息, 上报核心库使用; 取不到时返回空串
 */
public class SysUtil {

    /** wlan0 的 MAC 地址 */
    public static String getMacFromHardware() {
        try {
            // Only the interface named wlan0, in any letter case, is used; if there is none the
            // loop ends and "" is returned.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits joined by colons, e.g. bytes 0x02
                    // and 0xFA become "02:FA"; no separator goes before the first byte.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            Logger.e("getMacFromHardware: " + e.getMessage());
        }
        return "";
    }

    /**
     * 应用外部存储所在分区的大小 (MB)
     *
     * @param type 0 为总空间, 其他为可用空间
     */
    public static String getSDCardMemory(Context context, int type) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return "";
        }
        StatFs statFs = new StatFs(dir.getPath());
        long bytes = type == 0 ? statFs.getTotalBytes() : statFs.getAvailableBytes();
        // Integer division truncates to whole MB, e.g. 64,000,000,000 bytes gives 61035.
        return String.valueOf(bytes / (1024 * 1024));
    }

    /** 屏幕分辨率, 如 1080*1920 */
    public static String getRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses the current metrics, so the order follows orientation: landscape reports 1920*1080
        // where portrait reports 1080*1920.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** 可用内存 (MB) */
    public static String getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return String.valueOf(info.availMem / (1024 * 1024));
    }

    /** 总内存 (MB), 读取 /proc/meminfo */
    public static long getTotalMemory() {
        String value = readProcValue("/proc/meminfo", "MemTotal");
        // Dropping every non-digit turns "3792812 kB" into 3792812, and /1024 gives 3703 MB; an
        // empty value fails to parse and yields 0.
        try {
            // e.g. "3792812 kB"
            return Long.parseLong(value.replaceAll("\\D", "")) / 1024;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** CPU 型号, 读取 /proc/cpuinfo, 取不到时为 Build.HARDWARE */
    public static String getCpuInfo() {
        String cpu = readProcValue("/proc/cpuinfo", "Hardware");
        if (cpu.isEmpty()) {
            // Falls back to the "model name" line, a second pass over the file, when no Hardware
            // line is found.
            cpu = readProcValue("/proc/cpuinfo", "model name");
        }
        return cpu.isEmpty() ? Build.HARDWARE : cpu;
    }

    /** 网络运营商名称 */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperatorName();
    }

    /** IMEI, 无 READ_PHONE_STATE 权限或系统不允许时为空串 */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists only from Android O; older releases use getDeviceId, and a null
            // result maps to "".
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 读取 /proc 文件中 "key : value" 行的 value, 没有时为空串 */
    private static String readProcValue(String file, String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Matches by prefix, so the first line starting with key wins; the value is
                // everything after its first colon, trimmed, e.g. "MemTotal:  3792812 kB" gives
                // "3792812 kB".
                if (line.startsWith(key) && line.contains(":")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            Logger.e("read " + file + ": " + e.getMessage());
        }
        return "";
    }
}
