/*
 * Main-thread handler run after rebates load. resultCode 500 or -10 shows that status, and a null
 * or empty list sets noMoreFlag to 2 and shows status 2. Otherwise the status is hidden, the
 * adapter is bound, the more-state is updated and the list is shown. The progress dialog is
 * dismissed on every path.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RebateHandler extends Handler {

    private final RebateActivity activity;

    RebateHandler(final RebateActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (activity.resultCode == 500) {
            activity.supportHelper.showStatus(500);
        } else if (activity.resultCode == -10) {
            activity.supportHelper.showStatus(-10);
        } else if (activity.rebates == null || activity.rebates.size() == 0) {
            activity.noMoreFlag = 2;
            activity.supportHelper.showStatus(2);
        } else {
            activity.supportHelper.hideStatus();
            activity.bindAdapter();
            activity.updateMoreState();
            activity.pullDownListView.setVisibility(View.VISIBLE);
        }
        activity.progressDialog.dismiss();
    }
}
