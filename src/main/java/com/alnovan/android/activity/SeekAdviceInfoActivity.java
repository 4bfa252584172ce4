/*
 * Collects a question, symptoms, age, remarks, gender and photos for an advice request. The
 * "drugStores" extra, when present, supplies adviceId and the title; without it adviceId stays
 * null. The photo button gets TakePhotoClickListener2 and the submit button gets
 * SeekAdviceSubmitListener, and both, like SeekAdviceHandler, receive this activity. A result for
 * request 55 compresses the file at photoUri and appends its path to imagePaths, which
 * MedicalImageAdapter shows in the grid.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.MedicalImageAdapter;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.BitmapUtil;
import com.alnovan.android.domain.HomeSection;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 寻求建议：填写问题、症状、性别、年龄、备注，可附照片，提交给附近药店（或 extra "drugStores" 指定的一家药店）。
 */
public class SeekAdviceInfoActivity extends Activity {

	EditText questionEdit;
	EditText symptomEdit;
	EditText ageEdit;
	EditText extraEdit;
	RadioGroup genderGroup;
	HomeSection advice;
	ProgressDialog loadingDialog;
	/** 1 成功，-10 连不上服务器，500 或 0 提交失败 */
	int statusCode = 1;
	Handler handler = new SeekAdviceHandler(this);
	OrderGroup loginInfo;
	/**
	 * This list is handed to the adapter once in onCreate, so changes must be made in place and
	 * followed by notifyDataSetChanged.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	List<File> imageFiles;
	BaseAdapter imageAdapter;
	Uri photoUri;
	/** 指定药店的ID，没有指定时为 null（发给附近的药店） */
	Long adviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seekadviceinfo);
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		ShopDetail store = (ShopDetail) getIntent().getSerializableExtra("drugStores");
		adviceId = store == null ? null : store.getShopId();
		TextView titleView = (TextView) findViewById(R.id.topBarTextView);
		// With a store, the title is the store's name; without one, it is the default seek-advice
		// title.
		titleView.setText(store == null ? getString(R.string.title_activity_seek_advice) : store.getShopName());
		ImageView navLeft = (ImageView) findViewById(R.id.nav_left);
		navLeft.setOnClickListener(new SeekAdviceCloseListener(this));
		navLeft.setVisibility(View.VISIBLE);
		questionEdit = (EditText) findViewById(R.id.et_question);
		symptomEdit = (EditText) findViewById(R.id.et_symptom);
		ageEdit = (EditText) findViewById(R.id.et_age);
		extraEdit = (EditText) findViewById(R.id.et_adviceRemark);
		genderGroup = (RadioGroup) findViewById(R.id.rg_sex);
		imageAdapter = new MedicalImageAdapter(this, imagePaths);
		GridView imageGrid = (GridView) findViewById(R.id.gv_advicePictures);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemLongClickListener(new AdviceImageLongClickListener(this));
		findViewById(R.id.btn_advicePhoto).setOnClickListener(new TakePhotoClickListener2(this));
		findViewById(R.id.btn_adviceSubmit).setOnClickListener(new SeekAdviceSubmitListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 55 with RESULT_OK adds a picture; a cancelled capture adds nothing.
		// photoUri must already be set by then, or getPath throws.
		if (requestCode == 55 && resultCode == RESULT_OK) {
			// The file is compressed in place before its path is listed, so the grid and the
			// submission use the compressed image.
			BitmapUtil.compressImage(photoUri.getPath());
			imagePaths.add(photoUri.getPath());
			imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is dismissed if it is still showing, so that it doesn't outlive the
		// activity's window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
