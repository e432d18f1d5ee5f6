/*
 * Share platforms, plus a nested enum for the target within a platform.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 分享平台, Unity 以声明顺序的下标传入
 */
public enum ShareType {
    /**
     * Ordinals give WeChat=0, QQ=1 and Weibo=2, so reordering the constants changes which platform
     * an incoming index selects.
     */
    WeChat("微信"),
    QQ("QQ"),
    Weibo("微博");

    private final String desc;

    ShareType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /** 平台内的分享位置 */
    public enum ChildType {
        /**
         * By ordinal, Friend=0 and Moments=1.
         */
        Friend,
        Moments
    }
}
