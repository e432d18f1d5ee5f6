/*
 * UI requests from the core: views, toasts, dialogs and the loading view.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.SdkViewFlag;

public interface CoreUINotify {

    //打开SDK界面
    void ShowSDKView(SdkViewFlag viewFlag);

    //独立toast
    void PopAloneToast(String content);

    //界面上的toast
    void PopViewToast(String content);

    //弹框，关闭后回调FinishDialog或CancelDialog
    void PopDialog(Dialog dialog);

    void ShowLoading(String message);

    void HideLoading();

    void CloseCurrentView();
}
