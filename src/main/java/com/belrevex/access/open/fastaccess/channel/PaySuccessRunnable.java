/*
 * Runnable that reports a successful payment to the game's FastSdk payment listener with an empty
 * message, keeping the pay notify it received.
 */
package com.belrevex.access.open.fastaccess.channel;

import com.dalverix.platform.library.model.notify.CorePayNotify;

class PaySuccessRunnable implements Runnable {
    final CorePayNotify payNotify;

    PaySuccessRunnable(CorePayNotify payNotify) {
        this.payNotify = payNotify;
    }

    @Override
    public void run() {
        FastSdk.hlPaymentListener.onPaySuccess("");
    }
}
