/*
 * Checks whether a game server accepts TCP connections. ping runs on the cached pool, connects
 * with a 3 s timeout and logs either the elapsed time or the error, together with the network
 * type. ClsUtils.init must run first for the network type to appear, otherwise it is logged as
 * empty.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 游戏服务器连通性检测, 结果写入日志
 */
public class ClsUtils {
    private static final int TIMEOUT = 3000;
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 在后台线程对 url 的主机和端口 (缺省 80, https 为 443) 发起 TCP 连接
     */
    public static void ping(final String url) {
        ThreadPoolManager.CACHED_EXECUTOR.execute(() -> {
            Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
            String host = uri.getHost();
            int port = uri.getPort() != -1 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
            String network = sContext == null ? "" : NetUtils.getNetWorkState(sContext);
            long start = SystemClock.elapsedRealtime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), TIMEOUT);
                Logger.i("ping " + host + ":" + port + " ok, " + (SystemClock.elapsedRealtime() - start)
                        + "ms, network: " + network);
            } catch (IOException | IllegalArgumentException e) {
                Logger.e("ping " + host + ":" + port + " failed, network: " + network + ", " + e);
            }
        });
    }
}
