/*
 * Lets the user pick an image and upload it. The select button opens a content picker.
 * onActivityResult resolves the chosen item to a file path through the media store, accepts only
 * paths ending in jpg or png, keeps that path in imagePath and shows a preview. The upload button
 * then passes the file to HttpTransport.uploadFile and writes the returned status on the button.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.api.HttpTransport;
import com.alnovan.android.common.TagLogger;

import java.io.File;
import java.io.InputStream;

/**
 * 上传头像
 */
public class LoginUploadActivity extends Activity implements View.OnClickListener {
	private static String uploadUrl = "http://203.0.113.12:8011/pd/upload/fileUpload.do";
	private Button selectButton;
	private Button uploadButton;
	private ImageView imageView;
	TagLogger logger = TagLogger.forClass(LoginUploadActivity.class);

	/**
	 * Null until a valid image has been picked; the upload button checks it before sending.
	 */
	String imagePath = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginupload);
		selectButton = (Button) findViewById(R.id.selectImage);
		uploadButton = (Button) findViewById(R.id.uploadImage);

		selectButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.imageView);
	}

	private void showInvalidImageDialog() {
		AlertDialog.Builder message = new AlertDialog.Builder(LoginUploadActivity.this)
				.setTitle("提示")
				.setMessage("您选择的不是有效的图片").
						setPositiveButton("确定",
								new LoginUploadDialogListener(LoginUploadActivity.this));
		message.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									final Intent data) {
		if (resultCode == -1) {
			// resultCode为-1(RESULT_OK)才表示是正确的返回信息
			Uri uri = data.getData();// 获得用户选择图片的uri
			logger.error("BID", "uri = " + uri);
			try {
				String[] proj = {MediaStore.Images.Media.DATA};
				// 从媒体库中查询图片的路径
				Cursor cursor = managedQuery(uri, proj, null, null, null);
				if (cursor != null) {
					ContentResolver cr = this.getContentResolver();
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，这个很重要，
					// 要不然会产生Index out of Bounds异常
					cursor.moveToFirst();
					// 最后根据索引值获取图片路径
					String path = cursor.getString(column_index);
					// The check is case-sensitive and looks at the suffix only, so photo.JPG and
					// photo.jpeg are rejected.
					if (!path.endsWith("jpg") && !path.endsWith("png")) {
						this.showInvalidImageDialog();
					} else {
						imagePath = path;
						// The preview is decoded from the content URI rather than from the path.
						InputStream in = cr.openInputStream(uri);
						Bitmap bitmapParam = BitmapFactory.decodeStream(in);
						in.close();

						imageView.setImageBitmap(bitmapParam);

					}
				} else {
					this.showInvalidImageDialog();
				}
			} catch (Exception e) {
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.selectImage:

				// Any app that can supply an image may answer; the result returns with request
				// code 1, and onActivityResult handles any successful result without checking that
				// code.
				Intent intent = new Intent();
				/* 开启Pictures画面Type设定为image */
				intent.setType("image/*");
				/* 使用Intent.ACTION_GET_CONTENT这个Action */
				intent.setAction(Intent.ACTION_GET_CONTENT);
				/* 取得相片后返回本画面 */
				startActivityForResult(intent, 1);
				break;
			case R.id.uploadImage:

				if (imagePath == null) {
					Toast.makeText(this, "请选择图片！", 1000).show();
				} else {

					File fileDude = new File(imagePath);

					if (fileDude != null) {
						// The returned status number replaces the button's label.
						int status = HttpTransport.uploadFile(fileDude, uploadUrl);
						uploadButton.setText(String.valueOf(status));
					}

				}
				break;
		}

	}

}
