/*
 * Launches the camera for a photo on the advice form when external storage is mounted; otherwise a
 * toast with the SD-card hint is shown. The output URI is kept on the activity and the result
 * comes back under request code 55.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.Paths;

import java.util.Date;

class TakePhotoClickListener2 implements OnClickListener {

    final SeekAdviceInfoActivity activity;
    
    TakePhotoClickListener2(SeekAdviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The name uses the current time in milliseconds, e.g. temp_123456.jpg under
            // Paths.tempDir, so each shot gets a fresh file name.
            String path = Paths.tempDir + "temp_" + (new Date()).getTime() + ".jpg";
            // Stored before launching because the same URI goes to the camera as EXTRA_OUTPUT;
            // parsing a plain path gives a URI with no scheme.
            activity.photoUri = Uri.parse(path);
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
            activity.startActivityForResult(it, 55);
        } else {
            Toast.makeText(activity, R.string.msg_insert_sd_hint, Toast.LENGTH_SHORT).show();
        }
    }
}
