package com.belrevex.access.open.fastaccess.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * 隐私协议弹窗：内容中的链接可点击
 */
public class HLAgreementDialog {
    private final Context context;
    private String title;
    private CharSequence content;
    private String confirmBtnStr = "同意";
    private String cancelBtnStr = "不同意";
    private OnConfirmClickListener confirmClickListener;
    private OnCancelClickListener cancelClickListener;

    public HLAgreementDialog(Context context) {
        this.context = context;
    }

    public HLAgreementDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public HLAgreementDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public HLAgreementDialog setConfirmBtnStr(String confirmBtnStr) {
        this.confirmBtnStr = confirmBtnStr;
        return this;
    }

    public HLAgreementDialog setCancelBtnStr(String cancelBtnStr) {
        this.cancelBtnStr = cancelBtnStr;
        return this;
    }

    public HLAgreementDialog setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }

    public HLAgreementDialog setCancelClickListener(OnCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(confirmBtnStr, (dialog, which) -> confirmClickListener.confirm());
        if (cancelClickListener != null) {
            builder.setNegativeButton(cancelBtnStr, (dialog, which) -> cancelClickListener.cancel());
        }
        AlertDialog dialog = builder.show();
        // 书名号链接可点击
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnConfirmClickListener {
        void confirm();
    }

    public interface OnCancelClickListener {
        void cancel();
    }
}
