package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalverix.platform.library.AccessConfigMgr;
import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.AppInfoType;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.InitInfo;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.crash.CrashSightUtils;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.channel.test.TestLoginActivity;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.interf.OaidHandler;
import com.belrevex.access.open.fastaccess.splash.HLSplashActivity;
import com.belrevex.access.open.fastaccess.utils.AppUtils;
import com.belrevex.access.open.fastaccess.utils.ClsUtils;
import com.belrevex.access.open.fastaccess.utils.FileUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.NetUtils;
import com.belrevex.access.open.fastaccess.utils.PermissionUtils;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.SysUtil;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;
import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.belrevex.access.open.fastaccess.view.HLAgreementDialog;
import com.belrevex.access.open.fastaccess.view.LoadingManager;
import com.belrevex.access.open.fastaccess.webview.HLBrowserActivity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Default ChannelInterface used without a real channel: login opens TestLoginActivity,
 * queryGoodsInfo returns fixed goods, share only checks its arguments, and report also pops a
 * dialog echoing the player data.
 */
public class ChannelInterfaceProxyDefault implements ChannelInterface {

    /**
     * Amount of the last pay() call divided by 100, for example 648 becomes 6.48f.
     * AttachmentSuccess shows it in the order dialog, so a second pay() before that callback
     * replaces the value shown.
     */
    private float amount;
    /**
     * Set to true when the OAID callback created in setOaid(Activity) fires.
     */
    private boolean isOaidCallback;

    /**
     * URLs that report() has already pinged, so each distinct URL is pinged at most once per
     * instance.
     */
    List<String> urlList = new ArrayList<>();
    /**
     * Keys that report() looks up in the parsed extra string of PlayerInfo to find URLs to ping.
     */
    private static final String[] urlKeys = new String[]{"gameResourceUrl", "gameLoginServerUrl", "gameServerUrl"};

    /**
     * Activity passed to onCreate, used as the host for login, exit, tip dialogs and hiding the
     * loading view. It stays null until onCreate runs.
     */
    Activity mTopActivity;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; both calls use the
     * application context, so the pair matches.
     */
    private HomeKeyReceiver mHomeKeyReceiver;

    /**
     * The impl argument is ignored, and no state is set until onCreate.
     */
    public ChannelInterfaceProxyDefault(AbstractChannelInterfaceImpl impl) {
    }

