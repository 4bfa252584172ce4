/*
 * Starts a cropped gallery pick for UploadDiagnosisRecordActivity when external storage is
 * mounted. Otherwise it shows the insert-SD hint and leaves photoUri unchanged.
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

/**
 * 从相册选取诊断图片：选中的图片裁剪为 320x320 存到 photoUri，结果以请求码 50 返回。
 */
class RecordGalleryClickListener implements View.OnClickListener {
	final UploadDiagnosisRecordActivity activity;
	RecordGalleryClickListener(UploadDiagnosisRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Toast.makeText(activity,R.string.msg_insert_sd_hint, Toast.LENGTH_SHORT).show();
		}else{
			// photoUri is set before launching so that the activity can read the file at that path
			// when the result returns; the millisecond timestamp gives each pick its own name.
			activity.photoUri = Uri.parse(Paths.tempDir + "temp_" + new Date().getTime()+".jpg");
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			// The picture comes back through the file named by EXTRA_OUTPUT rather than as bitmap
			// data in the result intent.
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			activity.startActivityForResult(intent, 50);
		}
	}
};
