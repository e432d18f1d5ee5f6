/*
 * Picks a channel-specific application delegate by reflection and runs the SDK's startup
 * configuration. getInstance builds the delegate once, falling back to the do-nothing
 * VoidApplicationImpl when the channel class cannot be loaded or built, and at once calls
 * setConfig, which applies optional proxy settings, copies two asset config files and passes the
 * sandbox and resource paths to AccessConfigMgr. Later, onApplicationCreate sets up SPUtils and
 * then loads the hot-fix patch; the other lifecycle hooks only log unless a subclass overrides
 * them.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessConfigMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.access.hotfix.PatchManager;
import com.belrevex.access.log.LogUtils;
import com.belrevex.access.open.fastaccess.utils.FileUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.SPUtils;

import java.lang.reflect.Constructor;

/**
 * 说明: Application委托给应用各个渠道工程
 */
public abstract class AbstractApplicationImpl {
    private static AbstractApplicationImpl mInstance;

    /**
     * 扩展渠道获取Application的方式
     *
     * @param application
     * @return
     */
    public static synchronized AbstractApplicationImpl getInstance(Application application) {
        // Synchronized lazy creation, so setConfig runs once, on the thread that first calls this;
        // debug logging is switched on before anything else.
        if (mInstance == null) {
            LogUtils.getInstance().setDebug(true);
            // 解析出所需要callback的类名
            String channelApplication = "com.belrevex.access.channel.impl.AccessApplicationImpl";
            try {
                // Any Exception from loading the class, finding its no-argument constructor,
                // constructing it or casting the result leads to the VoidApplicationImpl fallback.
                Class<?> cls = Class.forName(channelApplication);
                Constructor<?> mConstructor = cls.getConstructor();
                mInstance = (AbstractApplicationImpl) mConstructor.newInstance();
                //复制资源
                Logger.e("start copy resources..");
            } catch (Exception e) {
                mInstance = new VoidApplicationImpl();
            }
            // copy资源到指定目录
            mInstance.setConfig(application);
        }
        return mInstance;
    }

    /**
     * 初始化一些工具和模块组件
     *
     * @param application
     */
    private static void initOtherCfg(Application application) {
        Context baseContext = application.getApplicationContext();
        // Both steps need a non-null application context; SPUtils is set up first because
        // PatchManager.loadDex reads the patch path and failure flag from it.
        if (baseContext != null) {
            //SP工具初始化
            SPUtils.getInstance().init(baseContext);
            //热修复，补丁模块初始化
            PatchManager.loadDex(baseContext);
        }

    }

    private static class VoidApplicationImpl extends AbstractApplicationImpl {

        @Override
        public boolean isExtendChannelApplication(Application application) {
            return false;
        }
    }

    /**
     * The fallback answers false; channel subclasses decide for themselves.
     */
    public abstract boolean isExtendChannelApplication(Application application);

    /**
     * A subclass overriding this must call super, or SPUtils setup and patch loading are skipped.
     */
    public void onApplicationCreate(Application application) {
        Logger.i("onApplicationCreate:" + application);
        initOtherCfg(application);
    }

    public void onApplicationTerminate(Application application) {
        Logger.i("onApplicationTerminate:" + application);
    }

    public void attachBaseContext(Application application, Context base) {
        Logger.i("attachBaseContext:" + application);
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
        Logger.i("onConfigurationChanged:" + application);
    }

    /**
     * access初始化
     */
    private void setConfig(Application application) {
        // The flag is set on entry, so it is true even when the config files fail to copy and
        // SetCfg is never called.
        GlobalConfig.isSetCfg = true;
        final String sandboxPath = application.getFilesDir().getAbsolutePath();
        final String resPath = FileUtils.getResPath(application);
        String proxyInfo = AssetCopyUtils.getProxyInfo(resPath);
        JSONObject jsonObject = JSON.parseObject(proxyInfo);
        if (jsonObject != null) {
            String host = jsonObject.getString("host");
            String port = jsonObject.getString("port");
            String pwd = jsonObject.getString("pwd");
            // A proxy is configured only when host, port and password are all non-empty; otherwise
            // none is set and nothing is logged.
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !TextUtils.isEmpty(pwd)) {
                AccessDynamicMgr.dynamicInstance().ConfigProxy(pwd, host, port);
                Logger.i("设置代理:" + host + ",prot:" + port);
            }
        }
        AccessDynamicMgr.dynamicInstance().SetOutputLevel(3);
        boolean accessConfig = FileUtils.copyAssetAndWrite(application, "access.config", resPath);
        // Short-circuits: the localization file is copied only after access.config succeeds, and
        // SetCfg runs only when both copies succeed.
        boolean accessLocalization = accessConfig && FileUtils.copyAssetAndWrite(application, "access_localization.ini", resPath);
        if (accessConfig && accessLocalization) {
            Logger.i("1 init setConfig false ---" + Thread.currentThread().getName());
            AccessConfigMgr.cfgInstance().SetCfg(sandboxPath, resPath, false);
        } else {
            Logger.e("配置文件不存在!");
        }
    }

}
