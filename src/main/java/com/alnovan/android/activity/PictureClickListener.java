/*
 * Opens an image picker with crop extras for DrugInputActivity. Before launching, it sets the
 * activity's photoUri to a new file in Paths.tempDir, so the cropped result is written there. If
 * external storage isn't mounted, it shows a hint and launches nothing.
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
 * 从相册选取图片事件
 */
class PictureClickListener implements View.OnClickListener {

	/** 所属DrugInputActivity的对象实例 */
	final DrugInputActivity activity;

	PictureClickListener(DrugInputActivity activity) {
		this.activity = activity;
	}

	/**
	 * The picked image is cropped to 320x320 into photoUri, which the activity previews when
	 * request 50 comes back.
	 */
	@Override
	public void onClick(View view) {
		//判断sd卡是否存在
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// In this case, photoUri is left unchanged and no picker starts.
			Toast.makeText(activity, R.string.msg_insert_sd_hint, Toast.LENGTH_SHORT).show();
		} else {
			// The name carries the current time in milliseconds, e.g. temp_<millis>.jpg, so each
			// pick writes a new file.
			activity.photoUri = Uri.parse(Paths.tempDir + "temp_" + new Date().getTime() + ".jpg");
			Intent it = new Intent(Intent.ACTION_GET_CONTENT);
			it.setType("image/*");
			it.putExtra("crop", "true");
			// An aspect of 1 to 1 keeps the crop box square.
			it.putExtra("aspectX", 1);
			it.putExtra("aspectY", 1);
			it.putExtra("outputX", 320);
			it.putExtra("outputY", 320);
			// With return-data false the image isn't placed in the result intent; it is read from
			// photoUri instead.
			it.putExtra("return-data", false);
			// 指定裁剪后图片存储路径
			it.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			activity.startActivityForResult(it, 50);
		}
	}

}
