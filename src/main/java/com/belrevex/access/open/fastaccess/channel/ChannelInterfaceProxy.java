/*
 * Wraps an AbstractChannelInterfaceImpl and forwards the host activity's lifecycle, input,
 * permission, logout and payment calls to it, adding shared work around each one. onCreate
 * notifies the game through AccessDynamicMgr, lets the impl start, registers a
 * close-system-dialogs receiver, initialises utilities and then runs setConfig. setConfig stores
 * paths, applies optional proxy settings, copies config assets, and only when they are copied
 * calls the subclass's register and enables the config. report forwards player events and pings
 * server URLs found in the extra text, once per URL. Protected helpers let subclasses fetch an
 * OAID by reflection, push device details and show a consent dialog whose cancel button ends the
 * process.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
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
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.AppStatus;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.MethodInvoke;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.access.open.crash.CrashSightUtils;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.interf.OaidHandler;
import com.belrevex.access.open.fastaccess.utils.AppUtils;
import com.belrevex.access.open.fastaccess.utils.ClsUtils;
import com.belrevex.access.open.fastaccess.utils.FileUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.NetUtils;
import com.belrevex.access.open.fastaccess.utils.PermissionUtils;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.SysUtil;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;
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
 * Subclasses supply register, which setConfig calls only after access.config and
 * access_localization.ini were both copied.
 */
public abstract class ChannelInterfaceProxy implements ChannelInterface {

    /**
     * Package-private so subclasses and same-package code can reach the impl; its mActivity is the
     * activity used for UI-thread posting and permission dialogs.
     */
    AbstractChannelInterfaceImpl mImpl;
    private HomeKeyReceiver homeKeyReceiver;
    private static final Pattern pattern = Pattern.compile("([\\w\\.]+:[\\w\\.@\\\\]+,)*([\\w\\.]+:[\\w\\.@\\\\]+)");
    /**
     * Server URLs already pinged by clsReport; it keeps each URL from being pinged twice for this
     * proxy instance.
     */
    List<String> urlList = new ArrayList<>();
    /**
     * The three keys report looks for in PlayerInfo.extra; clsReport checks them in this order.
     */
    private static final String[] urlKeys = new String[]{"gameResourceUrl", "gameLoginServerUrl", "gameServerUrl"};

    public ChannelInterfaceProxy(AbstractChannelInterfaceImpl impl) {
        this.mImpl = impl;
    }