    @Override
    public void onCreate(final Activity activity) {

        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which is sent when system dialogs are
        // dismissed, for example by the home key. onDestroy must unregister this same instance
        // from the same context.
        mHomeKeyReceiver = new HomeKeyReceiver();
        activity.getApplicationContext().registerReceiver(mHomeKeyReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // Both utilities are initialised with the application context before either branch below,
        // so the splash and init code can use them.
        AppUtils.init(activity.getApplicationContext());
        ResUtils.init(activity.getApplicationContext());

        this.mTopActivity = activity;

        // isShowedSplash starts false for each new instance. The first onCreate shows the splash
        // and defers init to onActivityResult; any later onCreate on the same instance initialises
        // directly.
        if (isShowedSplash) {
            initJNI(activity);
        } else {
            isShowedSplash = true;
            Intent intent = new Intent(activity, HLSplashActivity.class);
            intent.putExtra("hl_isGameApk", true);
            // The extra carries the resource id android.R.color.white, not a resolved color value.
            intent.putExtra("hl_backgroundColor", android.R.color.white);
            activity.startActivityForResult(intent, AbstractChannelInterfaceImpl.SPLASH_REQUEST_CODE);
        }
    }

    @Override
    public void onStart(final Activity activity) {
        Logger.i("default.onStart");
        // The static stop flag is false between onStart and onStop and true after onStop.
        HomeKeyReceiver.stop = false;
    }

    @Override
    public void onResume(final Activity activity) {
        Logger.i("default.onResume");
    }

    @Override
    public void onRestart(final Activity activity) {
        Logger.i("default.onRestart");
    }

    @Override
    public void onPause(final Activity activity) {
        Logger.i("default.onPause");

    }

    @Override
    public void onStop(final Activity activity) {
        Logger.i("default.onStop");
        HomeKeyReceiver.stop = true;
    }

    @Override
    public void onDestroy(final Activity activity) {
        Logger.i("default.onDestroy");
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on onCreate having run on this instance.
        activity.getApplicationContext().unregisterReceiver(mHomeKeyReceiver);
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        Logger.i("default.onActivityResult");
        // Only the splash's result (started in onCreate) goes on to init.
        if (requestCode == AbstractChannelInterfaceImpl.SPLASH_REQUEST_CODE) {
            initJNI(activity);
        }
    }

    /**
     * Prepares and starts native init. It sets the sandbox path (the app files directory) and the
     * resource path, optionally configures a debug proxy from the launch URI, and sets the native
     * log level. It then copies the config assets into resPath. If the two required files copy, it
     * registers callbacks and calls SetCfg; otherwise it reports init failure.
     */
    private void initJNI(final Activity activity) {
        String sandboxPath = activity.getApplicationContext().getFilesDir().getAbsolutePath();
        String resPath = FileUtils.getResPath(activity.getApplicationContext());

        try {
            // The data URI of the intent that launched the activity, if there is one.
            Uri uri = activity.getIntent().getData();
            // Any app may launch us with a URI: only a debuggable build takes a proxy from it.
            if (uri != null && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                String secret = uri.getQueryParameter("secret");
                String proxyHost = uri.getQueryParameter("host");
                String port = uri.getQueryParameter("port");
                String proxyType = uri.getQueryParameter("type");
                // A proxy is configured only when secret, host and port are all non-empty. An
                // empty type selects proxy type 0 (ConfigProxy). Any non-empty type selects 1 (a
                // socket with a parsed port), so a non-numeric port throws there and is caught
                // below.
                if (!TextUtils.isEmpty(secret) && !TextUtils.isEmpty(proxyHost) && !TextUtils.isEmpty(port)) {
                    Logger.e("secret：******" + "\nhost：" + proxyHost + "\nport：" + port + "\ntype：" + proxyType);
                    // Every space in the secret is turned back into '+', which restores a secret
                    // whose '+' characters became spaces in the query string.
                    FastSdk.setProxy(TextUtils.isEmpty(proxyType) ? 0 : 1, secret.replace(" ", "+"), proxyHost, port);
                    // 设置接入方后台log输出
                    Logger.e("start print log..");
                    // Logging is switched to debug only when a proxy has actually been configured.
                    Logger.isDebug = true;
                }
            } else {
                // This is reached both when there is no URI and when the build is not debuggable.
                Logger.e("no proxy..");
            }
        } catch (Exception e) {
            // Any failure while reading the URI or setting the proxy is only printed, and init
            // continues without a proxy.
            e.printStackTrace();
        }
        // 设置Jni的log输出
        AccessDynamicMgr.dynamicInstance().SetOutputLevel(3);
        // 从assets写入配置文件
        if (FileUtils.copyAssetAndWrite(activity.getApplicationContext(), "develop.config", resPath)) {
            Logger.i("develop.config write ok!");
        }
        // access.config and access_localization.ini are both required. Because of the
        // short-circuit &&, the localization file is not copied at all if access.config fails.
        if (FileUtils.copyAssetAndWrite(activity.getApplicationContext(), "access.config", resPath) &&
                FileUtils.copyAssetAndWrite(activity.getApplicationContext(), "access_localization.ini", resPath)) {

            // JNI初始化之前注册回调
            register(activity);
            // 初始化JNI配置
            Logger.i("init setConfig --- " + Thread.currentThread().getName());
            // Starts native init. Its outcome arrives through the CoreSystemNotify callbacks that
            // register() installed just before this call.
            AccessConfigMgr.cfgInstance().SetCfg(sandboxPath, resPath, true);
        } else {
            Logger.e("配置文件不存在!");
            // On failure, register() and SetCfg are skipped, so no native callback will ever fire
            // for this start.
            FastSdk.hlSystemListener.onInitFailed("初始化失败!配置文件不存在!");
        }
    }



    @Override
    public void onNewIntent(final Intent intent) {
        Logger.i("default.onNewIntent");
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        Logger.i("default.onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        Logger.i("default.onRestoreInstanceState");
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        Logger.i("default.onWindowFocusChanged");
    }

    @Override
    public void onBackPressed() {
        Logger.i("default.onBackPressed");
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        Logger.i("default.onRequestPermissionsResult");
        // Each returned permission is handled separately. The refusal dialog appears only if
        // requestCode equals the absolute hashCode of that permission, the first grant result is
        // not granted, and the stored per-permission flag is true. The permission is removed from
        // PermissionUtils in every case.
        for (String permission: permissions) {
            // The preference key is the permission name with "showRefusedTip" appended, for
            // example "android.permission.CAMERA" + "showRefusedTip".
            boolean showRefusedTip = SPUtils.getInstance().getStatus(permission + "showRefusedTip");
            Logger.i(permission + "是否显示拒绝提示框:" + showRefusedTip);
            if (requestCode == Math.abs(permission.hashCode())
                    && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && showRefusedTip) {
                PermissionUtils.showDialog(mTopActivity, permission);
            }
            PermissionUtils.removePermission(permission);
        }
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        Logger.i("default.dispatchKeyEvent");
        // Returning false leaves the key event unconsumed, so normal dispatch continues.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        Logger.i("default.dispatchTouchEvent");
        // Returning false leaves the touch event unconsumed.
        return false;
    }

    @Override
    public void getChannelInterface() {

    }

    @Override
    public void login() {
        Logger.i("default.login");
        // The test login screen stands in for a channel login. Success comes back through
        // CoreUserNotify.LoginSuccess, which closes this screen.
        TestLoginActivity.start(mTopActivity);
    }

    @Override
    public void logout() {
        Logger.i("default.logout");
        // The listener is told through the native Logout callback (see register), not here.
        AccessUserMgr.userInstance().Logout();
    }

    @Override
    public void exit() {
        Logger.i("default.exit");
        // Neither button ends the process itself. Cancel hands exit to the game through
        // onCustomExit, and confirm reports onExitSuccess.
        new CommonDialog(mTopActivity)
                .setTitle("提示")
                .setContent("请选择退出方式~")
                .setCancelBtnStr("自定义退出")
                .setConfirmBtnStr("直接退出")
                .setCancelClickListener(new CommonDialog.OnCancelClickListener() {
                    @Override
                    public void cancel() {
                        // 在这里接入自己游戏退出方式
                        FastSdk.hlSystemListener.onCustomExit();
                    }
                })
                .setConfirmClickListener(new CommonDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        FastSdk.hlSystemListener.onExitSuccess("退出成功");
                    }
                })
                .show();
    }

