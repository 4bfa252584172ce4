/*
 * Opens a diagnosis record from the list. Records whose item count equals IdConstants.ID_ONE open
 * UploadDiagnosisRecordActivity and wait for a result; all others open
 * DiagnosisRecordInfoActivity. Both screens receive the record id, the patient id, and the headUrl
 * and nickname of the current person's entry in remindViewMap.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnovan.android.common.IdConstants;
import com.alnovan.android.domain.OrderInfo;

class HealthManagerItemClickListener implements AdapterView.OnItemClickListener {

    final HealthManagerActivity activity;

    HealthManagerItemClickListener(HealthManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions run one ahead of recordList indices, so row 1 maps to index 0.
        OrderInfo record = activity.recordList.get(position-1);
        // Looked up by the patient id already chosen on the activity; both branches read from this
        // entry, so it must exist.
        activity.currentRemindUser = activity.remindViewMap.get(activity.patientId);

        if(record.getItemCount() == IdConstants.ID_ONE){
            Intent intent = new Intent(activity, UploadDiagnosisRecordActivity.class);
            // Only this branch passes the record's index, together with request code 105.
            intent.putExtra("position", position-1);
            intent.putExtra("hbjlId", record.getOrderId());
            intent.putExtra("patientId", activity.patientId);
            intent.putExtra("headUrl", activity.currentRemindUser.getRemarkText());
            intent.putExtra("nickname", activity.currentRemindUser.getBuyerName());
            activity.startActivityForResult(intent, 105);
        } else {
            Intent intent = new Intent(activity, DiagnosisRecordInfoActivity.class);
            intent.putExtra("hbjlId", record.getOrderId());
            intent.putExtra("patientId", activity.patientId);
            intent.putExtra("headUrl", activity.currentRemindUser.getRemarkText());
            intent.putExtra("nickname", activity.currentRemindUser.getBuyerName());

            activity.startActivity(intent);
        }
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
