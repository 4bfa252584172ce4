/*
 * Lets the user type a drug name, prefilled from the "drugName" extra, and attach a picture from
 * the gallery or the camera. Results return to onActivityResult. There, request code 55 sends
 * photoUri to the crop screen, and codes 50 and 56 show photoUri in the preview and store its
 * path. For that reason photoUri must already be set before any of these results arrive.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alnovan.android.R;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DrugInputActivity extends Activity {

	int pendingRequest = 1;

	/**
	 * 药品名
	 */
	EditText drugNameEdit;

	/**
	 * 照相或选择图片
	 */
	private ImageView cameraView, pictureView;

	/**
	 * 确认
	 */
	private Button okButton;

	/**
	 * 取消，关闭本activity
	 */
	private ImageButton closeButton;

	/**
	 * 显示预览照片
	 */
	private ImageView picPreview;

	/**
	 * 照相图片
	 */
	File photoFile;

	/**
	 * One URI shared by the capture, crop and preview steps; the crop intent writes its output
	 * back to this same URI.
	 */
	Uri photoUri;
	
	String imageName;

	/**
	 * 设置等待网络服务提示消息
	 */
	ProgressDialog progressDialog;

	com.alnovan.android.domain.GoodsDetail drugInfo;

	/**
	 * Login data from AppCache, read in onCreate before the views are set up.
	 */
	OrderGroup loginInfo;
	
	/**
	 * Created with this activity so handler code can reach its fields.
	 */
	Handler inputHandler = new DrugInputHandler(this);

	/**
	 * 提交的药品名，由DrugInputSubmitClick在UI线程写入
	 */
	String drugName;

	/**
	 * 提交状态(1：正常，-10：连接失败，500：请求异常)
	 */
	int status = 1;

	/**
	 * 选择图片路径
	 */
	String photoPath = null;

	/**
	 * 控件初始化
	 */
	private void initViews() {
		cameraView = (ImageView) findViewById(R.id.iv_camera);

		pictureView = (ImageView) findViewById(R.id.iv_picture);

		okButton = (Button) findViewById(R.id.btn_ok);

		closeButton = (ImageButton) findViewById(R.id.ib_close);

		drugNameEdit = (EditText) findViewById(R.id.et_drug);

		// A missing extra gives null, which the EditText shows as empty text.
		drugNameEdit.setText(getIntent().getStringExtra("drugName"));

		picPreview = (ImageView) findViewById(R.id.v_pic);
	}

	

	/**
	 * @Title: decodeUri 
	 * @Description: 将图片Uri解码为位图，失败时返回null
	 */
	private Bitmap decodeUri(Uri selectedImage) {
		// Returns null when the URI cannot be opened; decodeStream also gives null for data it
		// cannot decode, and the preview then shows nothing.
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = getContentResolver().openInputStream(selectedImage);
			bitmap=BitmapFactory.decodeStream(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether or not decoding worked; a failing close is only logged.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return bitmap;
	}

	/**
	 * @Title:  bindListeners
	 * @Description: 事件绑定
	 */
	private void bindListeners() {
		pictureView.setOnClickListener(new PictureClickListener(this));
		cameraView.setOnClickListener(new DrugInputCameraClick(this));
		closeButton.setOnClickListener(new DrugInputCloseClick(this));
		okButton.setOnClickListener(new DrugInputSubmitClick(this));
	}


	/**
	 * 
	 * @Description: 显示图片
	 */
	private void showPicture() {
		// photoPath takes the path part of photoUri as is; for a file URI that is the file's
		// location.
		photoPath = photoUri.getPath();
		Bitmap bitmap = null;
		bitmap = decodeUri(photoUri);
		picPreview.setImageBitmap(bitmap);
	}

	/**
	 * 裁切
	 * @Title: cropImage
	 * @param uri
	 */
	public void cropImage(Uri uri) {  
	      
	    // Asks the system crop screen for a 1:1 crop scaled to 320 by 320 pixels. The result is
	    // written as JPEG back to the same uri rather than returned in the result intent
	    // ("return-data" false). The result comes back as request code 56.
	    Intent intent = new Intent("com.android.camera.action.CROP");  
	    intent.setDataAndType(uri, "image/*");  
	    intent.putExtra("crop", "true");  
	    // aspectX aspectY 是宽高的比例  
	    intent.putExtra("aspectX", 1);  
	    intent.putExtra("aspectY", 1);  
	    // outputX outputY 是裁剪图片宽高  
	    intent.putExtra("outputX", 320);  
	    intent.putExtra("outputY", 320);  
	    intent.putExtra("scale", true);  
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);  
	    intent.putExtra("return-data", false);  
	    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());   
	    intent.putExtra("noFaceDetection", true); // face detection  
	    startActivityForResult(intent,56);  
	}  
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip every branch, including the call to super.
		if (resultCode == RESULT_OK) {
			if (50 == requestCode) {// 读取相册图片
				showPicture();
			} else if (55 == requestCode) {// 拍摄图片
				// A new camera shot is not shown yet; it goes to cropping first, and the cropped
				// image returns as code 56.
				cropImage(photoUri);
			}else if (56 == requestCode) {// 裁剪后得到图片
				showPicture();
			} 
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 无标题
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 屏幕内容布局
		super.setContentView(R.layout.activity_drug_input);
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ",this);
		// 初始化控件
		initViews();
		// 事件绑定
		bindListeners();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// progressDialog stays null until some submit code assigns it, so the null check covers a
		// screen closed before any submit.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

}