    @Override
    public void pay(final PayParams params) {
        Logger.i("default.pay:" + params.toString());
        // The value shown later in the order dialog, for example 648 / 100.0f = 6.48.
        amount = params.getAmount() / 100.0f;
        PayInfo mPayInfo = new PayInfo();
        mPayInfo.setGoodsName(params.getItemName());
        mPayInfo.setGoodsId(params.getItemId());
        // The price goes to the native layer unscaled, unlike amount.
        mPayInfo.setPrice(params.getAmount());
        String currency = params.getCurrency();
        // An empty or null currency defaults to "CNY".
        mPayInfo.setCurrency(TextUtils.isEmpty(currency) ? "CNY" : currency);
        mPayInfo.setGameInfo(params.getCallbackInfo());
        mPayInfo.setNotifyUrl(params.getNotifyUrl());

        // CheckPay runs on a pooled background thread. Its results come back through the
        // CorePayNotify callbacks registered in register().
        ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Logger.i("check pay ---" + Thread.currentThread().getName());
                AccessPayMgr.payInstance().CheckPay(mPayInfo);
            }
        });
    }

    @Override
    public void gameDataReport(final String extendAction, final Map<String, Object> extendValues) {
        // TODO 上报游戏上下文字典类型数据

    }

    @Override
    public void report(final EventType eventType, final PlayerInfo playerInfo) {
        Logger.d("default.report.PlayerInfo:" + playerInfo.toString());
        try {
            String extra = playerInfo.getExtra();
            Map<String, String> map = new HashMap<>();
            String[] list = TextUtils.isEmpty(extra) ? new String[0] : extra.split(",");

            for (String item: list) {
                String[] kv = item.split(":", 2);
                map.put(kv[0].trim(), kv[1].trim());
            }
            // Each of the three URL keys is checked. A non-empty value not yet in urlList is
            // pinged and then recorded, so repeated reports with the same URLs do not ping again.
            for (String key: urlKeys) {
                String value = map.get(key);
                if (TextUtils.isEmpty(value) || urlList.contains(value)) {
                    continue;
                }
                ClsUtils.ping(value);
                urlList.add(value);
            }
        } catch (Exception e) {
            // ignore
        }


        // Map values come straight from PlayerInfo, including nulls, and are keyed by DataFlag
        // constants.
        Map<String, Object> report = new HashMap<>();
        report.put(DataFlag.ZONE_NAME, playerInfo.getZoneName());
        report.put(DataFlag.ZONE_ID, playerInfo.getZoneId());
        report.put(DataFlag.SERVER_NAME, playerInfo.getServerName());
        report.put(DataFlag.SERVER_ID, playerInfo.getServerId());
        report.put(DataFlag.ROLE_NAME, playerInfo.getRoleName());
        report.put(DataFlag.ROLE_ID, playerInfo.getRoleId());
        report.put(DataFlag.ROLE_LEVEL, playerInfo.getRoleLevel());
        report.put(DataFlag.PARTYNAME, playerInfo.getPartyName());
        report.put(DataFlag.VIP, playerInfo.getVip());
        report.put(DataFlag.BALANCE, playerInfo.getBalance());
        report.put(DataFlag.CLASSFIELD, playerInfo.getClassField());

        // EXTRA 形如 "key1:value1,key2:value2"
        report.put(DataFlag.EXTRA, playerInfo.getExtra());
        report.put(DataFlag.PHYLUM, playerInfo.getPhylum());
        report.put(DataFlag.EXTEND_ACTION, playerInfo.getExtendAction());

        // The DataType is chosen by the numeric type of the event, and the map is sent to the
        // native data manager.
        final DataType type = DataType.dataFlag(eventType.getType());
        Logger.i("开始报送：类型：" + eventType.getType() + "， 内容：" + report);
        AccessDataMgr.dataInstance().SendData(type, report);

        // mTopActivity is only a guard here. The echo dialog is built on the current top activity
        // from AbsActivityManager, on the UI thread.
        if (mTopActivity != null) {
            mTopActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity topActivity = AbsActivityManager.getInstance().getCurrentActivity();
                    new CommonDialog(topActivity)
                            .setTitle(eventType.getDesc())
                            .setContent(playerInfo.toString())
                            .setConfirmClickListener(new CommonDialog.OnConfirmClickListener() {
                                @Override
                                public void confirm() {

                                }
                            })
                            .show();
                }
            });
        } else {
            ToastUtils.toast("mTopActivity是空的");
        }

    }

    @Override
    public void onConfigurationChanged(final Activity activity, final Configuration newConfig, final Resources resources) {
        Logger.i("default.onConfigurationChanged");
        // 游戏内设置字体大小处理
        if (newConfig.fontScale != 1){
            getResources(resources);
        }
    }

    @Override
    public boolean checkPermission(final Activity activity, final String permission, final boolean showRefusedTip) {
        // With no activity, the check cannot run and reports false.
        if (activity == null) {
            Logger.i("default.checkPermission: Activity can not be null!");
            return false;
        }
        return PermissionUtils.checkPermission(activity, permission, showRefusedTip);
    }

    @Override
    public void checkPermissions(final Activity activity, String[] permissions, boolean showRefusedTip) {
        if (activity == null) {
            Logger.i("checkPermission: Activity can not be null!");
            return;
        }
        PermissionUtils.checkPermissions(activity, permissions, showRefusedTip);
    }

    /**
     * 将字体缩放重置为默认值
     */
    @Override
    public Resources getResources(Resources resources) {
        // With a font scale such as 1.15, a fresh Configuration is reset with setToDefaults, which
        // sets every field to its default and not only fontScale. It is then applied with the
        // current display metrics. A scale of exactly 1 returns the resources untouched.
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void queryGoodsInfo() {
        List<GoodsInfo> data = new ArrayList<>();
        // Builds five fixed items for i = 1..5. For example, i = 3 gives name "商品3", id "item_3",
        // price "300" (from i + "00") and count "1".
        for (int i = 1; i < 6; i++) {
            GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfo.setItemName("商品" + i);
            goodsInfo.setItemId("item_" + i);
            goodsInfo.setItemPrice(i + "00");
            goodsInfo.setItemCount("1");
            data.add(goodsInfo);
        }
        FastSdk.hlPaymentListener.onQuerySuccess(data);
    }

    @Override
    public void setRpc(String reqUrl, String reqName) {
        Logger.i("设置代理setRpc：" + reqName);
        // Forwards the request URL and name to the native layer unchanged.
        AccessDynamicMgr.dynamicInstance().ProxyRequest(reqUrl, reqName);
    }

    @Override
    public void setProxy(int type, String secret, String host, String port) {
        Logger.i("设置代理setProxy：" + host);
        // Type 0 configures the native proxy. Type 1 starts a socket, where Integer.parseInt
        // throws on a non-numeric port. Any other type is ignored.
        if (type == 0) {
            AccessDynamicMgr.dynamicInstance().ConfigProxy(secret, host, port);
        } else if (type == 1) {
            AccessConfigMgr.cfgInstance().StartSocket(host, Integer.parseInt(port), secret);
        }
    }

    @Override
    public void setOutputLevel() {
        Logger.i("default.设置jni日志级别");
        // Same native log level that initJNI sets.
        AccessDynamicMgr.dynamicInstance().SetOutputLevel(3);
    }

    /**
     * Per-instance flag that makes the splash show only on the first onCreate.
     */
    private boolean isShowedSplash;
    /**
     * Last dialog text written by PopDialog. It is volatile because native callbacks write it
     * while UI runnables run on the main thread.
     */
    volatile String message = "";

    /**匹配了书名号*/
    private static final Pattern pattern = Pattern.compile("《(.*?)》");

    /**
     * Shows the privacy dialog with clickable titles. The map holds "message" plus links keyed
     * "0", "1", ... in the order titles appear. Titles are searched for in the text after the
     * first full-width comma '，'. For example, "请阅读，《用户协议》和《隐私政策》" gives body "《用户协议》和《隐私政策》",
     * where "《用户协议》" uses link "0" and "《隐私政策》" uses link "1". Without a '，', the prefix is empty
     * and the whole message is searched. A null message throws before the dialog is built.
     */
    protected static void showAgreementDialog(final Context context, Map<String, String> map) {
        String message = map.get("message");
        Logger.i("default.message:" + message);
        String prefix = message.substring(0, message.indexOf("，") + 1);
        String body = message.replace(prefix, "");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(message);
        Matcher matcher = pattern.matcher(body);
        int i = 0;
        try {
            while (matcher.find()) {
                // A missing index yields a null link. Any exception in the loop is printed, and
                // the dialog still shows with the spans set so far.
                String link = map.get(String.valueOf(i));
                String group = matcher.group();

                // The span is placed by indexOf in the full message, so a title that appears twice
                // gets its span on the first occurrence.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(final View widget) {
                        HLBrowserActivity.start(context, link);
                    }

                    @Override
                    public void updateDrawState(final TextPaint ds) {
                        super.updateDrawState(ds);
                        // 设置文字的颜色
                        ds.setColor(Color.parseColor("#1992CF"));
                        ds.setUnderlineText(false);      // 去掉下划线
                        ds.clearShadowLayer();           // 去掉阴影
                    }
                }, message.indexOf(group), message.indexOf(group) + group.length(), 0);

                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The button choice is reported back to the native layer: confirm calls FinishDialog and
        // cancel calls CancelDialog.
        new HLAgreementDialog(context)
                .setTitle(AccessFetchMgr.fetchInstance().LocalizationDes("tip"))
                .setContent(builder)
                .setConfirmClickListener(new HLAgreementDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        AccessDynamicMgr.dynamicInstance().FinishDialog();
                    }
                })
                .setCancelClickListener(new HLAgreementDialog.OnCancelClickListener() {
                    @Override
                    public void cancel() {
                        AccessDynamicMgr.dynamicInstance().CancelDialog();
                    }
                })
                .show();
    }

    @Override
    public void share(final Activity activity, final ShareType shareType, final ShareParams shareParams, final HLShareListener listener) {
        // Only argument validation happens here; the real share needs a channel build, so the
        // listener is never called.
        if (activity == null || shareType == null || shareParams == null || shareParams.getShareUrl() == null) {
            ToastUtils.toast("请检查参数是否为空");
            return;
        }
        ToastUtils.toast("分享功能已正确接入，接入渠道包方可测试完整功能");
    }

    /**
     * Uploads the app label, then registers the data, UI, system, user and pay callbacks with the
     * native managers. initJNI must call this before SetCfg, or the early init callbacks would
     * have no receiver.
     */
    protected void register(final Activity activity) {
        try {
            // Looks up this app's own package. If the lookup fails, the name is simply not
            // uploaded.
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0);
            String appName = (String) activity.getPackageManager().getApplicationLabel(applicationInfo);
            AccessDynamicMgr.dynamicInstance().UpdateAppInfo(AppInfoType.AppName, appName);
            Logger.i("上传应用名称");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // On the "open_app" report, the udid from the game data becomes the crash reporter's user
        // id. String.valueOf turns a missing udid into "null", hence the check for that text.
        AccessDataMgr.dataInstance().Register(AdType.Access, new CoreDataNotify() {
            @Override
            public void ReportData(final NotifyData notifyData) {
                Logger.i("收到报送回调: " + notifyData.getExtendAction());
                if ("open_app".equals(notifyData.getExtendAction())) {
                    String udid = String.valueOf(notifyData.getGameData().get("udid"));
                    if (TextUtils.isEmpty(udid) || "null".equalsIgnoreCase(udid)) {
                        Logger.i("注意：udid是null或'null'");
                    } else {
                        Logger.i("udid：" + udid);
                        CrashSightUtils.setUserId(udid);
                    }
                }
            }
        });
        AccessConfigMgr.cfgInstance().Register(new CoreUINotify() {
            @Override
            public void ShowSDKView(final SdkViewFlag flag) {
                // 弹出登录界面
                TestLoginActivity.start(activity);
            }

            @Override
            public void CloseCurrentView() {
            }

            @Override
            public void PopAloneToast(final String notify) {
                Logger.i("register callback CoreUINotify PopAloneToast:" + notify);
                // Empty toasts are ignored. Toasts go through runOnUiThread so the callback can
                // arrive on any thread.
                if (TextUtils.isEmpty(notify)) {
                    return;
                }
                activity.runOnUiThread(
                        () -> {
                            ToastUtils.toast(notify);
                        }
                );
            }

            @Override
            public void PopViewToast(final String toast) {
                Logger.i("register callback CoreUINotify PopViewToast:" + toast);
                if (TextUtils.isEmpty(toast)) {
                    return;
                }
                Logger.i("popViewToast:" + toast);
                activity.runOnUiThread(
                        () -> {
                            ToastUtils.toast(toast);
                        }
                );
                // This exact text also fails the login through the account listener, in addition
                // to showing the toast.
                if (toast.equals("授权信息不正确")) {
                    FastSdk.hlAccountListener.onLoginFailed(toast);
                }
            }

            @Override
            public void PopDialog(final Dialog dialog) {
                // Dispatches on the dialog service. POLICY_AUTH shows the agreement dialog,
                // COMMON_TIP a tip dialog, REAL_AUTH_NAME does nothing, and CHILD_ACCOUNT only
                // fetches and logs the sub-accounts. Any other service gets a plain AlertDialog.
                DialogType type = dialog.getType();
                // The shared message field is overwritten on every PopDialog, before the service
                // is checked.
                message = dialog.getMap().get("message");
                DialogService service = dialog.getService();

                Logger.i("register callback dialog:"+ message +",type:"+ type + ",service:" + service);

                if (service == DialogService.POLICY_AUTH) {
                    // 隐私协议弹窗
                    activity.runOnUiThread(() -> {
                        try {
                            // Exceptions from building the agreement dialog, such as a null
                            // message, are reported to the crash reporter instead of crashing the
                            // UI thread.
                            ChannelInterfaceProxyDefault.showAgreementDialog(activity, dialog.getMap());
                        } catch (Exception e) {
                            CrashSightUtils.report(mTopActivity.getApplicationContext(), e);
                            Logger.i("关闭隐私弹框时异常：" + e.getMessage());
                        }
                    });
                    return;
                }

                if (service == DialogService.COMMON_TIP) {
                    // 通用提示弹窗
                    String tipMessage = message;
                    mTopActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                             String tip = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
                            String title = TextUtils.isEmpty(tip) ? "提示" : tip;
                            CommonDialog commonDialog = new CommonDialog(mTopActivity);
                            commonDialog.setTitle(title)
                                    .setContent(tipMessage)
                                    .setConfirmClickListener(
                                            () -> AccessDynamicMgr.dynamicInstance().FinishDialog()
                                    );
                            // Only a non-modal tip gets a cancel action that calls CancelDialog. A
                            // modal tip can only be confirmed.
                            if (type == DialogType.NON_MODAL) {
                                commonDialog.setCancelClickListener(new CommonDialog.OnCancelClickListener() {
                                    @Override
                                    public void cancel() {
                                        AccessDynamicMgr.dynamicInstance().CancelDialog();
                                    }
                                });
                            }
                            commonDialog.show();
                        }
                    });

                    return;
                }

                if (service == DialogService.REAL_AUTH_NAME) {
                    // 实名注册弹窗
                    return;
                }

                if (service == DialogService.CHILD_ACCOUNT) {
                    // 子账号
                    Logger.i("JNI通知开启小号HLSubAccountActivity界面");
                    // A null list from the native layer is logged as a count of 0.
                    List children = AccessFetchMgr.fetchInstance().AccountChildren();
                    Logger.i("获取小号列表，数量：" + (children == null ? 0 : children.size()));

                    return;
                }

                // An empty message is replaced by placeholder text, both in the field and in the
                // dialog.
                if (TextUtils.isEmpty(message)) {
                    message = "这里展示了一个message回调为空的dialog通知";
                }
                final String content = message;

                activity.runOnUiThread(
                        () -> {
                            new AlertDialog.Builder(activity)
                                    .setMessage(content)
                                    .setPositiveButton("OK", (dialog1, which) -> {
                                        ToastUtils.toast("ok");
                                        AccessDynamicMgr.dynamicInstance().FinishDialog();
                                    }).show();
                        }
                );
            }

            @Override
            public void ShowLoading(final String loadMsg) {
                Logger.i("show loading：" + loadMsg);
                // The loading view is shown on the current top activity, which may differ from
                // mTopActivity, the activity only named in the log.
                Activity topActivity = AbsActivityManager.getInstance().getCurrentActivity();
                Logger.i("当前栈顶Activity:" + mTopActivity.getClass());

                topActivity.runOnUiThread(() -> LoadingManager.show(topActivity, loadMsg));
            }

            @Override
            public void HideLoading() {
                Logger.i("hide loading...");
                // Hiding goes through mTopActivity's UI thread.
                mTopActivity.runOnUiThread(() -> LoadingManager.hide());
            }

        });
        AccessConfigMgr.cfgInstance().Register(new CoreSystemNotify() {
            @Override
            public void InitSuccess(final InitInfo initInfo) {
                Logger.i("JNI初始化成功，初始化结果：" + initInfo.toString());

                // uiType is stored before the UI-thread runnable, so it is set by the time
                // onInitSuccess runs.
                GlobalConfig.uiType = initInfo.getUiType();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InitResult result = new InitResult();
                        result.setChannelId(initInfo.getChannelId());
                        result.setGameId(initInfo.getGameId());
                        result.setChannel(initInfo.getChannel());
                        FastSdk.hlSystemListener.onInitSuccess(result);
                    }
                });
            }

            @Override
            public void LoadSystemSuccess() {
                // Runs after native config has loaded. It initialises crash reporting and
                // ClsUtils, passes the context to native, and uploads device info. Then it handles
                // the OAID.
                Logger.i("LoadSystemSuccess");

                // 初始化crash异常上报
                initCrashSight(activity.getApplicationContext());
                ClsUtils.init(activity.getApplicationContext());
                AccessConfigMgr.cfgInstance().SetContext(activity.getApplicationContext());

                // 上传设备信息
                updateDeviceInfo(activity);

                // Three cache states. Empty means a first run: "0" is stored, a fetch starts, and
                // this thread waits 2500 ms in total. "0" means an earlier fetch gave no value:
                // fetch again and wait 500 ms. Any other value is sent to native at once.
                String oaid = SPUtils.getInstance().getStringValue("OAID");
                Logger.i("缓存的oaid:" + oaid);

                if (TextUtils.isEmpty(oaid)) {
                    SPUtils.getInstance().setStringValue("OAID", "0");
                    // get oaid
                    setOaid(activity);
                    // setOaid(0) sleeps at 0, 500, 1000, 1500 and 2000 and stops at 2500, blocking
                    // this callback thread for five sleeps of 500 ms.
                    setOaid(0);
                } else {
                    if ("0".equals(oaid)) {
                       setOaid(activity);
                       // Starting at 2000 gives a single 500 ms sleep before the count passes the
                       // limit.
                       setOaid(2000);
                    } else {
                        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, oaid);
                    }
                }

            }

            @Override
            public void DoLoadingUI() {
            }

            @Override
            public void InitFailed() {
                Logger.i("JNI初始化失败");
                activity.runOnUiThread(
                        () -> FastSdk.hlSystemListener.onInitFailed("初始化失败!")
                );
            }

            @Override
            public void LoadHotFix(String version) {
            }

        });
        AccessConfigMgr.cfgInstance().Register(new CoreUserNotify() {
            @Override
            public void LoginSuccess(final UserInfo userInfo) {
                Logger.i("register 登录成功:" + userInfo.toString());
                try {
                    Logger.i("关闭登录和小号界面!");
                    // Saves the test account, then finishes the test login screen by class name. A
                    // ClassNotFoundException is only printed, and the login result below is still
                    // delivered.
                    TestLoginActivity.saveAccountInfo();
                    AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.open.fastaccess.channel.test.TestLoginActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                LoginResult data = new LoginResult();
                long uid = userInfo.getUid();
                data.setUid(uid);
                data.setChannelUid(userInfo.getChannelUid());
                data.setAccessToken(userInfo.getAccessToken());
                data.setChannel(userInfo.getChannel());
                // The nickname is the uid as a string.
                data.setNickName(uid + "");
                data.setServerArea(userInfo.getServerArea());
                CrashSightUtils.setUserId(data.getUid() + "");

                activity.runOnUiThread(() -> FastSdk.hlAccountListener.onLoginSuccess(data));
            }

            @Override
            public void RefreshUser(final UserInfo userInfo) {
                Logger.i("RefreshUser:" + userInfo.toString());
            }


            @Override
            public void LoginFailed() {
                Logger.i("登录失败");
                activity.runOnUiThread(() -> {
                    // The loading view is hidden before the failure is reported, on the UI thread.
                    LoadingManager.hide();
                    FastSdk.hlAccountListener.onLoginFailed("登录失败");
                });
            }

            @Override
            public void Logout() {
                Logger.i("登出logout");
                activity.runOnUiThread(() -> FastSdk.hlAccountListener.onLogout(""));
            }
        });

        AccessConfigMgr.cfgInstance().Register(new CorePayNotify() {
            @Override
            public void CheckOk(final List<PayType> list) {
                Logger.i("checkOk:" + JSON.toJSONString(list));
            }

            @Override
            public void AttachmentSuccess(final PayType payType, final OrderInfo orderInfo) {
                Logger.i("沙箱支付下单回调:" + orderInfo.toString());

                // The title reads sandbox only when the "sandbox" option is exactly "true";
                // TextUtils.equals also treats a null value as production.
                String environment = TextUtils.equals("true", orderInfo.getOptInfo().get("sandbox")) ? "沙箱环境" : "正式环境";
                final StringBuffer sb = new StringBuffer();
                sb.append("\n");
                sb.append("角色ID：").append(orderInfo.getOptInfo().get("roleId")).append(", ");
                sb.append("角色名称：").append(orderInfo.getOptInfo().get("roleName")).append("\n");
                sb.append("角色等级：").append(orderInfo.getOptInfo().get("roleLevel")).append(", ");
                sb.append("区服ID：").append(orderInfo.getOptInfo().get("zoneId")).append("\n");
                sb.append("大区ID：").append(orderInfo.getOptInfo().get("serverId")).append(", ");
                // The amount from the last pay() call, for example 6.48 for a 648 payment.
                sb.append("充值金额：").append(amount);
               String content = sb.toString();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Confirm finishes the order with its id on the native side. Cancel
                        // reports a failed payment to the payment listener.
                        new CommonDialog(activity)
                                .setTitle(environment)
                                .setContent(content)
                                .setConfirmClickListener(
                                        () -> AccessPayMgr.payInstance().FinishOrder(orderInfo.getOrderId())
                                ).setCancelClickListener(
                                () -> FastSdk.hlPaymentListener.onPayFailed("login cancel")
                        ).show();
                    }
                });
            }

            @Override
            public void PaySuccess() {
                // The success handling is left to PaySuccessRunnable on the UI thread.
                activity.runOnUiThread(new PaySuccessRunnable(this));
            }

            @Override
            public void PayFailed() {
                activity.runOnUiThread(new PayFailedRunnable(this));
            }

            @Override
            public void GoodsList(final List<com.dalverix.platform.library.model.GoodsItem> list) {
                // Copies each native goods item field by field into a GoodsInfo. The listener is
                // called on the callback's own thread, not posted to the UI thread.
                List<GoodsInfo> data = new ArrayList<>();
                for (com.dalverix.platform.library.model.GoodsItem item: list) {
                    GoodsInfo goodsInfo = new GoodsInfo();
                    goodsInfo.setItemPrice(item.getItemPrice());
                    goodsInfo.setItemId(item.getItemId());
                    goodsInfo.setItemName(item.getItemName());
                    goodsInfo.setShowTag(item.getShowTag());
                    goodsInfo.setItemCount(item.getItemCount());
                    data.add(goodsInfo);
                }
                FastSdk.hlPaymentListener.onQuerySuccess(data);
            }
        });
    }

    /**
     * Fetches the OAID by reflection. If the OAID classes or method are not found, the exception
     * is caught and only logged. A dynamic proxy implements the callback interface and routes
     * calls to OaidHandler. Any non-empty OAID is always cached, but it is sent to native only if
     * it arrives within 2000 ms of the call. A value arriving after 2500 ms is only cached, and
     * the next LoadSystemSuccess sends it straight from the cache.
     */
    public synchronized void setOaid(final Activity activity) {
        Logger.i("default.开始获取oaid");
        long startTime = System.currentTimeMillis();
        try {
            Class<?> oaidUtilsClass = Class.forName("com.belrevex.access.oaid.OaidUtils");
            Class<?> oaidCallBackClass = Class.forName("com.belrevex.access.oaid.OaidInterface");

            OaidHandler oaidHandler = new OaidHandler(oaid -> {
                Logger.i("default callback oaid:" + oaid);
                isOaidCallback = true;
                if (!TextUtils.isEmpty(oaid)) {
                    SPUtils.getInstance().setStringValue("OAID", oaid);
                    if (System.currentTimeMillis() - startTime > 2000L) {
                        return;
                    }
                    // 更新oaid
                    if (!TextUtils.isEmpty(oaid)) {
                        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, oaid);
                    }
                }
            });

            // The proxy's class loader is the one that loaded this class, so it can see the
            // reflected callback interface.
            Object oaidInterface = Proxy.newProxyInstance(ChannelInterfaceProxyDefault.this.getClass().getClassLoader(), new Class[]{oaidCallBackClass}, oaidHandler);

            Method getOaid = oaidUtilsClass.getDeclaredMethod("getOaid", Activity.class, oaidCallBackClass);

            // getOaid is called on a new OaidUtils instance, which needs an accessible no-argument
            // constructor.
            getOaid.invoke(oaidUtilsClass.newInstance(), activity, oaidInterface);

        } catch (Exception e) {
            Logger.i("default.未接入oaid, 直接初始化assets配置");
        }
    }

    /**
     * Blocking poll that sleeps 500 ms and recurses while totalTime is at most 2000. It ends after
     * (2500 - start) / 500 sleeps when start is a multiple of 500. An interrupt is printed and
     * stops the poll early.
     */
    public void setOaid(final int totalTime) {
        if (totalTime <= 2000) {
            Logger.i("default.检测oaid获取：" + totalTime);
            try {
                Thread.sleep(500L);
                setOaid(totalTime + 500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends each device property to the native layer as a string, converting numeric results with
     * String.valueOf.
     */
    protected void updateDeviceInfo(Activity activity) {
        // 上传设备mac地址

        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Mac, SysUtil.getMacFromHardware());
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Disk, SysUtil.getSDCardMemory(activity, 0));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Ratio, SysUtil.getRatio(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.AvailableMemory, SysUtil.getAvailMemory(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Memory, String.valueOf(SysUtil.getTotalMemory()));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Cpu, String.valueOf(SysUtil.getCpuInfo()));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Carrier, SysUtil.getCarrier(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Imei, String.valueOf(SysUtil.getImei(activity)));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.AppVersion, SysUtil.getAppVersionName(activity.getApplicationContext()));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.SdkVersion, VersionUtils.getSdkVersion(activity));
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Network, NetUtils.getNetWorkState(activity));

        String language = "";
        // From API 24 the language is the full locale list as tags, for example "zh-CN,en-US". On
        // older systems, or when the list is empty, it falls back to "zh-Hans-CN".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = activity.getResources().getConfiguration().getLocales().toLanguageTags();
        }
        if (TextUtils.isEmpty(language)) {
            language = "zh-Hans-CN";
        }
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Language, language);

    }

    /**
     * 初始化crash
     */
    public static void initCrashSight(Context context) {
        // Reads the server URL and app id from local native config. If either is empty, crash
        // reporting is skipped. A null context falls back to the current top activity's
        // application context.
        String androidCrashServerUrl = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashServerUrl");
        String androidCrashSightId = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashSightId");

        if (TextUtils.isEmpty(androidCrashServerUrl) || TextUtils.isEmpty(androidCrashSightId)) {
            Logger.i("crash参数为空");
            return;
        }
        Logger.i("crash初始化url：" + androidCrashServerUrl);
        Logger.i("crash初始化appId：" + androidCrashSightId);
        if (context == null) {
            context = AbsActivityManager.getInstance().getCurrentActivity().getApplicationContext();
        }
        CrashSightUtils.init(context, androidCrashServerUrl, androidCrashSightId, false);
    }

}
