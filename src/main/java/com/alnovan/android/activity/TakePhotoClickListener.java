/*
 * Starts the camera for OrderConfirmActivity. When external storage is mounted, it builds a temp
 * file path under Paths.tempDir from the current time and keeps it as activity.photoUri. It then
 * starts the image capture intent with that output under request code 55. Otherwise it shows a
 * storage hint toast.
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

class TakePhotoClickListener implements View.OnClickListener {
    
    final OrderConfirmActivity activity;
    
    TakePhotoClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Environment.getExternalStorageState().equals( //
                android.os.Environment.MEDIA_MOUNTED)) {
            
            // The millisecond time keeps names distinct, for example temp_123.jpg at 123 ms. The
            // URI is kept on the activity so it can be used after the camera returns.
            activity.photoUri = Uri.parse( //
                Paths.tempDir + "temp_" + (new Date()).getTime() + ".jpg");
            Intent intent = new Intent( //
                MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra( //
                MediaStore.EXTRA_OUTPUT, activity.photoUri);
            activity.startActivityForResult(intent, //
                55);
        } else {
            Toast.makeText( activity, //
                R.string.msg_insert_sd_hint, //
                Toast.LENGTH_SHORT).show();
        }
    }
}
