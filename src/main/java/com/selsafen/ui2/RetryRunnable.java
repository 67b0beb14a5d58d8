package com.selsafen.ui2;

import com.selsafen.ui2.generic.AppConfig;

/**
 * The opcode expired: registers again, and until the server answers, calls are refused with the
 * status message.
 */
final class RetryRunnable implements Runnable {

    final MainActivity activity;

    RetryRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppConfig.retrying = true;
        AppConfig.lastValue = AppConfig.statusMessage;
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        AppConfig.sipService.register(MainActivity.appContext);
    }
}
