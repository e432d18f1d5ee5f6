/*
 * Singleton front for event reporting. init builds a FzDataReport and calls update with the
 * activity. sendData forwards an action and a copy of its map to AnalyseSysUtil.track.
 */
package com.belrevex.access.open.fastaccess.data;

import android.app.Activity;

import com.belrevex.access.open.fastaccess.channel.data.AnalyseSysUtil;
import com.belrevex.access.open.fastaccess.channel.data.FzDataReport;

import java.util.HashMap;
import java.util.Map;

/**
 * 方舟数据上报入口
 */
public class FzDataInfo {
    private static final FzDataInfo INSTANCE = new FzDataInfo();

    public static FzDataInfo getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化方舟上报并注册核心库数据回调
     */
    public void init(Activity activity) {
        new FzDataReport().update(activity);
    }

    /**
     * 游戏事件上报, map 复制一份再交给 track (track 会改写传入的 map)
     */
    public void sendData(Activity activity, String action, Map<String, Object> map) {
        // A null map throws NullPointerException from the HashMap copy before track is reached.
        AnalyseSysUtil.getInstance().track(activity, action, new HashMap<String, Object>(map));
    }
}
