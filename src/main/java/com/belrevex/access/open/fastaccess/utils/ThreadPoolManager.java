package com.belrevex.access.open.fastaccess.utils;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SDK 后台线程池
 */
public class ThreadPoolManager {
    /** 按需创建线程, 空闲 60 秒回收; 线程名 fastaccess-pool */
    public static final ThreadPoolExecutor CACHED_EXECUTOR = new ThreadPoolExecutor(0,
            Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
            runnable -> new Thread(runnable, "fastaccess-pool"));
}
