/*
 * Main-thread handler for the diagnosis record screen, fed by the load and save threads. Status 0
 * or 500, or -10, shows an error toast. Otherwise what 1 fills the form from the loaded record and
 * what 2 redraws the symptom checkboxes. The progress dialog closes in all cases.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.TradeRecord;

import java.util.ArrayList;

class UploadRecordHandler extends Handler {
	final UploadDiagnosisRecordActivity activity;
	UploadRecordHandler(UploadDiagnosisRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.status == 0 || activity.status == 500) {
			Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		}else if (activity.status == -10) {
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		}else if(msg.what == 1){
			if (!StringUtils.isEmpty(activity.record.getCreateTime())) {
				activity.symptomSelectTv.setText("您选择的疾病：" + activity.record.getCreateTime());
			}
			activity.treatmentDate.setText(activity.record.getOrderNo());
			if (!StringUtils.isEmpty(activity.record.getDeliveryTime2())) {
				// Ids and names are parallel lists, split on commas and on two spaces, the same
				// separators the submit listener writes: "3,7" with "Fever  Cough  " gives two
				// paired items.
				String[] ids = activity.record.getDeliveryTime2().split(",");
				String[] names = activity.record.getPayTime().split("  ");
				activity.symptoms = new ArrayList<TradeRecord>();
				for (int i = 0; i < ids.length; i++) {
					TradeRecord item = new TradeRecord();
					item.setRecordId(Long.valueOf(ids[i]));
					item.setTitle(names[i]);
					item.setPaid(true);
					activity.symptoms.add(item);
				}
				activity.fillSymptoms(activity.symptoms);
			}
			// The deleted-image list starts empty for each loaded record.
			activity.deletedImages = new StringBuffer();
			activity.mediaSet = activity.record.getShipment();
			for (int i = 0; activity.mediaSet != null && i < activity.mediaSet.getImages().size(); i++) {
				// Each stored image name is prefixed with the media title: prefix "p/" and "a.jpg"
				// give "p/a.jpg".
				activity.imagePaths.add(new StringBuilder(String.valueOf(activity.mediaSet.getMediaTitle())).append(activity.mediaSet.getImages().get(i)).toString());
			}
			activity.imageAdapter.notifyDataSetChanged();
		}else if(msg.what == 2 ) { 
			// Old checkboxes are removed before refilling so they are not duplicated.
			activity.symptomLayout.removeAllViews();
			activity.fillSymptoms(activity.symptoms);
		}
		activity.progressDialog.dismiss();
	}
};
