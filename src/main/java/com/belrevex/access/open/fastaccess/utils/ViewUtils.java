/*
 * Throttles repeated taps per key with a one-second window measured on the monotonic
 * elapsedRealtime clock.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面操作工具
 */
public class ViewUtils {
    private static final long INTERVAL = 1000L;
    private static final Map<String, Long> LAST_CLICK = new HashMap<>();

    /**
     * 同一 key 在上次放行后 1 秒内再次调用返回 true
     */
    public static synchronized boolean isFastDoubleClick(String key) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICK.get(key);
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        // Only allowed taps update the timestamp, so taps at 0, 600 and 1100 ms give false, true,
        // false.
        LAST_CLICK.put(key, now);
        return false;
    }
}
