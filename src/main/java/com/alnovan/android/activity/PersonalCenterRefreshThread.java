/*
 * Background thread that runs the activity's loadData off the UI thread, then sends an empty
 * message to the activity's handler so the results are applied there.
 */
package com.alnovan.android.activity;

import android.os.Message;

class PersonalCenterRefreshThread extends Thread {

    private final PersonalCenterActivity activity;

    PersonalCenterRefreshThread(final PersonalCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadData();
        final Message msg = new Message();
        activity.handler.sendMessage(msg);
    }
}
