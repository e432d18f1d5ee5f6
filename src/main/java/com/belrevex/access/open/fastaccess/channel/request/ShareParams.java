/*
 * Mutable share request. Apart from shareUrl, its fields are written through setters and read here
 * only by toString.
 */
package com.belrevex.access.open.fastaccess.channel.request;

import android.graphics.Bitmap;

/**
 * 分享参数
 */
public class ShareParams {
    private String title;
    private String content;
    private String picPath;
    private String shareUrl;
    private String callbackUrl;
    private String id;
    /**
     * The QQ and WeChat type codes are plain ints that default to 0, and nothing here checks them
     * against a range. showQQZone likewise defaults to false.
     */
    private int qqType;
    private boolean showQQZone;
    private int wxType;
    /**
     * The setter stores the Bitmap by reference, without making a copy.
     */
    private Bitmap bmp;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQqType(int qqType) {
        this.qqType = qqType;
    }

    public void setShowQQZone(boolean showQQZone) {
        this.showQQZone = showQQZone;
    }

    public void setWxType(int wxType) {
        this.wxType = wxType;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    /**
     * bmp is printed through Bitmap's own toString, not its pixel content.
     */
    @Override
    public String toString() {
        return "ShareParams{title='" + title + "', content='" + content + "', picPath='" + picPath
                + "', shareUrl='" + shareUrl + "', callbackUrl='" + callbackUrl + "', id='" + id
                + "', qqType=" + qqType + ", showQQZone=" + showQQZone + ", wxType=" + wxType
                + ", bmp=" + bmp + "}";
    }
}
