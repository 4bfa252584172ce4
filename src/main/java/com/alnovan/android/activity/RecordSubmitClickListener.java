/*
 * Collects the checked symptom boxes, checks the form and starts the record upload. Checkbox tags
 * become a comma-separated id list and checkbox texts a double-space-separated name list, both
 * stored on the shared record. The treatment date and local image files are then gathered, a
 * progress dialog is shown and RecordSubmitThread sends the data.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.IdConstants;
import com.alnovan.android.common.StringUtils;

import java.io.File;
import java.util.ArrayList;

class RecordSubmitClickListener implements View.OnClickListener {  
	final UploadDiagnosisRecordActivity activity;
	RecordSubmitClickListener(UploadDiagnosisRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Fresh buffers on each click, so earlier selections never pile up.
		activity.checkedIds = new StringBuffer();
		activity.checkedNames = new StringBuffer();
		TableLayout tablelayout = activity.symptomLayout;
		for (int i = 0; i < tablelayout.getChildCount(); i++) {
			TableRow tablerow = (TableRow) tablelayout.getChildAt(i);
			for (int j = 0; j < tablerow.getChildCount(); j++) {
				// Every cell of each row is cast to CheckBox, so the layout must hold only
				// checkboxes.
				CheckBox checkBox = (CheckBox) tablerow.getChildAt(j);
				if (checkBox.isChecked()) {
					// Each id is prefixed with a comma: tags 3 and 7 give ",3,7", and the leading
					// comma is cut below, leaving "3,7".
					activity.checkedIds.append(",").append(checkBox.getTag());
					// Each name ends with two spaces, the separator the load handler splits on
					// when a record is read back.
					activity.checkedNames.append(checkBox.getText()).append("  ");
				}
			}
		}
		// With nothing checked, the record keeps its previous ids and names.
		if (!StringUtils.isEmpty(activity.checkedIds.toString())) {
			activity.checkedIds = new StringBuffer(activity.checkedIds.toString().substring(1));
			activity.record.setDeliveryTime2(activity.checkedIds.toString());
			activity.record.setPayTime(activity.checkedNames.toString());
		}
		if (StringUtils.isEmpty(activity.treatmentDate.getText().toString())) {
			Toast.makeText(activity, R.string.msg_visiting_date_input, Toast.LENGTH_SHORT).show();
		}else{
			activity.record.setOrderNo(activity.treatmentDate.getText().toString());
			// The item count comes from IdConstants.ID_ONE through its string form.
			activity.record.setItemCount(Integer.parseInt(IdConstants.ID_ONE.toString()));
			// The image check comes after the date check, so a missing date is reported first.
			if(activity.imagePaths.size() == 0){
				Toast.makeText(activity, R.string.msg_img_upload_Diagn, Toast.LENGTH_SHORT).show();
			}else{
				activity.uploadFiles = new ArrayList<File>();
				for (int i = 0; i < activity.imagePaths.size(); i++) {
					// Paths containing "http:/" or "https:/" are skipped; only local files go into uploadFiles.
					if (activity.imagePaths.get(i).indexOf("http:/") == -1 && activity.imagePaths.get(i).indexOf("https:/") == -1) {
						activity.uploadFiles.add(new File(activity.imagePaths.get(i)));
					}
				}
				activity.progressDialog = ProgressDialog.show(activity, "", 
						activity.getResources().getString(R.string.msg_operate_processing_alert), true);
				// The thread gets this listener and reaches the activity through its activity
				// field.
				new RecordSubmitThread(this).start();
			}
		}
	}
};
