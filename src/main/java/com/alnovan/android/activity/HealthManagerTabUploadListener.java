/*
 * Upload button for the health manager tabs. It reads the selected person from whichever child
 * activity is showing and opens the matching upload screen, waiting for a result.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class HealthManagerTabUploadListener implements View.OnClickListener {

    final HealthManagerTabActivity activity;

    HealthManagerTabUploadListener(HealthManagerTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Tab 0 must host a HealthManagerActivity and every other tab a MedicalReportActivity,
        // because the cast follows the tab index.
        if(activity.tabHost.getCurrentTab()==0){
            // The child is also kept in the tab activity's field, not just used here.
            activity.recordActivity = (HealthManagerActivity)activity.getCurrentActivity();
            intent.putExtra("patientId", activity.recordActivity.getPatientId());
            intent.putExtra("headUrl", activity.recordActivity.getCurrentRemindUser().getRemarkText());
            intent.putExtra("nickname", activity.recordActivity.getCurrentRemindUser().getBuyerName());
            intent.setClass(activity, UploadDiagnosisRecordActivity.class);
            // Request code 100 for diagnosis uploads and 90 for reports keep the two results
            // apart.
            activity.startActivityForResult(intent, 100);
        }else{
            activity.reportActivity = (MedicalReportActivity)activity.getCurrentActivity();
            intent.putExtra("patientId", activity.reportActivity.getSelectedUserId());
            intent.setClass(activity, UploadMedicalReportActivity.class);
            activity.startActivityForResult(intent, 90);
        }
    }
}
