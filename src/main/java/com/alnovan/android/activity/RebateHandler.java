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
        // Error codes take priority over data. 500 and -10 show error states, a null or empty list
        // shows state 2, and anything else shows the list.
        if (activity.resultCode == 500) {
            activity.stateView.setState(500);
        } else if (activity.resultCode == -10) {
            activity.stateView.setState(-10);
        } else if (activity.rebates == null || activity.rebates.size() == 0) {
            activity.state = 2;
            activity.stateView.setState(2);
        } else {
            activity.stateView.hide();
            activity.bindAdapter();
            activity.showRebateList();
            activity.rebateList.setVisibility(View.VISIBLE);
        }
        // The loading dialog is closed on every path.
        activity.loadingDialog.dismiss();
    }
}
