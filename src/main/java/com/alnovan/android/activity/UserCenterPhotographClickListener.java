/*
 * Handles a tap on the take-a-photo choice of the user center screen. With external storage
 * mounted, it starts the camera with ACTION_IMAGE_CAPTURE, giving the activity's photoUri as
 * EXTRA_OUTPUT and its requestTakePhoto code, so the activity's onActivityResult gets the result;
 * otherwise a toast asks for an SD card.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

/**
 * 拍照作头像：相机把照片写到photoUri，返回后由onActivityResult显示
 */
class UserCenterPhotographClickListener implements View.OnClickListener {

	/**
	 * The screen that supplies photoUri and the request code and receives the result; the listener
	 * keeps no state of its own.
	 */
	final UserCenterActivity activity;

	UserCenterPhotographClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The camera writes to a file in external storage, so without it only a hint is shown.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(activity, R.string.msg_insert_sd_hint, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			activity.startActivityForResult(intent, activity.requestTakePhoto);
		}
	}
}
