/*
 * Tracks the app's open activities in one static synchronized list and closes them on request.
 * Activities enter through popActivity and leave through pushActivity, finishActivity or the
 * destroy callback installed by registerActivityListener, which also reports a return to the
 * foreground from HomeKeyReceiver's flags. The list's last element is treated as the current
 * activity, so it only tracks the front when activities are added in order through popActivity.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.model.AppStatus;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.view.LoadingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AbsActivityManager {
    /**
     * volatile pairs with the double-checked lock in getInstance so no thread sees a partly built
     * instance.
     */
    private volatile static AbsActivityManager instance = null;

    //存放所有打开的activity
    protected static List<Activity> mActivitys = Collections.synchronizedList(new LinkedList<Activity>());

    private AbsActivityManager() {
    }

    public static AbsActivityManager getInstance() {
        if (null == instance) {
            synchronized (AbsActivityManager.class) {
                if (null == instance) {
                    instance = new AbsActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 只启动一次，初始化，Activity切换监听
     */
    public void registerActivityListener(Application application) {
        //监听activity跳转
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Each call registers a further callback, so calling it more than once handles every
            // event more than once; below API 14 nothing is registered.
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    // When the first activity starts after isBackHome was set, the app reports
                    // ACTIVE and both flags are cleared, so later starts report nothing.
                    if (HomeKeyReceiver.isBackHome) {
                        Logger.i("程序进入前台");
                        AccessDynamicMgr.dynamicInstance().AppStatus(AppStatus.ACTIVE);
                        HomeKeyReceiver.stop = false;
                        HomeKeyReceiver.isBackHome = false;

                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Every pause sets stop, which is cleared only in the foreground branch above.
                    HomeKeyReceiver.stop = true;

                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    Logger.i("监听到进入了新的activity:" + activity.getClass());
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    Logger.i("监听到Activity被销毁:" + activity.getClass());
                    // Only tracked activities are removed; activities never added through
                    // popActivity are ignored here.
                    if (mActivitys != null && !mActivitys.isEmpty()) {
                        //存在移除
                        if (mActivitys.contains(activity)) {
                            pushActivity(activity);
                        }
                    }
                }
            });
        }
    }

    /**
     * 添加Activity到容器中，只能在创建时（oncreate）调用
     *
     * @param oneActivity 新界面,未加入栈中的
     */
    public void popActivity(Activity oneActivity) {
        Logger.i("添加Activity:" + oneActivity.getClass());
        // An activity already present is skipped, so the list holds no duplicates.
        if (!mActivitys.contains(oneActivity)) {
            mActivitys.add(oneActivity);
        }
    }

    /**
     * 移除指定的界面
     *
     * @param oneActivity
     */
    public void pushActivity(Activity oneActivity) {
        mActivitys.remove(oneActivity);
    }

    /**
     * 获取当前最前端的activity
     *
     * @return
     */
    public Activity getCurrentActivity() {
        if (mActivitys == null || mActivitys.isEmpty()) {
            return null;
        }
        // The last added entry counts as frontmost; null is returned when nothing is tracked.
        return mActivitys.get(mActivitys.size() - 1);
    }

    /**
     * 逐个关闭界面，只能通过界面oncreate 添加（结合popActivity）
     */
    public void finishCurrentActivity() {
        if (mActivitys == null || mActivitys.isEmpty()) {
            return;
        }
        finishActivity(mActivitys.get(mActivitys.size() - 1));
    }

    /**
     * 根据指定的activity关闭，比如register页面
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        // Nothing happens for a null activity or an empty list; otherwise any loading view is
        // hidden before the activity is removed and finished.
        if (mActivitys != null && !mActivitys.isEmpty() && activity != null) {
            Logger.i("检测loading并关闭");
            LoadingManager.hide();
            mActivitys.remove(activity);
            activity.finish();
        }
    }

    /**
     * 根据指定的activity class关闭，比如指定自己创建的返回键activity
     *
     * @param classActivity
     */
    public void finishActivity(Class<?> classActivity) {
        Logger.i("关闭Activity界面:" + classActivity);
        if (mActivitys != null && !mActivitys.isEmpty()) {
            // Walks backwards because finishActivity removes element i, which only shifts elements
            // already visited; only the exact class matches, so subclasses stay open.
            for (int i = mActivitys.size() - 1; i >= 0; i--) {
                if (mActivitys.get(i).getClass().equals(classActivity)) {
                    finishActivity(mActivitys.get(i));
                }
            }
        }
    }

    /**
     * 逐个退出所有activity
     */
    public void finishAllActivity() {
        if (mActivitys != null) {
            //遍历副本，finishActivity会从列表中移除元素
            for (Activity activity : new ArrayList<>(mActivitys)) {
                finishActivity(activity);
            }
        }
        // Also drops any entry added while the copy was being finished.
        mActivitys.clear();
    }


    public List<Activity> getAllActivities() {
        // Returns the live shared list, not a copy; per Collections.synchronizedList, callers
        // iterating it must synchronize on it.
        return mActivitys;
    }
}
