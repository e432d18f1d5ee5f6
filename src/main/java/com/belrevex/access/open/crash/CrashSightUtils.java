/*
 * Wraps the CrashSight crash reporter behind a static flag: init configures it only when context,
 * server URL and app id are all present, and setUserId and report do nothing until such an init
 * has run.
 */
package com.belrevex.access.open.crash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.uqm.crashsight.crashreport.CrashReport;

public class CrashSightUtils {
    private static final String TAG = "fast_crash";
    /**
     * Nothing here resets this; once an init has succeeded it stays true.
     */
    private static boolean hasCrashSight = false;

    public static void init(Context context, String strategyServerUrl, String appId, boolean debug) {
        if (context != null
                && !TextUtils.isEmpty(strategyServerUrl)
                && !TextUtils.isEmpty(appId)) {
            CrashReport.setServerUrl(strategyServerUrl.trim());
            CrashReport.initCrashReport(context, appId, debug);
            hasCrashSight = true;
        } else {
            Log.i(TAG, "crash sight param is null");
        }
    }

    /**
     * 设置 GameUserId 。有效后续所有异常上报均以此 GameUserId 为准。
     *
     * @param uid 游戏内部生成的的uid
     */
    public static void setUserId(String uid) {
        if (hasCrashSight) {
            Log.i(TAG, "crashsight userId = " + uid);
            CrashReport.setUserId(uid);
        }
    }

    public static void report(Context mContext, Exception e) {
        if (mContext == null) {
            return;
        }

        if (hasCrashSight) {
            Log.i(TAG, "crashsight report exception");
            String mClassName = mContext.toString();
            CrashReport.postException(4,
                    e.getClass().getName(),
                    e.getMessage(),
                    mClassName.substring(mClassName.lastIndexOf("."), mClassName.indexOf("@")),
                    null);
        }
    }

}
