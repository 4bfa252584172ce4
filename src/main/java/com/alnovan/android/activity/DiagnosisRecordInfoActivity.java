/*
 * Loads one diagnosis record by the id in the "hbjlId" extra on a background thread and shows its
 * details, with the header's avatar and nickname taken straight from the intent. onCreate binds
 * the views, shows a progress dialog and starts DiagnosisRecordInfoLoadThread; loadRecord leaves
 * its outcome in the record and status fields. Report images become clickable thumbnails, a drug
 * entry can open the comment screen through openCommonActivity, and the remark screen's result
 * updates the remark count.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.api.HealthRecordApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.DensityUtils;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.MediaSet;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.OrderInfo;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 诊断记录详情：疾病、症状、就诊日期、医院、药店、用药列表、诊断图片和备注条数。
 */
public class DiagnosisRecordInfoActivity extends Activity {
	/**
	 * Taken from the "hbjlId" extra; 0 when the extra is absent.
	 */
	Long recordId;
	OrderGroup loginInfo;
	OrderInfo record;
	/** 1 means success, -10 a failed host connection, 0 any other failure. */
	int status = 1;
	ProgressDialog progressDialog;
	ListView diagnosisList;
	TextView diseaseNameView, symptomView, createDateView, hospitalNameView, drugStoreNameView, rowCountView;
	View scrollView;
	private LinearLayout reportLayout;
	Handler handler = new DiagnosisRecordInfoHandler(this);

	/**
	 * Runs on the load thread; on failure record keeps its previous value.
	 */
	final void loadRecord() {
		try {
			// Reset on each call so an earlier failure is not reported again.
			status = 1;
			record = HealthRecordApi.getDiagnosisRecordInfo(loginInfo, recordId);
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			status = -10;
		} catch (Exception e) {
			e.printStackTrace();
			status = 0;
		}
	}

	/**
	 * One thumbnail per report file. The tag is the full image URL (base URL + file name), which
	 * the image click listener hands to the image pager.
	 */
	void showReportFiles(MediaSet mediaSet) {
		// Cleared first so that calling this again replaces the thumbnails instead of adding to
		// them; a null set or image list leaves the strip empty.
		reportLayout.removeAllViews();
		if (mediaSet == null || mediaSet.getImages() == null) {
			return;
		}
		for (int i = 0; i < mediaSet.getImages().size(); i++) {
			String url = String.valueOf(mediaSet.getMediaTitle()) + mediaSet.getImages().get(i);
			ImageView imageView = new ImageView(this);
			// A 70 dp square, converted to pixels for the screen density, while setMargins below
			// takes raw pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DensityUtils.dp2px(this, 70f), DensityUtils.dp2px(this, 70f));
			params.setMargins(5, 5, 5, 5);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setTag(url);
			ImageLoaderHelper.displayImage(url, imageView);
			imageView.setOnClickListener(new DiagnosisRecordInfoImageClickListener(this));
			reportLayout.addView(imageView);
		}
	}

	/**
	 * 打开用药评价
	 */
	public void openCommonActivity(Long drugId) {
		Intent intent = new Intent(this, DiagnosisRecordInfoCommonActivity.class);
		// The comment screen reads both back with getSerializableExtra, so the Long objects are
		// passed as they are.
		intent.putExtra("hbjlId", recordId);
		intent.putExtra("drugId", drugId);
		startActivity(intent);
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.topBarTextView);
		titleView.setText(R.string.title_activity_diagnosis_record_info);
		ImageView navLeft = (ImageView) findViewById(R.id.nav_left);
		navLeft.setVisibility(View.VISIBLE);
		navLeft.setOnClickListener(new DiagnosisRecordInfoBackListener(this));

		ImageView headImage = (ImageView) findViewById(R.id.headImgIv);
		String headUrl = getIntent().getStringExtra("headUrl");
		// An empty or missing "headUrl" falls back to the bundled no_head picture.
		if (!StringUtils.isEmpty(headUrl)) {
			ImageLoaderHelper.displayImage(headUrl, headImage);
		} else {
			headImage.setImageResource(R.drawable.no_head);
		}
		((TextView) findViewById(R.id.ownNameTV)).setText(getIntent().getStringExtra("nickname"));

		scrollView = findViewById(R.id.sv_recordInfo);
		diseaseNameView = (TextView) findViewById(R.id.diseaseNameTv);
		symptomView = (TextView) findViewById(R.id.symptomValueTv);
		createDateView = (TextView) findViewById(R.id.dateTv);
		hospitalNameView = (TextView) findViewById(R.id.hospitalNameTv);
		drugStoreNameView = (TextView) findViewById(R.id.drugStoreNameTv);
		rowCountView = (TextView) findViewById(R.id.remarkCntTv);
		diagnosisList = (ListView) findViewById(R.id.drugUseLv);
		reportLayout = (LinearLayout) findViewById(R.id.reportImgLL);
		findViewById(R.id.remarkRL).setOnClickListener(new DiagnosisRecordInfoRemindListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The remark screen returns 0x41 with the new remark count.
		if (resultCode == 0x41 && data != null) {
			// The data check matters because a result can arrive without an intent; with no
			// "remarkCnt" extra the count reads 0.
			int count = data.getIntExtra("remarkCnt", 0);
			rowCountView.setText("(" + count + "条)");
			// The tag keeps the count as a number, so it can be read back without parsing the
			// text; a count of 3 shows "(3条)".
			rowCountView.setTag(count);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diagnosis_record_info);
		// The logged-in user's object as cached by AppCache; the API call needs it.
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		recordId = getIntent().getLongExtra("hbjlId", 0);
		// Views are bound before the load thread starts, so they are in place when its result is
		// shown.
		initViews();
		progressDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.msg_operate_processing_alert), true);
		new DiagnosisRecordInfoLoadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog does not outlive its window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
