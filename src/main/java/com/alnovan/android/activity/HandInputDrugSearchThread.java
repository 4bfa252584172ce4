/*
 * Worker thread that replaces the activity's drug list with a fresh load, then posts an empty
 * message so the UI handler can show the results.
 */
package com.alnovan.android.activity;

class HandInputDrugSearchThread extends Thread {

    final HandInputDrugSearchListener listener;

    HandInputDrugSearchThread(HandInputDrugSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.drugList = listener.activity.loadDrugList();
        listener.activity.uiHandler.obtainMessage().sendToTarget();
    }
}
