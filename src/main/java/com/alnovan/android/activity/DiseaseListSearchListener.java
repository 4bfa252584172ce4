/*
 * Starts a disease search when the search button is clicked. It shows a progress dialog, then
 * starts AddAddressSaveThread, which runs the query and posts message 1 to activity.handler. That
 * handler dismisses the dialog.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.alnovan.android.R;

class DiseaseListSearchListener implements View.OnClickListener {
    final DiseaseListActivity activity;

    DiseaseListSearchListener(DiseaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 显示进度条
        activity.progressDialog = ProgressDialog.show(activity, "",
                activity.getResources().getString(R.string.msg_operate_processing_alert), true);

        new AddAddressSaveThread(DiseaseListSearchListener.this).start();
    }
}
