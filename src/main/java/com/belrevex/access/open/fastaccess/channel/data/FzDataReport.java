/*
 * Starts Analysys reporting and forwards game events to AnalyseSysUtil. update reads the app key
 * and upload address from local config, initializes the agent with logging off, sets the static
 * game and channel ids, and then registers a callback for FangZhou data. Base events are mapped to
 * create_role, level_up or enter_server, and other base actions are ignored. Non-base events pass
 * on their extend action as the event name.
 */
package com.belrevex.access.open.fastaccess.channel.data;

import android.app.Activity;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataType;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.utils.Logger;

public class FzDataReport {
    private  static  final  String TAG="fangzhou---";

    /**
     * 初始化数据上报
     * @param activity
     */
    public void update(final Activity activity){
        Logger.data(TAG,"方舟SDKinit");
        String fzKey = AccessFetchMgr.fetchInstance().LocalConfigVal("fzAppKey");
        String fzApi = AccessFetchMgr.fetchInstance().LocalConfigVal("fzScheme");
        // Debug level 0 turns agent logging off; the ids below are assigned after init but before
        // the callback is registered.
        AnalyseSysUtil.getInstance().initConfig(activity,fzKey,fzApi,0);
       AnalyseSysUtil.mChannelId=AccessFetchMgr.fetchInstance().LocalConfigVal("biChannelId");
       AnalyseSysUtil.mGameId=AccessFetchMgr.fetchInstance().LocalConfigVal("biGameId");
        AccessDataMgr.dataInstance().Register(AdType.FangZhou, data -> {
              try {
                  Logger.data(TAG,"game send fz data:"+JSON.toJSONString(data));
                  if (data.isBaseEvent()) {
                      if (data.getAction() == DataType.CreateRole) {
                          AnalyseSysUtil.getInstance().track(activity, "create_role", data);
                      } else if (data.getAction() == DataType.LevelUp) {
                          AnalyseSysUtil.getInstance().track(activity, "level_up", data);
                      } else if (data.getAction() == DataType.EnterServer) {
                          AnalyseSysUtil.getInstance().track(activity, "enter_server", data);
                      }
                  } else  {
                      String action = data.getExtendAction();
                      // The extend action becomes the event name that AnalyseSysUtil routes on,
                      // for example start_pay or payment.
                      AnalyseSysUtil.getInstance().track(activity, action, data);
                  }
              }
              catch (Exception e){
                  Logger.data(TAG,"fangzhou send Data exception:"+e.getMessage());
              }

        });
    }

}
