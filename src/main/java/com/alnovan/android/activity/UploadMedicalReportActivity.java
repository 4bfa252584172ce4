/*
 * Collects a medical report for a patient: a treatment date set through the date picker, plus
 * photos taken with the camera or picked and cropped from the gallery. Image paths accumulate in
 * imagePaths, which the grid's MedicalImageAdapter shares. uploadReport shows a progress dialog
 * and starts MedicalReportUploadThread, and MedicalReportResultHandler is built with this
 * activity.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.MedicalImageAdapter;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.BitmapUtil;
import com.alnovan.android.common.DateTimePicker;
import com.alnovan.android.domain.OrderGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadMedicalReportActivity extends Activity{
    ArrayList<String> imagePaths = new ArrayList<String>();
	GridView gridView;
 	BaseAdapter imageAdapter;
	Uri photoUri;
	private Button cameraButton, photoButton,saveButton;
	private DateTimePicker dateTimePicker;
	EditText treatmentDate;
	Long patientId;
	OrderGroup loginInfo;
	Map resultMap;
	int status=1;
	ProgressDialog progressDialog;
	Handler handler = new MedicalReportResultHandler(this);
	List uploadFiles;

	private ImageView navLeft;

	private void initViews(){
		treatmentDate = (EditText)findViewById(R.id.treatmentDateET);
		// TYPE_NULL keeps the soft keyboard from opening, so the date is edited through the picker
		// listener attached in initListeners.
		treatmentDate.setInputType(InputType.TYPE_NULL);
		dateTimePicker = new DateTimePicker(this);

		this.imageAdapter = new MedicalImageAdapter(this, this.imagePaths);
		this.gridView = (GridView) findViewById(R.id.grv_content);
		this.gridView.setAdapter(this.imageAdapter);
		
		this.cameraButton = (Button) findViewById(R.id.toCameraBtn);
		this.photoButton = (Button) findViewById(R.id.toPhotoBtn);
		this.saveButton = (Button) findViewById(R.id.topBtn);
		this.saveButton.setBackgroundResource(R.drawable.bt_save_white_selector);
		this.saveButton.setVisibility(View.VISIBLE);
		TextView textView = (TextView) findViewById(R.id.topBarTextView);
	    textView.setText(R.string.title_activity_report_physical);
	    
		navLeft = (ImageView) findViewById(R.id.nav_left);
		navLeft.setVisibility(View.VISIBLE);
	}
	
	private void initListeners() {
		this.treatmentDate.setOnClickListener(dateTimePicker.getDateListener());
		this.photoButton.setOnClickListener(new MedicalReportGalleryClickListener(this));
		this.cameraButton.setOnClickListener(new MedicalReportPhotoClickListener(this));
		this.gridView.setOnItemLongClickListener(new MedicalReportItemLongClickListener(this));
		this.saveButton.setOnClickListener(new MedicalReportSubmitClickListener(this));
		this.navLeft.setOnClickListener(new MedicalReportFinishListener(this));
	}
	
	/**
	 * The dialog is shown before the thread starts; onDestroy dismisses it if the activity goes
	 * away first.
	 */
	final void uploadReport(){
		progressDialog = ProgressDialog.show(UploadMedicalReportActivity.this, "", getResources().getString(R.string.msg_operate_processing_alert), true);
		new MedicalReportUploadThread(this).start();
	}
	
    /**
     * Requests a square 320×320 JPEG crop written back over the source uri. Because return-data is
     * false, the cropped image comes back only through that file. The result returns as request
     * 56.
     */
    public void cropImage(Uri uri) {  
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        intent.putExtra("crop", "true");  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        intent.putExtra("outputX", 320);  
        intent.putExtra("outputY", 320);  
        intent.putExtra("scale", true);  
        intent.putExtra("output", uri);  
        intent.putExtra("return-data", false);  
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
        intent.putExtra("noFaceDetection", true); // no face detection  
        startActivityForResult(intent, 56);  
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        
        // Request 50 with RESULT_OK (-1): the camera wrote to photoUri. The file is compressed in
        // place, its path is added, and the grid is refreshed.
        if( (requestCode == 50) && (resultCode == -1) ){ //Take Picture Back
        	BitmapUtil.compressImage(photoUri.getPath());//压缩拍照
        	imagePaths.add(photoUri.getPath());
        	imageAdapter.notifyDataSetChanged();
        }
        else if( (requestCode == 55) && (resultCode == -1) )//Pick Picture Back
        	cropImage(photoUri);
        else if( (requestCode == 56) && (data != null) ){//crop back
        	// Crop return: accepted whenever an intent comes back, whatever the resultCode.
        	BitmapUtil.compressImage(photoUri.getPath());//裁剪并压缩拍照
        	this.imagePaths.add(photoUri.getPath());
        	imageAdapter.notifyDataSetChanged();
        }
    }  
	
	@Override
	 protected void onCreate(Bundle savedInstanceState){
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_upload_medical_report);
		loginInfo = (OrderGroup)AppCache.getCached("LOGININFO_OBJ", this);
		// getLongExtra yields 0 when the "patientId" extra is absent.
		patientId = this.getIntent().getLongExtra("patientId", 0);
		initViews();
		initListeners();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Closes a still-showing dialog so it does not outlive the activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
