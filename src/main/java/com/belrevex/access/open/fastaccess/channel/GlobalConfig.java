package com.belrevex.access.open.fastaccess.channel;

/**
 * 全局配置状态
 */
public class GlobalConfig {
    /** 核心库初始化返回的界面类型 */
    public static int uiType;
    /** Application 启动时已设置过核心库配置 */
    public static boolean isSetCfg;
}
