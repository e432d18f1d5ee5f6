/*
 * Listens for the close-system-dialogs broadcast. After a 0.5 s delay on a pool thread, it tells
 * AccessDynamicMgr the app went to the background when the reason was the home key. The public
 * static stop flag must be set true elsewhere to arm each report; a report clears stop and sets
 * isBackHome.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.model.AppStatus;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;

/**
 * home键广播接收
 *
 */
public class HomeKeyReceiver extends BroadcastReceiver{

    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";
    private static final String SYSTEM_RECENT_APPS = "recentapps";
    private static final String SYSTEM_LOCK = "lock";
    /**
     * Gates the report: it fires only while this flag is true and is cleared after it fires, so
     * one report is made per arming.
     */
    public volatile static boolean stop;
    /**
     * Per-instance time of the last report, read and written under the class lock; 0 lets the
     * first home press pass the one-second test.
     */
    private long timeStamp = 0;
    public volatile static boolean isBackHome = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // The reason is read on the broadcast thread, and only it is handed to the pool
            // thread.
            final String reason = intent.getStringExtra(SYSTEM_REASON);
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500L);
                        synchronized (HomeKeyReceiver.class) {
                            // 延迟0.5秒后判断home键, 1秒内不重复处理
                            if (SYSTEM_HOME_KEY.equals(reason) && stop && (System.currentTimeMillis() - timeStamp) > 1000) {
                                stop = false;
                                timeStamp = System.currentTimeMillis();
                                AccessDynamicMgr.dynamicInstance().AppStatus(AppStatus.BACKGROUND);
                                Logger.i("程序进入后台");
                                isBackHome = true;
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupted sleep skips the check, so no background report is made
                        // for that broadcast.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
