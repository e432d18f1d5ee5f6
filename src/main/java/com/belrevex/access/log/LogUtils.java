/*
 * Singleton switch that sets the shared Logger.isDebug flag, which gates Logger's info, debug and
 * data output but never its error output.
 */
package com.belrevex.access.log;

import com.belrevex.access.open.fastaccess.utils.Logger;

/**
 * 日志开关
 */
public class LogUtils {
    private static final LogUtils INSTANCE = new LogUtils();

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        Logger.isDebug = debug;
    }
}
