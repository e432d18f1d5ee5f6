/*
 * Declares the operations the game calls on the channel layer: login, logout, payment, goods
 * query, data reporting and exit. It also declares the forwarding of activity lifecycle, input,
 * permission and resource events. getCurrentSingleton in AbstractChannelInterfaceImpl returns an
 * implementation of this interface. Most lifecycle methods here take the activity as a parameter,
 * and the two share overloads have empty default bodies, so implementors need not provide them.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;

import java.util.Map;

public interface ChannelInterface {
    /**
     * 支付
     *
     * @param payParams 支付参数
     */
    void pay(PayParams payParams);

    /**
     * 游戏数据上报
     *
     * @param eventType 事件类型
     * @param playerInfo 玩家信息
     */
    void report(EventType eventType, PlayerInfo playerInfo);

    /**
     * 查询商品信息
     */
    void queryGoodsInfo();

    /**
     * 登录
     */
    void login();

    /**
     * 登出
     */
    void logout();

    /**
     * 退出游戏
     */
    void exit();

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onCreate(Activity activity);

    void setProxy(int type, String secret, String host, String port);

    void setRpc(String reqUrl, String reqName);

    void setOutputLevel();

    void onRestart(Activity activity);

    void onNewIntent(Intent intent);

    /**
     * Unlike the base class hook, which takes only the activity and the configuration, this one
     * also receives the Resources.
     */
    void onConfigurationChanged(Activity activity,Configuration newConfig,Resources res);

    void onSaveInstanceState(Bundle outState);

    void onWindowFocusChanged(boolean hasFocus);

    void onBackPressed();

    /**
     * Takes the activity in addition to the three values that the base class hook receives.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, final Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean dispatchTouchEvent(MotionEvent event);

    boolean dispatchKeyEvent(KeyEvent event);

    /**
     * Takes a Resources object and returns one, so an implementation may return its own in place
     * of the one given.
     */
    Resources getResources(Resources res);

    void getChannelInterface();

    void onRestoreInstanceState(Bundle savedInstanceState);

    boolean checkPermission(Activity activity, String permission, boolean showRefusedTip);

    void checkPermissions(Activity activity, String[] permissions, boolean showRefusedTip);

    /**
     * Does nothing by default, so a channel without sharing needs no override.
     */
    default void share(Activity activity, ShareType shareType, ShareParams shareParams, HLShareListener hlShareListener) {
    }

    default void share(ShareType shareType, ShareType.ChildType childType, ShareParams shareParams, HLShareListener hlShareListener) {
    }

    void gameDataReport(String eventName, Map<String, Object> params);
}
