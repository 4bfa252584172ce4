/*
 * Main-thread handler for the record screen that reacts to the delete thread (what 2) and the load
 * thread (what 1). It reads status and recordList from the activity to decide what to show.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

class HealthManagerHandler extends Handler {

    final HealthManagerActivity activity;

    HealthManagerHandler(HealthManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 0 comes from a failed delete and 500 from elsewhere; both show the same network message.
        if(activity.status == 500 || activity.status == 0){
            Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
        }else if(activity.status == -10){
            Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
        }else {
            // A delete only needs the adapter refreshed, since the thread has already removed the
            // row.
            if (msg.what == 2) {
                activity.recordAdapter.notifyDataSetChanged();
                Toast.makeText(activity, R.string.msg_user_success_operate, Toast.LENGTH_SHORT).show();
            } else if (activity.recordList == null || activity.recordList.size() == 0) {
                activity.pullDownList.setVisibility(View.INVISIBLE);
                activity.status = 2;
                Toast.makeText(activity, R.string.noSearchResult, Toast.LENGTH_SHORT).show();
            } else {
                activity.bindAdapter();
                activity.updateMoreState();
                activity.pullDownList.setVisibility(View.VISIBLE);
            }
        }

        // Runs on every path, so the progress dialog closes even after an error.
        activity.progressDialog.dismiss();
    }

}