    @Override
    public void onCreate(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onCreate");
        //回调游戏初始化
        AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_INIT);
        // The game's init callback is fired before the impl's onCreate runs.
        mImpl.onCreate(activity);
        homeKeyReceiver = new HomeKeyReceiver();
        // Registered on the application context because onDestroy unregisters from the same
        // context; the two must match.
        activity.getApplicationContext().registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        AppUtils.init(activity.getApplicationContext());
        ResUtils.init(activity.getApplicationContext());
        // Runs last so AppUtils and ResUtils are already initialised when config assets are copied
        // and register is called.
        setConfig(activity);
    }

    /**
     * 设置oaid
     */

    protected synchronized void setOaid(Activity activity) {
        // The method is synchronized and returns at once when an OAID is already held, so
        // concurrent or repeated calls do not start a second lookup.
        if (!TextUtils.isEmpty(mImpl.mOaid)) {
            return;
        }
        Logger.i("ChannelInterfaceProxy.开始获取oaid");
        long startTime = System.currentTimeMillis();
        try {
            Class<?> oaidUtilsClass = Class.forName("com.belrevex.access.oaid.OaidUtils");
            Class<?> oaidCallBackClass = Class.forName("com.belrevex.access.oaid.OaidInterface");

            // The callback always saves a non-empty OAID to SPUtils, but passes it to crash
            // reporting, device info and mImpl.mOaid only when it arrives within 2000 ms of
            // startTime.
            OaidHandler oaidHandler = new OaidHandler(oaid -> {
                Logger.i("ChannelInterfaceProxy.callback oaid:" + oaid);
                this.isOaidCallback = true;
                if (!TextUtils.isEmpty(oaid)) {
                    SPUtils.getInstance().setStringValue("OAID", oaid);
                    if ((System.currentTimeMillis() - startTime) <= 2000) {
                        CrashSightUtils.setUserId(oaid);
                        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, oaid);
                        mImpl.mOaid = oaid;
                    }
                }
            });
            // A dynamic proxy implements the optional OaidInterface so this class compiles without
            // that module; calls on the proxy go to oaidHandler.
            Object proxy = Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{oaidCallBackClass}, oaidHandler);
            Method getOaid = oaidUtilsClass.getDeclaredMethod("getOaid", Activity.class, oaidCallBackClass);
            Object oaidUtils = oaidUtilsClass.newInstance();
            getOaid.invoke(oaidUtils, activity, proxy);
        } catch (Exception exception) {
            exception.printStackTrace();
            Logger.i("ChannelInterfaceProxy.未接入oaid, 初始化assets配置");

        }
    }

    /**
     * Set to true by the OAID callback whenever it fires, whether or not it carries a value.
     */
    private boolean isOaidCallback;

    /**
     * Blocks the calling thread while polling for mImpl.mOaid every 500 ms. Starting from 0 it
     * checks at 0, 500, 1000, 1500 and 2000, so it sleeps at most 2500 ms before the call with
     * 2500 returns. An interrupt ends the polling early.
     */
    protected void setOaid(int totalTime) {
        if (TextUtils.isEmpty(mImpl.mOaid) && totalTime <= 2000) {
            Logger.i("ChannelInterfaceProxy.检测oaid获取：" + totalTime);
            try {
                Thread.sleep(500);
                setOaid(totalTime + 500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onStart(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onStart");
        mImpl.onStart();
        // The static HomeKeyReceiver.stop flag is false while the activity is started and set true
        // again in onStop.
        HomeKeyReceiver.stop = false;
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onRestart");
        mImpl.onRestart();
    }

    @Override
    public void onPause(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onPause");
        mImpl.onPause();
    }

    @Override
    public void onStop(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onStop");
        mImpl.onStop();
        HomeKeyReceiver.stop = true;
    }

    @Override
    public void onDestroy(Activity activity) {
        Logger.i("ChannelInterfaceProxy.onDestroy");
        //上报程序结束
        Logger.i("ChannelInterfaceProxy.程序终止");
        AccessDynamicMgr.dynamicInstance().AppStatus(AppStatus.TERMINATE);
        LoadingManager.hide();
        // Must stay paired with the registration in onCreate; unregistering a receiver that was
        // never registered throws.
        activity.getApplicationContext().unregisterReceiver(homeKeyReceiver);
        mImpl.onDestroy();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.i("ChannelInterfaceProxy.onActivityResult");
        mImpl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.i("ChannelInterfaceProxy.onNewIntent");
        mImpl.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.i("ChannelInterfaceProxy.onSaveInstanceState");
        mImpl.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        Logger.i("ChannelInterfaceProxy.onBackPressed");
        mImpl.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.i("ChannelInterfaceProxy.onRequestPermissionsResult");
        for (String permission : permissions) {
            // The request code is expected to be Math.abs(permission.hashCode()) of the requested
            // permission. Only grantResults[0] is checked, so with one permission per request a
            // denial shows PermissionUtils' explanatory dialog.
            if (requestCode == Math.abs(permission.hashCode()) && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.showDialog(mImpl.mActivity, permission);
            }
            // Each returned permission is removed from PermissionUtils whether it was granted or
            // not.
            PermissionUtils.removePermission(permission);
        }
        mImpl.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.i("ChannelInterfaceProxy.dispatchKeyEvent");
        mImpl.dispatchKeyEvent(event);
        // The impl's result is ignored; false is returned regardless.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.i("ChannelInterfaceProxy.dispatchTouchEvent");
        mImpl.dispatchTouchEvent(ev);
        return false;
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig, Resources resources) {
        Logger.i("ChannelInterfaceProxy.onConfigurationChanged");
        // A non-default font scale is reset before the impl sees the change, keeping sizes set by
        // the game independent of the system font setting.
        if (newConfig.fontScale != 1) {
            getResources(resources);
        }
        mImpl.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public Resources getResources(Resources res) {
        if (res.getConfiguration().fontScale != 1) {
            //防止系统字体影响设置字体大小
            Configuration configuration = new Configuration();
            // setToDefaults gives fontScale the value 1, which is then applied to res with its
            // current display metrics.
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void logout() {
        Logger.i("ChannelInterfaceProxy.logout");
        // The impl's logout is posted to the UI thread, so this method may be called from any
        // thread.
        mImpl.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImpl.logout();
            }
        });
    }

    @Override
    public void exit() {
        Logger.i("ChannelInterfaceProxy.exit");
        mImpl.exit();
    }

    @Override
    public void pay(final PayParams payParams) {
        mImpl.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i("ChannelInterfaceProxy.pay:" + payParams.toString());

                //回调游戏支付
                AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_PAY);
                if (mImpl.checkParams(payParams)) {
                    mImpl.pay(payParams);
                }
            }
        });
    }

    @Override
    public void report(EventType eventType, PlayerInfo playerInfo) {
        Logger.i("ChannelInterfaceProxy.PlayerInfo:" + playerInfo.toString());
        mImpl.report(eventType, playerInfo);
        // The impl always gets the event first; the URL scan below cannot affect it, and any
        // exception it throws is swallowed.
        try {
            String extra = playerInfo.getExtra();
            if (TextUtils.isEmpty(extra)) {
                return;
            }
            // A plain substring test: any extra text containing one of the keys, even inside a
            // value, goes on to clsReport.
            if (extra.contains(urlKeys[0]) || extra.contains(urlKeys[1]) || extra.contains(urlKeys[2])) {
                clsReport(extra);
            }
        } catch (Exception exception) {

        }


    }

    /**
     * extra is read as comma-separated key:value pairs. For example, "gameServerUrl:a.b:80,zone:1"
     * gives gameServerUrl → "a.b:80" and zone → "1", and only the first is pinged. Synchronized
     * because urlList is shared across calls.
     */
    private synchronized void clsReport(String extra) {
        Map<String, String> map = new HashMap<>();
        String[] keys = extra.split(",");
        for (String key : keys) {
            // The limit of 2 keeps later colons, such as a port, inside the value. A segment with
            // no colon has no k[1], so the exception reaches report's catch and nothing from that
            // extra is pinged.
            String k[] = key.split(":", 2);
            map.put(k[0].trim(), k[1].trim());
        }
        for (String key : urlKeys) {
            String url = map.get(key);
            if (!TextUtils.isEmpty(url)) {
                if (!urlList.contains(url)) {
                    ClsUtils.ping(url);
                    urlList.add(url);
                }
            }
        }
    }


    /**
     * Each value is pushed to AccessDynamicMgr under its DynamicType key. The network state is
     * queried twice, once for the update and once for the log.
     */
    protected void updateDeviceInfo(Activity activity) {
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
        Logger.i("网络类型 == " + NetUtils.getNetWorkState(activity));
        String language = null;
        // Locale tags are read only on API 24 and later; older devices go straight to the fallback
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = activity.getResources().getConfiguration().getLocales().toLanguageTags();
        }
        // Covers both pre-24 devices and an empty tag list, so Language always receives a
        // non-empty value.
        if (TextUtils.isEmpty(language)) {
            language = "zh-Hans-CN";
        }
        AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Language, language);
    }

    protected static void showAgreementDialog(Activity activity, Map<String, String> params) {
        String customerMessage = params.get("message");
        // Removes the text up to and including the first full-width comma, so book-title-quoted
        // names before it are not matched. If there is no such comma, indexOf gives -1, the
        // substring is empty and message equals customerMessage.
        String message = customerMessage.replace(customerMessage.substring(0, customerMessage.indexOf("，") + 1), "");
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(customerMessage);
        Pattern p = Pattern.compile("《(.*?)》");
        Matcher m = p.matcher(message);
        int i = 0;
        try {
            while (m.find()) {
                // Links are numbered in match order: the first 《…》 found takes params "0", the
                // next "1", and so on. A missing key gives a null url.
                String url = params.get(i + "");
                String content = m.group();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        HLBrowserActivity.start(activity, url);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#1992CF"));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                // The span is placed at the first occurrence of the matched text in the full
                // customerMessage. A title repeated earlier in the text therefore gets the link at
                // that earlier spot.
                text.setSpan(clickableSpan, customerMessage.indexOf(content), customerMessage.indexOf(content) + content.length(), 0);
                ++i;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Falls back to a built-in title when the localization table has no "tip" entry.
        String title = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
        if (TextUtils.isEmpty(title)) {
            title = "温馨提示";
        }
        new HLAgreementDialog(activity)
                .setTitle(title)
                .setContent(text)
                .setConfirmClickListener(new HLAgreementDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        AccessDynamicMgr.dynamicInstance().FinishDialog();
                    }
                }).setCancelClickListener(new HLAgreementDialog.OnCancelClickListener() {
            @Override
            public void cancel() {
                Logger.i("开始执行退出");
                // Declining the agreement backgrounds and finishes the activity, opens the home
                // screen, then kills this process.
                activity.moveTaskToBack(true);
                activity.finish();
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(i);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).show();
    }

    protected abstract void register(Activity activity);


    private void setConfig(Activity activity) {
        String internalPath = activity.getApplicationContext().getFilesDir().getAbsolutePath();
        String resPath = FileUtils.getResPath(activity.getApplicationContext());
        Logger.i("JNI proxy 参数false ---" + Thread.currentThread().getName());
        // The paths are set first with the third argument false; the same call with true follows
        // only after all required config files are copied.
        AccessConfigMgr.cfgInstance().SetCfg(internalPath, resPath, false);
        Logger.i("进行JNI代理设置");
        try {
            Intent intent = activity.getIntent();
            Uri uri = intent.getData();
            // Any app may launch us with a URI: only a debuggable build takes a proxy from it.
            if (uri != null && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                String secret = uri.getQueryParameter("secret");
                String host = uri.getQueryParameter("host");
                String port = uri.getQueryParameter("port");
                String type = uri.getQueryParameter("type");
                if (!TextUtils.isEmpty(secret) && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
                    Logger.e("host：" + host + "\nport：" + port);
                    FastSdk.setProxy(TextUtils.isEmpty(type) ? 0 : 1, secret.replace(" ", "+"), host, port);
                    Logger.e("start print log..");
                    Logger.isDebug = true;
                }
            } else {
                Logger.e("no proxy..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.i("ChannelInterfaceProxy.沙箱路径 ： " + internalPath);
        Logger.i("ChannelInterfaceProxy.资源路径 ： " + resPath);
        // A proxy described by the proxy info under resPath is passed to AccessDynamicMgr only
        // when host, port and pwd are all non-empty. A null parse result skips it.
        JSONObject jsonObject = JSON.parseObject(AssetCopyUtils.getProxyInfo(resPath));
        if (jsonObject != null) {
            String proxyHost = jsonObject.getString("host");
            String proxyPort = jsonObject.getString("port");
            String pwd = jsonObject.getString("pwd");
            if (!TextUtils.isEmpty(proxyHost) && !TextUtils.isEmpty(proxyPort) && !TextUtils.isEmpty(pwd)) {
                AccessDynamicMgr.dynamicInstance().ConfigProxy(pwd, proxyHost, proxyPort);
                Logger.i("ChannelInterfaceProxy.设置代理:" + proxyHost + ",port:" + proxyPort);
            }
        }
        AccessDynamicMgr.dynamicInstance().SetOutputLevel(3);
        // The develop.config result is only logged; a failed copy does not stop initialisation.
        boolean developConfig = FileUtils.copyAssetAndWrite(activity.getApplicationContext(), "develop.config", resPath);
        if (developConfig) {
            Logger.i("develop.config write ok!");
        }
        boolean accessConfig = FileUtils.copyAssetAndWrite(activity.getApplicationContext(), "access.config", resPath);
        // The && means access_localization.ini is copied only when access.config succeeded; both
        // must succeed before register and the enabling SetCfg call run.
        if (accessConfig && FileUtils.copyAssetAndWrite(activity.getApplicationContext(), "access_localization.ini", resPath)) {
            register(activity);
            Logger.i("init setConfig ---" + Thread.currentThread().getName());
            AccessConfigMgr.cfgInstance().SetCfg(internalPath, resPath, true);
        } else {
            // On failure, a channel_init_failed CustomerAction event goes through report, then
            // FastSdk.hlSystemListener is notified with the init failure.
            Logger.e("配置文件不存在!");
            PlayerInfo playerInfo = new PlayerInfo();
            playerInfo.setClassField("configuration file does not exist!");
            playerInfo.setExtendAction("channel_init_failed");
            playerInfo.setPhylum("1.3");
            report(EventType.CustomerAction, playerInfo);
            FastSdk.hlSystemListener.onInitFailed("初始化失败!配置文件不存在!");
        }
    }

    public static void initCrashSight(Context context) {
        // Both values come from the local config; if either is empty, CrashSight is not
        // initialised.
        String crashUrl = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashServerUrl");
        String crashSightId = AccessFetchMgr.fetchInstance().LocalConfigVal("androidCrashSightId");
        if (TextUtils.isEmpty(crashUrl) || TextUtils.isEmpty(crashSightId)) {
            Logger.i("crash参数为空");
            return;
        }
        Logger.i("crash初始化url：" + crashUrl);
        Logger.i("crash初始化appId：" + crashSightId);
        // With a null context, the application context of AbsActivityManager's current activity is
        // used instead.
        CrashSightUtils.init(context == null ? AbsActivityManager.getInstance().getCurrentActivity().getApplicationContext() : context, crashUrl, crashSightId, false);
    }

}
