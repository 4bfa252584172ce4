/*
 * Opens the system camera for a drug photo, but only when external storage is mounted. Before
 * launching, it records on the activity the Uri the picture will be written to, so the activity
 * can find the file when request 55 returns.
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
 * 拍照事件
 */
class DrugInputCameraClick implements View.OnClickListener {

	/** 所属DrugInputActivity的对象实例 */
	final DrugInputActivity activity;
	
	/**
	 * 构造方法
	 * @param DrugInputActivity
	 */
	DrugInputCameraClick(DrugInputActivity DrugInputActivity) {
		this.activity = DrugInputActivity;
	}
	
	@Override
	public void onClick(View view) {
		//调用系统相机拍照,保存图片
	    String status = Environment.getExternalStorageState();
	    //判断sd卡是否存在
	    if(!status.equals(Environment.MEDIA_MOUNTED)) {
	        // Without mounted storage, photoUri is left unchanged and the camera is not opened.
	        Toast.makeText(activity, R.string.msg_insert_sd_hint, Toast.LENGTH_SHORT).show();
	    } else {
	    	// The millisecond timestamp gives each shot its own file name, as temp_<millis>.jpg
	    	// under Paths.tempDir.
	    	activity.photoUri = Uri.parse(Paths.tempDir + "temp_" + new Date().getTime() + ".jpg");
	        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
	        // 指定照片存储路径
	        it.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri); 
	        // Request code 55 identifies this capture in the activity's result callback.
	        activity.startActivityForResult(it, 55);
	    }
	}

}
