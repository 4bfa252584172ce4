/*
 * Shows and edits a user's opinion of one drug in one diagnosis record: scores for effect, side
 * effects and price, one score per symptom, and free feedback. onCreate reads the record and drug
 * ids, binds the views and starts DiagnosisRecordInfoLoadThread2 behind a progress dialog.
 * showRecord then fills the views from the comments map, and the submit button's listener receives
 * this activity.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.TradeRecord;

import java.util.Iterator;
import java.util.Map;

/**
 * 用药评价：疗效、副作用、价格三项评分，每个症状一项评分，以及文字反馈。
 */
public class DiagnosisRecordInfoCommonActivity extends Activity {
	/** 1 means success, -10 a failed host connection, 0 any other failure. */
	int state = 1;
	ProgressDialog progressDialog;
	/**
	 * Keys read by showRecord: "symptomMap" (a Map of TradeRecord values), "effectScore",
	 * "sideEffectScore" and "priceScore" (Float) and "commentContent" (String).
	 */
	Map comments;
	OrderGroup loginInfo;
	Long hbjlId, drugId;
	Handler handler = new DiagnosisRecordInfoHandler2(this);
	StringBuffer textBuffer;
	LinearLayout symptomLayout;
	RatingBar effectBar, sideEffectBar, priceBar;
	EditText feedbackEdit;

	/**
	 * Shows the saved opinion: one row per symptom (tag = symptom id) and the three bars. The keys
	 * are absent when nothing was loaded.
	 */
	void showRecord() {
		// With nothing loaded the views keep their defaults.
		if (comments == null) {
			return;
		}
		// Cleared so a second call does not add the symptom rows twice.
		symptomLayout.removeAllViews();
		Map symptomMap = (Map) comments.get("symptomMap");
		if (symptomMap != null) {
			// Rows appear in the iteration order of the map's values.
			for (Iterator it = symptomMap.values().iterator(); it.hasNext();) {
				TradeRecord symptom = (TradeRecord) it.next();
				// Inflated against symptomLayout for its layout params but not attached, since
				// addView below does that.
				View row = LayoutInflater.from(this).inflate(R.layout.listitem_symptom_score, symptomLayout, false);
				TextView nameView = (TextView) row.findViewById(R.id.symptomTv);
				nameView.setText(symptom.getTitle());
				// The tag keeps the symptom's record id with its row; the amount below is used
				// directly as the star rating.
				nameView.setTag(symptom.getRecordId());
				((RatingBar) row.findViewById(R.id.symptomRB)).setRating(symptom.getAmount());
				symptomLayout.addView(row);
			}
		}
		setRating(effectBar, comments.get("effectScore"));
		setRating(sideEffectBar, comments.get("sideEffectScore"));
		setRating(priceBar, comments.get("priceScore"));
		if (comments.get("commentContent") != null) {
			feedbackEdit.setText((String) comments.get("commentContent"));
		}
	}

	private void setRating(RatingBar bar, Object score) {
		// A missing score leaves the bar at its current rating; a present one must be a Float or
		// the cast throws.
		if (score != null) {
			bar.setRating(((Float) score).floatValue());
		}
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.topBarTextView);
		titleView.setText(R.string.title_activity_drug_comment);
		ImageView navLeft = (ImageView) findViewById(R.id.nav_left);
		navLeft.setVisibility(View.VISIBLE);
		navLeft.setOnClickListener(new DiagnosisRecordInfoCloseListener(this));
		effectBar = (RatingBar) findViewById(R.id.effectRB);
		sideEffectBar = (RatingBar) findViewById(R.id.sideEffectRB);
		priceBar = (RatingBar) findViewById(R.id.priceRB);
		symptomLayout = (LinearLayout) findViewById(R.id.symptomScoreLL);
		feedbackEdit = (EditText) findViewById(R.id.feedbackEt);
		Button submitButton = (Button) findViewById(R.id.btn_rightBottom);
		submitButton.setOnClickListener(new DiagnosisRecordSubmitListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drug_comment);
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		// openCommonActivity stores both as Long objects; if an extra is absent the field is null.
		hbjlId = (Long) getIntent().getSerializableExtra("hbjlId");
		drugId = (Long) getIntent().getSerializableExtra("drugId");
		initViews();
		progressDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.msg_operate_processing_alert), true);
		new DiagnosisRecordInfoLoadThread2(this).start();
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
