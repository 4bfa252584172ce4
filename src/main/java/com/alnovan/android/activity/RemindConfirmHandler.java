/*
 * Renders RemindConfirmActivity once RemindConfirmLoadThread has loaded either an existing
 * reminder or the patient's default settings. It looks up the list view and closes the dialog. On
 * an error it shows a status; otherwise it fills the fields, builds the adapter and shows the
 * scroll content.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alnovan.android.R;
import com.alnovan.android.adapter.DrugReminderAdapter;
import com.alnovan.android.common.ListViewHeightHelper;

class RemindConfirmHandler extends Handler{
	final RemindConfirmActivity activity;
	
	RemindConfirmHandler(RemindConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.remindList = (RoundCornerListView)activity.findViewById(R.id.remindConLV);
		activity.progressDialog.dismiss();
		// Mode 0 shows the same 500 status as an actual 500.
		if (activity.mode == 500 || activity.mode == 0) {
			activity.requestHelper.showStatus(500);
		}else if(activity.mode == -10){
			activity.requestHelper.showStatus(-10);
		} else {
			activity.requestHelper.hideStatus();
			// For an existing reminder, the stored phone and day count prefill the fields.
			// frequencyIndex records the loaded row count, which cancelAlarms later uses as the
			// number of items to cancel.
			if(0L != activity.remindId.longValue()){
				activity.buildDrugList();
				activity.adapter = new DrugReminderAdapter(activity.listData,
						activity, R.layout.listitem_remind_confirm,activity.drugList);
				activity.phoneEdit.setText(activity.remind.getShippingNote());
				activity.numOfDayEdit.setText(activity.remind.getInvoiceType());
				activity.frequencyIndex = activity.listData.size();
			}else{
				if (activity.frequency != null) {
					String counts = activity.frequency.getZipCode();
					// zipCode and recipient hold comma-separated lists, and only the first element
					// of each is read. A first count of "0" hides the alert layout; otherwise the
					// first value prefills the phone field.
					String[] countArray = counts.split(",");
					String values = activity.frequency.getRecipient();
					String[] valueArray = values.split(",");
					if ("0".equals(countArray[0])) {
						activity.alertSetLayout.setVisibility(View.GONE);
					} else {
						activity.phoneEdit.setText(valueArray[0]);
					}
				}
				activity.buildFrequencyList();
				activity.adapter = new DrugReminderAdapter(activity.listData,
						activity, R.layout.listitem_remind_confirm,activity.drugList);
			}
			// The list is resized to its rows after the adapter is set, and only then is the
			// scroll content made visible.
			activity.remindList.setAdapter(activity.adapter);
			ListViewHeightHelper.setListViewHeight(activity.remindList);	
			activity.contentScroll.setVisibility(View.VISIBLE);
		}
	}
}
