/*
 * Runnable that reports a failed payment to the game's FastSdk payment listener with an empty
 * message, keeping the pay notify it received.
 */
package com.belrevex.access.open.fastaccess.channel;

import com.dalverix.platform.library.model.notify.CorePayNotify;

class PayFailedRunnable implements Runnable {
    final CorePayNotify payNotify;

    PayFailedRunnable(CorePayNotify payNotify) {
        this.payNotify = payNotify;
    }

    @Override
    public void run() {
        FastSdk.hlPaymentListener.onPayFailed("");
    }
}
