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
		// Status 0, 500 and -10 end here before msg.what is read, so neither message updates the
		// views on failure.
		if (activity.status == 0 || activity.status == 500) {
			Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		}else if (activity.status == -10) {
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		}else if(msg.what == 1){
			if (!StringUtils.a(activity.healthRecord.getDiseaseName())) {
				activity.diseaseText.setText("您选择的疾病：" + activity.healthRecord.getDiseaseName());
			}
			activity.visitDateText.setText(activity.healthRecord.getVisitDate());
			if (!StringUtils.a(activity.healthRecord.getDiseaseIds())) {
				// Ids split on commas and names on double spaces, as the submit listener joins
				// them. names needs at least as many entries as ids, e.g. "3,7" with "A  B  ".
				// Every id must parse as a long.
				String[] ids = activity.healthRecord.getDiseaseIds().split(",");
				String[] names = activity.healthRecord.getDiseaseNames().split("  ");
				activity.diseaseItems = new ArrayList<TradeRecord>();
				for (int i = 0; i < ids.length; i++) {
					TradeRecord item = new TradeRecord();
					item.setId(Long.valueOf(ids[i]));
					item.setName(names[i]);
					item.setChecked(true);
					activity.diseaseItems.add(item);
				}
				UploadDiagnosisRecordActivity.showImages(activity, activity.diseaseItems);
			}
			// The deletion list starts empty for each loaded record; long-press appends to it.
			activity.deletedImages = new StringBuffer();
			activity.imageGroup = activity.healthRecord.getImageGroup();
			for (int i = 0; i < activity.imageGroup.getImagePaths().size(); i++) {
				// Stored paths get baseUrl in front, so loaded images are full URLs, unlike local
				// captures.
				activity.imagePaths.add(new StringBuilder(String.valueOf(activity.imageGroup.getBaseUrl())).append(activity.imageGroup.getImagePaths().get(i)).toString());
			}
			activity.imageAdapter.notifyDataSetChanged();
		}else if(msg.what == 2 ) { 
			activity.diseaseTable.removeAllViews();
			UploadDiagnosisRecordActivity.showImages(activity,activity.diseaseItems);
		}
		activity.progressDialog.dismiss();
	}
};
