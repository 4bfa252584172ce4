/*
 * Worker thread that replaces recordList with a fresh load and posts message 1, which
 * HealthManagerHandler treats as a load result.
 */
package com.alnovan.android.activity;

class HealthManagerLoadThread extends Thread {

    final HealthManagerActivity activity;

    HealthManagerLoadThread(HealthManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordList = activity.loadRecords();
        activity.uiHandler.obtainMessage(1).sendToTarget();
    }
}
