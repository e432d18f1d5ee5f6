/*
 * Base for a channel adapter that carries game calls to the platform library managers and passes
 * channel results back to the game's listeners. getCurrentSingleton loads the channel subclass by
 * reflection, or falls back to a built-in stub, and wraps it in a ChannelInterface proxy. onCreate
 * must run first: it stores the activity that the callback helpers use to reach the UI thread, and
 * it shows a splash screen when splash images exist. pay hands payment data to the pay manager on
 * a background thread, and report sends player data to the data manager. The lifecycle hooks are
 * empty defaults that subclasses override.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.AppStatus;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.MethodInvoke;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAccountListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAgreementListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelPaymentListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelSystemListener;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.splash.HLSplashActivity;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractChannelInterfaceImpl {
    /**
     * Request code passed to startActivityForResult when the splash activity is launched, so an
     * onActivityResult override can recognise that activity's return.
     */
    public static final int SPLASH_REQUEST_CODE = 1001;
    public ChannelPaymentListener hlPaymentListener;
    protected ChannelAccountListener hlAccountListener;
    protected ChannelSystemListener hlSystemListener;
    /**
     * Set once by the first onCreate; every helper that posts to the UI thread dereferences it, so
     * those helpers throw a NullPointerException if called before onCreate.
     */
    protected Activity mActivity;
    public String mOaid;
    /**
     * Cached result of getCurrentSingleton; once it is set, whether to the loaded channel or to
     * the fallback, it is returned unchanged.
     */
    static private ChannelInterface singleton;
    /**
     * Fully qualified name of the channel subclass loaded by reflection; the class must have a
     * public no-argument constructor.
     */
    private static String CHANNEL_IMPL_CLASS_NAME = "com.belrevex.access.channel.impl.AccessChannelImpl";


    /**
     * 获取实例
     */
    public static synchronized ChannelInterface getCurrentSingleton() {
        if (singleton != null)
            return singleton;
        try {
            // 渠道初始化类名
            AbstractChannelInterfaceImpl aci = (AbstractChannelInterfaceImpl) Class.forName(CHANNEL_IMPL_CLASS_NAME).getConstructor().newInstance();
            singleton = new ChannelInterfaceProxyUnion(aci);
        } catch (Exception e) {
            // In the fallback stub, init, logout and pay do nothing, and login drives the platform
            // login directly. The fallback is cached like a real channel, so reflection is tried
            // only once per process.
            singleton = new ChannelInterfaceProxyDefault(new AbstractChannelInterfaceImpl() {
                @Override
                protected void applicationInit(Activity activity) {
                    // 程序入口
                }

                @Override
                protected void login(SdkViewFlag sdkViewFlag) {

                    Logger.i("default.login");
                    // 登录，有界面
                    AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_LOGIN);

                    AccessUserMgr.userInstance().UsernamePwdAuth("testuser", "<password>");

                }

                @Override
                protected void logout() {
                    // 退出
                }

                @Override
                protected void pay(PayParams payParams) {
                    // 支付
                }
            });
            // 没有渠道初始化类
            Logger.e("AbstractChannelInterfaceImpl.getCurrentSingleton: " + e.getMessage());
        }
        return singleton;
    }

    /**
     * 程序入口时，用于初始化操作
     */
    abstract protected void applicationInit(Activity activity);

    /**
     * 初始化成功
     */
    protected void initSuccess(InitResult initResult) {
    }

    /**
     * 初始化完成
     */
    protected void initFinish() {
        // Reports through this instance's hlSystemListener, so that field must be set before this
        // runs.
        this.hlSystemListener.onInitSuccess();
    }

    /**
     * 初始化失败
     */
    protected void initFailed() {
        // Posted to the UI thread so the game's listener runs on the main thread whichever thread
        // reports the failure.
        this.mActivity.runOnUiThread(() -> FastSdk.hlSystemListener.onInitFailed("初始化失败!"));
    }

    /**
     * 显示闪屏页目标方法
     */
    private void showSplash() {
        // For example, a landscape activity reads assets under hl_splash_images/landscape and a
        // portrait one reads them under hl_splash_images/portrait.
        boolean isLandscape = this.mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        String dirPath = "hl_splash_images" + (isLandscape ? "/landscape" : "/portrait");
        try {
            String[] images = this.mActivity.getAssets().list(dirPath);
            // The splash activity starts only when that folder holds at least one file; an error
            // while listing it is caught and logged, and the game goes on without a splash.
            if (images.length > 0) {
                Logger.i("开始闪屏页");
                Intent intent = new Intent(this.mActivity, HLSplashActivity.class);
                // Passes the resource id of the system white colour, not a colour value.
                intent.putExtra("hl_backgroundColor", android.R.color.white);
                this.mActivity.startActivityForResult(intent, SPLASH_REQUEST_CODE);
            }
        } catch (Exception e) {
            Logger.i("渠道无闪屏页:" + e.getMessage());
        }
    }

    /**
     * 登录成功
     */
    protected LoginResult loginSuccess(UserInfo userInfo) {
        LoginResult loginResult = new LoginResult();
        long uid = userInfo.getUid();
        loginResult.setUid(uid);
        loginResult.setChannelUid(userInfo.getChannelUid());
        loginResult.setAccessToken(userInfo.getAccessToken());
        loginResult.setChannel(userInfo.getChannel());
        // The nickname is the numeric uid as text, so uid 10086 gives the nickname "10086".
        loginResult.setNickName(uid + "");
        loginResult.setServerArea(userInfo.getServerArea());
        // The listener call is posted to the UI thread, but the result is returned at once so
        // callers such as refreshUser can reuse it.
        this.mActivity.runOnUiThread(() -> FastSdk.hlAccountListener.onLoginSuccess(loginResult));
        return loginResult;
    }

    /**
     * 刷新用户信息
     */
    protected void refreshUser(UserInfo userInfo) {
        this.mActivity.runOnUiThread(() -> {
            // This code already runs on the UI thread, where runOnUiThread inside loginSuccess
            // executes immediately, so the game receives onLoginSuccess before onRefreshUser, with
            // the same LoginResult.
            LoginResult loginResult = AbstractChannelInterfaceImpl.this.loginSuccess(userInfo);
            FastSdk.hlAccountListener.onRefreshUser(loginResult);
        });
    }

    /**
     * 登录失败
     */
    protected void loginFailed(String message) {
        this.mActivity.runOnUiThread(() -> FastSdk.hlAccountListener.onLoginFailed(message));
    }

    /**
     * 退出账号成功回调
     */
    protected void sdkLogoutSuccess() {
    }

    /**
     * 支付
     */
    protected void pay(PayParams payParams) {
        // The mapping and the pay manager call run on a pooled background thread, so pay returns
        // at once and the platform check runs off the calling thread.
        ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                PayInfo payInfo = new PayInfo();
                payInfo.setGoodsName(payParams.getItemName());
                payInfo.setGoodsId(payParams.getItemId());
                payInfo.setPrice(payParams.getAmount());
                // Null and empty both count as unspecified, because TextUtils.isEmpty covers both.
                String currency = payParams.getCurrency();
                // 未指定币种时默认人民币
                payInfo.setCurrency(TextUtils.isEmpty(currency) ? "CNY" : currency);
                payInfo.setGameInfo(payParams.getCallbackInfo());
                payInfo.setNotifyUrl(payParams.getNotifyUrl());
                // Hands the filled PayInfo to the pay manager; pay itself returns no status.
                AccessPayMgr.payInstance().CheckPay(payInfo);
            }
        });
    }

    /**
     * 校验支付参数
     */
    protected boolean checkParams(PayParams payParams) {
        String itemId = payParams.getItemId();

        int amount = payParams.getAmount();
        // For example, itemId "gold_1" with amount 0 or -5 is rejected, as is a null or empty
        // itemId with any amount; only a non-empty id with a positive amount passes.
        if (TextUtils.isEmpty(itemId) || amount <= 0) {
            // 支付参数不可为空
            this.hlPaymentListener.onPayFailed("支付参数不可为空");
            return false;
        }
        return true;
    }

    /**
     * 退出成功
     */
    protected void exitSuccess(String msg) {
        // Runs on the caller's thread; unlike exit, it does not post to the UI thread.
        FastSdk.hlSystemListener.onExitSuccess(msg);
    }

    /**
     * SDK登录
     */
    protected abstract void login(SdkViewFlag sdkViewFlag);

    /**
     * SDK登出
     */
    protected abstract void logout();

    /**
     * 显示渠道协议
     *
     * @param map                            参数
     * @param hlChannelAgreementListener 回调函数
     */
    protected void showChannelAgreement(Map<String, String> map, ChannelAgreementListener hlChannelAgreementListener) {
        // The default reports that the channel has no policy to show and hands the same map back
        // to the listener.
        hlChannelAgreementListener.noPolicy(map);
    }

    /**
     * Activity#onCreate
     */
    protected void onCreate(Activity activity) {
        // Only the first activity is kept, so the splash screen is shown at most once even if
        // onCreate is called again.
        if (this.mActivity == null) {
            this.mActivity = activity;
            // 显示闪屏页
            showSplash();
        }
    }

    /**
     * 退出游戏
     */
    protected void exit() {
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The game is told with an empty message that exit succeeded, and only then is the
                // platform told the app is terminating.
                FastSdk.hlSystemListener.onExitSuccess("");
                Logger.i("程序终止");
                AccessDynamicMgr.dynamicInstance().AppStatus(AppStatus.TERMINATE);
            }
        });

    }

    /**
     * 上报数据
     */
    protected void report(EventType eventType, PlayerInfo playerInfo) {
        // Copies each of the fourteen PlayerInfo fields into a map keyed by DataFlag constants;
        // values are passed on as read, nulls included.
        Map<String, Object> data = new HashMap<>();
        data.put(DataFlag.ZONE_NAME, playerInfo.getZoneName());
        data.put(DataFlag.ZONE_ID, playerInfo.getZoneId());
        data.put(DataFlag.SERVER_NAME, playerInfo.getServerName());
        data.put(DataFlag.SERVER_ID, playerInfo.getServerId());
        data.put(DataFlag.ROLE_NAME, playerInfo.getRoleName());
        data.put(DataFlag.ROLE_ID, playerInfo.getRoleId());
        data.put(DataFlag.ROLE_LEVEL, playerInfo.getRoleLevel());
        data.put(DataFlag.PARTYNAME, playerInfo.getPartyName());
        data.put(DataFlag.VIP, playerInfo.getVip());
        data.put(DataFlag.BALANCE, playerInfo.getBalance());
        data.put(DataFlag.CLASSFIELD, playerInfo.getClassField());
        data.put(DataFlag.EXTRA, playerInfo.getExtra());
        data.put(DataFlag.PHYLUM, playerInfo.getPhylum());
        data.put(DataFlag.EXTEND_ACTION, playerInfo.getExtendAction());
        // The event type's code selects the DataType under which the map is sent.
        DataType dataType = DataType.dataFlag(eventType.getType());
        Logger.i("开始报送：类型：" + eventType.getType() + "， 内容：" + data);
        AccessDataMgr.dataInstance().SendData(dataType, data);
    }

    private static String getOriginValue(String src) {
        Pattern pattern = Pattern.compile("[0-9]+.*");
        Matcher matcher = pattern.matcher(src);
        if (matcher.matches()) {
            return "_" + src;
        } else {
            return src;
        }
    }

    /**
     * 支付成功
     *
     * @param msg 成功消息
     */
    protected void paySuccess(String msg) {
        // Calls the listener directly on the calling thread, without posting to the UI thread.
        FastSdk.hlPaymentListener.onPaySuccess(msg);
    }

    /**
     * 支付失败
     *
     * @param msg 失败消息
     */
    protected void payFailed(String msg) {
        FastSdk.hlPaymentListener.onPayFailed(msg);
    }

    /**
     * Empty hook; subclasses override it to act on the offered pay types.
     */
    public void checkOkStartPay(List<PayType> payTypes) {
        // 支付检测成功回调
    }

    public void createOrderIdSuccess(PayType payType, OrderInfo orderInfo) {
        // 创建订单成功回调
    }

    /**
     * 商品信息查询
     */
    public void queryGoodsInfo(List<GoodsInfo> goodsInfo) {
        // 查询商品信息
        FastSdk.hlPaymentListener.onQuerySuccess(goodsInfo);
    }

    /**
     * Activity#onRestart
     */
    protected void onRestart() {
    }

    /**
     * true为正式环境，false为测试环境
     */
    protected boolean isOfficial() {
        // The default is the test environment; a channel subclass overrides this to report
        // production.
        return false;
    }

    /**
     * 启动子账号
     */
    protected void startSubAccount(Activity activity) {
    }

    /**
     * Activity#onStart
     */
    protected void onStart() {
    }

    /**
     * Activity#onResume
     */
    protected void onResume() {
    }

    /**
     * Activity#onPause
     */
    protected void onPause() {
    }

    /**
     * Activity#onStop
     */
    protected void onStop() {
    }


    /**
     * Activity#onNewIntent
     */
    protected void onNewIntent(Intent intent) {
    }

    /**
     * Activity#onConfigurationChanged
     */
    protected void onConfigurationChanged(Activity activity,Configuration newConfig) {
    }

    /**
     * Activity#onDestroy
     */
    protected void onDestroy() {
    }

    /**
     * Activity#onSaveInstanceState
     */
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Activity#onRestoreInstanceState
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Activity#onWindowFocusChanged
     */
    protected void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * 返回出栈时调用
     */
    protected void onBackPressed() {
    }

    /**
     * Activity#onActivityResult
     */
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
    }

    /**
     * Activity#onRequestPermissionsResult
     */
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * View#dispatchTouchEvent
     */
    protected boolean dispatchTouchEvent(MotionEvent event) {
        // The default false reports the event as not handled.
        return false;
    }

    /**
     * View#dispatchKeyEvent
     */
    protected boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * 实名认证
     */
    protected void onRealName(Activity activity) {
    }

    /**
     * 分享
     */
    protected void share(Activity activity, ShareType shareType, ShareParams shareParams, HLShareListener hlShareListener) {

    }

    /**
     * 分享
     */
    protected void share(ShareType shareType, ShareType.ChildType childType, ShareParams shareParams, HLShareListener hlShareListener) {

    }

    /*
        SDK加载成功后回调（如有同屏则在同屏获取到权限后回调）
         */
    protected void loadSystemSuccess(Activity activity) {
    }
}
