/*
 * Init and system events from the core.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.InitInfo;

public interface CoreSystemNotify {

    //初始化成功
    void InitSuccess(InitInfo initInfo);

    //初始化后系统加载完成
    void LoadSystemSuccess();

    //初始化失败
    void InitFailed();

    //热修复补丁已下载，参数为补丁路径
    void LoadHotFix(String version);

    void DoLoadingUI();
}
