/*
 * Launches the camera for a diagnosis photo only when external storage is mounted; otherwise it
 * shows a hint toast. The chosen output location is stored in the activity's photoUri so the
 * result callback knows where the picture was saved.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.Paths;

import java.util.Date;

class RecordPhotoClickListener implements View.OnClickListener {  
	final UploadDiagnosisRecordActivity activity;
	RecordPhotoClickListener(UploadDiagnosisRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Toast.makeText(activity,R.string.msg_insert_sd_hint, Toast.LENGTH_SHORT).show();
		}else{
			// The current time in milliseconds makes the name distinct, as temp_<millis>.jpg in
			// Paths.tempDir.
			activity.photoUri = Uri.parse(Paths.tempDir + "temp_" + new Date().getTime()+".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			// The capture result returns to the activity under request code 55.
			activity.startActivityForResult(intent, 55);
		}
	}
};
