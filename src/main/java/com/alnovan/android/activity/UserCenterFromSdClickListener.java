/*
 * Handles a tap on the pick-from-album choice of the user center screen. With external storage
 * mounted, it asks the system for any image through ACTION_GET_CONTENT, passing the activity's
 * photoUri as EXTRA_OUTPUT and its requestPickPhoto code, so the activity's onActivityResult
 * receives the pick; otherwise a toast asks for an SD card.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

/**
 * 从相册选取头像：选中的图片写到photoUri，返回后由onActivityResult裁剪
 */
class UserCenterFromSdClickListener implements View.OnClickListener {

	/**
	 * The screen that supplies photoUri and the request code and receives the result; the listener
	 * keeps no state of its own.
	 */
	final UserCenterActivity activity;

	UserCenterFromSdClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The picture goes to a file in external storage, so without it only a hint is shown.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(activity, R.string.msg_insert_sd_hint, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			activity.startActivityForResult(intent, activity.requestPickPhoto);
		}
	}
}
