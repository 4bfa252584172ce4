/*
 * Background thread that replaces the rebate list with a fresh load, then sends an empty message
 * to refreshHandler to update the screen.
 */
package com.alnovan.android.activity;

import android.os.Message;

class RebateLoadThread extends Thread {

    private final RebateActivity activity;

    RebateLoadThread(final RebateActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.rebates = activity.loadRebates();
        final Message message = new Message();
        activity.refreshHandler.sendMessage(message);
    }
}
