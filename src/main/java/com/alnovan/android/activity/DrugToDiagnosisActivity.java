/*
 * Edits a follow-up visit reminder picked by the "remindId" extra. onCreate reads login data and
 * the extras, shows a progress dialog and starts DrugToDiagnosisLoadThread. queryDiagnosis fetches
 * the reminder through UyaoApi.getRemind, and queryDrugs calls DiseaseApi.getDiseaseSymptoms for a
 * disease. Both record their outcome in errorCode. When a picker returns a disease, saveReminder
 * shows a dialog and starts DrugToDiagnosisRemoveThread with its id.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.api.DiseaseApi;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 
 * @ClassName: DrugToDiagnosisActivity 
 * @Description: 重病复诊提醒
 *
 */
public class DrugToDiagnosisActivity extends Activity {
	
	/** 关闭按钮 */
	private ImageView navBack;

	/** 选择搜索 */
	private Button browserButton;

	/** 主动搜索输入框 */
	EditText searchEdit;

	/** 复诊医院 */
	EditText hospitalEdit;

	/** 购药药店 */
	EditText storeEdit;

	/** 保存按钮 */
	private Button okButton;

	/** 选择疾病的提示 */
	private TextView selectedDiseaseText;

	/** 症状选择部分layout */
	LinearLayout recordLayout;
	
	/** 用户名与头像 */
	TextView ownNameText;
	
	ImageView headImage;
	
	private Resources resources;
	
	private TextView titleText;
	
	/**
	 * List position passed in by the caller; defaults to 0.
	 */
	int position;

	/**
	 * 提醒id
	 */
	Long remindId;

	/**
	 * 选择的疾病id
	 */
	Long diseaseId;

	/**
	 * 获取的疾病名称
	 */
	private String diseaseName;

	/**
	 * 提醒对象
	 */
	com.alnovan.android.domain.ShoppingCart diagnosis;

	/** 症状列表 */
	List drugs;
	
	StringBuffer selectedIds;

	/** 保存后的就诊记录id */
	long recordId;
	
	Long patientId;
	
	OrderGroup loginInfo;
	

	ProgressDialog progressDialog;
	
	/**
	 * Outcome of the last query: 1 on success, -10 when the connection to the host failed, 500 for
	 * any other exception. Each query resets it to 1 before calling the API.
	 */
	int errorCode = 1;

	/** 上次点击时间 */
	long lastClickTime = 0;

	/**
	 * Created with this activity so the worker threads can hand results back to its fields.
	 */
	Handler handler = new DrugToDiagnosisHandler(this);
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		ownNameText = (TextView) findViewById(R.id.ownNameTV);
		headImage = (ImageView) findViewById(R.id.headImgIv);
		searchEdit = (EditText) findViewById(R.id.searchEt);
		browserButton = (Button) findViewById(R.id.browserBtn);
		recordLayout = (LinearLayout) findViewById(R.id.symptomSelRL);
		hospitalEdit = (EditText) findViewById(R.id.visHospitalEt);
		storeEdit = (EditText) findViewById(R.id.buyStoreEt);

		titleText = (TextView) super.findViewById(R.id.topBarTextView);
		titleText.setText(R.string.title_activity_diagnosis_record);
		navBack = (ImageView) super.findViewById(R.id.nav_left);
		navBack.setVisibility(View.VISIBLE);
		
		okButton = (Button) findViewById(R.id.btn_rightBottom);
		okButton.setBackgroundResource(R.drawable.bt_btngreen_selector);
		okButton.setText(R.string.btn_text_ok);
		okButton.setVisibility(View.VISIBLE);
	}
	

	/**
	 * 保存提醒的疾病
	 */
	private void saveReminder(long diseaseId) {
		// Shows the dialog before the worker starts; queryDrugs dismisses this same progressDialog
		// in its finally block.
		progressDialog = ProgressDialog.show(this, "", getResources()
				.getString(R.string.msg_operate_processing_alert), true);
		new DrugToDiagnosisRemoveThread(this, diseaseId).start();
	}

	/**
	 * 
	 * 查询疾病对应药品
	 */
	final List queryDrugs(long diseaseId) {
		// drugs is reset to an empty list first, so a failed request returns an empty list rather
		// than the previous disease's entries.
		drugs = new ArrayList();
		errorCode = 1;
		try {
			drugs = DiseaseApi.getDiseaseSymptoms(loginInfo, Long.valueOf(diseaseId));
		} catch (HttpHostConnectException e) {
			e.printStackTrace();								
			errorCode = -10;
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 500;
		} finally {
			// The dialog closes whether the request succeeded or failed.
			progressDialog.dismiss();
		}
		return drugs;
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		browserButton.setOnClickListener(new DrugToDiagnosisSearchClick(this));
		navBack.setOnClickListener(new DrugToDiagnosisCloseClick(this));
		okButton.setOnClickListener(new DrugToDiagnosisSaveClick(this));
	}


	/** 获取提醒接口
	 *  返回：ShoppingCart
	 */
	final com.alnovan.android.domain.ShoppingCart queryDiagnosis() {
		// Unlike queryDrugs, this leaves diagnosis as it was on failure and dismisses no dialog. A
		// failure on the first call therefore returns null.
		try {
			errorCode = 1;
			diagnosis = UyaoApi.getRemind(loginInfo,remindId);
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			errorCode = -10;
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 500;
		}
		return diagnosis;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10 is handled. It must carry "diseasesId" as a numeric string, since
		// Long.valueOf throws otherwise, and "diseasesName" for the label.
		if (resultCode == 10) {
			diseaseId = Long.valueOf(data.getStringExtra("diseasesId"));
			diseaseName = data.getStringExtra("diseasesName");
			// 将以前的症状信息清空
			this.saveReminder(diseaseId.longValue());
			selectedDiseaseText = (TextView) findViewById(R.id.symptomuse_selectTv);
			selectedDiseaseText.setText("您选择的疾病：" + diseaseName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_drug_to_diagnosis);
		resources = this.getResources();
		loginInfo = (OrderGroup)AppCache.getCached("LOGININFO_OBJ",this);
		initViews();
		bindListeners();
		// A missing "remindId" becomes 0, boxed into the Long that queryDiagnosis sends.
		remindId = getIntent().getLongExtra("remindId", 0);
		position = getIntent().getIntExtra("position", 0);
		patientId = getIntent().getLongExtra("patientId", 0);
		progressDialog = ProgressDialog.show(this, "", getResources()
				.getString(R.string.msg_operate_processing_alert), true);
		new DrugToDiagnosisLoadThread(this).start();
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	

}
