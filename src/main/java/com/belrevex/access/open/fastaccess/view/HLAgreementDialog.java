/*
 * Agreement variant of CommonDialog with agree and disagree labels, whose message text can follow
 * links once shown.
 */
package com.belrevex.access.open.fastaccess.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * 隐私协议弹窗：内容中的链接可点击
 */
public class HLAgreementDialog extends CommonDialog {

    public HLAgreementDialog(Context context) {
        super(context);
        setConfirmBtnStr("同意");
        setCancelBtnStr("不同意");
    }

    @Override
    public void show() {
        // Must run first: dialog and its message view exist only after the parent's show.
        super.show();
        // 书名号链接可点击
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
