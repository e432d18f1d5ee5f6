/*
 * Shows a short toast using the context that AppUtils.getContext returns.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.widget.Toast;

/**
 * Toast 提示, 需在主线程调用
 */
public class ToastUtils {
    public static void toast(String msg) {
        Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
