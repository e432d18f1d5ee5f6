package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences 读写
 */
public class SPUtils {
    private static final String SP_NAME = "fastaccess_sp";
    private static final SPUtils INSTANCE = new SPUtils();
    private SharedPreferences sp;

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 在 Application 启动时调用; 同时记下 Application Context, 渠道 onCreate 之前的 toast 也可显示
     */
    public void init(Context context) {
        AppUtils.init(context);
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        return sp.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // commit: the hotfix flags must be on disk before a possible crash
        sp.edit().putString(key, value).commit();
    }

    public boolean getStatus(String key) {
        return sp.getBoolean(key, false);
    }

    public void setStatus(String key, boolean status) {
        sp.edit().putBoolean(key, status).commit();
    }
}
