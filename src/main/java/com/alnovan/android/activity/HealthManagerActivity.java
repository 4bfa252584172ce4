/*
 * Shows a patient's diagnosis records in a paged pull-down list, under a row of selectable patient
 * avatars read from the local PatientDao. loadRemindUsers builds that row and selects the first
 * patient, whose id then drives HealthRecordApi.getDiagnosisRecords in loadRecords. Loading runs
 * on HealthManagerLoadThread behind a progress dialog, and pull gestures post delayed refresh and
 * load-more runnables. Paging shares the pageNo, pageSize, totalCount and status fields. A record
 * edited elsewhere comes back with result code 105 and is replaced in place.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.HealthRecordAdapter;
import com.alnovan.android.api.HealthRecordApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.DensityUtils;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.dao.PatientDao;
import com.alnovan.android.domain.OrderInfo;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 健康档案
 */
public class HealthManagerActivity extends Activity implements
		WidgetStateListener {
	/** 当前选中的提醒用户View */
	private RelativeLayout selectedItemView;
	HealthRecordAdapter recordAdapter;
	PullDownListView pullDownList;
	private ListView listView;
	/**
	 * The patient whose records are shown. loadRemindUsers sets it to the first patient, and other
	 * classes read it through getCurrentRemindUser.
	 */
	ShopOrder currentRemindUser;
	private Handler handler = new Handler();
	Long patientId;

	/** 登陆用户信息 */
	OrderGroup loginInfo;
	ProgressDialog progressDialog;
	List remindUsers = null;
	/**
	 * Maps each patient's order id to its ShopOrder. The same id is stored as that avatar view's
	 * tag. It stays null when no patients are found.
	 */
	Map<Long, ShopOrder> remindViewMap = null;
	List<OrderInfo> recordList;
	private Map resultMap;
	/** 请求状态值(-10：连接失败，0：请求异常) */
	int status = 1;
	/** 每页显示条数 */
	int pageSize = 10;
	/** 页码 */
	int pageNo = 1;
	/** 总条数 */
	int totalCount = 0;
	Handler uiHandler = new HealthManagerHandler(this);

	private void initViews() {
		pullDownList = (PullDownListView) findViewById(R.id.sreach_list);
		pullDownList.setRefreshListioner(this);
		listView = pullDownList.listView;
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new HealthManagerItemClickListener(this));
	}

	/**
	 * The last argument makes the dialog indeterminate. The load thread starts right after, so the
	 * dialog is already showing when the work begins.
	 */
	final void showLoadingDialog() {
		progressDialog = ProgressDialog
				.show(this, "",
						getResources().getString(
								R.string.msg_operate_processing_alert), true);
		new HealthManagerLoadThread(this).start();
	}

	final void updateMoreState() {
		// Here load-more depends on status rather than a mode field: status 2 turns it off and any
		// other value turns it on, before the total-count check.
		if (status == 2) {
			pullDownList.setMore(false);
		} else {
			pullDownList.setMore(true);
		}

		// For example, totalCount 7 with pageSize 10 is a single page, so load-more is disabled.
		if (totalCount <= pageSize) {
			pullDownList.setMore(false);
		}
	}

	final void bindAdapter() {
		recordAdapter = new HealthRecordAdapter(recordList, this,
				R.layout.listitem_diagnosis_record);
		listView.setAdapter(recordAdapter);
	}

	/**
	 * 加载病例列表
	 * 
	 * @return 病例列表
	 */
	final List loadRecords() {
		List result = new ArrayList();
		try {
			// Reset to success before each request, so an earlier failure code does not carry
			// over.
			status = 1;
			resultMap = HealthRecordApi.getDiagnosisRecords(loginInfo,
					patientId, pageSize, pageNo);
			if (resultMap == null) {
				return result;
			}
			result = (List) resultMap.get("hbjlList");
			totalCount = Integer.parseInt(String.valueOf(resultMap
					.get("totalCnt")));
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			status = -10;
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure gives 0. The connection case is caught first and gives -10.
			status = 0;
		}
		return result;
	}

	private void loadRemindUsers() {
		// Without a cached login there is no name to query. No avatars are built and patientId
		// stays null.
		if (loginInfo == null) {
			return;
		}
		PatientDao patientDao = DaoFactory.getPatientDao(this);
		try {
			// A failed query is only logged. remindUsers keeps its earlier value, null on the
			// first call, and the method then returns early.
			remindUsers = patientDao.queryByLoginName(loginInfo.getGroupName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (remindUsers == null || remindUsers.size() <= 0) {
			return;
		}

		remindViewMap = new HashMap();

		LinearLayout remindUserList = (LinearLayout) findViewById(R.id.remindUserList);

		for (int i = 0; i < remindUsers.size(); i++) {
			ShopOrder remind = (ShopOrder) remindUsers.get(i);
			RelativeLayout item = new RelativeLayout(this);
			item.setTag(remind.getOrderId());
			LinearLayout.LayoutParams itemLayParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams(
					DensityUtils.dp2px(this, 70.0F), DensityUtils.dp2px(this, 70.0F));
			ImageView headImage = new ImageView(this);
			// Every item's avatar uses the same id. This works because RelativeLayout resolves its
			// BELOW and ALIGN rules only among children of the same item.
			int avatarId = 0x111;
			headImage.setId(avatarId);
			headImage.setLayoutParams(layParam);
			// A non-empty remark text is loaded as the avatar image source; otherwise the
			// placeholder is shown.
			if (!StringUtils.isEmpty(remind.getRemarkText())) {
				ImageLoaderHelper.displayImage(remind.getRemarkText(),
						headImage);
			} else {
				headImage.setImageResource(R.drawable.no_head);
			}
			RelativeLayout.LayoutParams labelLayParam = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Placing the label below the avatar and aligning both of its edges to it gives the
			// label the avatar's width. CENTER gravity then centres the name under the picture.
			labelLayParam.addRule(RelativeLayout.BELOW, avatarId);
			labelLayParam.addRule(RelativeLayout.ALIGN_RIGHT, avatarId);
			labelLayParam.addRule(RelativeLayout.ALIGN_LEFT, avatarId);
			TextView label = new TextView(this);
			label.setLayoutParams(labelLayParam);
			label.setText(remind.getBuyerName());
			label.setGravity(Gravity.CENTER);
			item.addView(headImage);
			item.addView(label);
			item.setLayoutParams(itemLayParam);
			// Padding is in raw pixels, unlike the dp-converted avatar size.
			item.setPadding(5, 5, 5, 5);
			remindUserList.addView(item);
			item.setOnClickListener(new HealthManagerItemTagListener(this));
			remindViewMap.put(remind.getOrderId(), remind);
		}
		if (remindUsers != null && remindUsers.size() > 0) {
			// The first patient is selected by default, so the first records request is made for
			// them.
			patientId = ((ShopOrder) remindUsers.get(0)).getOrderId();
			currentRemindUser = ((ShopOrder) remindUsers.get(0));
		}
		// Highlights the first avatar to match the selection. selectItem later uses this reference
		// to clear the old highlight.
		selectedItemView = (RelativeLayout) remindUserList.getChildAt(0);
		selectedItemView.setBackgroundColor(getResources().getColor(
				R.color.head_green_sel));
	}

	@Override
	public void onStateOpened() {
		handler.postDelayed(new HealthManagerRefreshRunnable(this), 1500);
	}

	public void replaceRecord(Intent intent) {
		// Inserts the returned record at position, then removes the old record that shifted one
		// place right. For [a,b,c] and position 1, the insert gives [a,X,b,c] and the removal at
		// index 2 gives [a,X,c]. A missing position defaults to 0.
		int position = intent.getIntExtra("position", 0);
		OrderInfo record = (OrderInfo) intent
				.getSerializableExtra("hbjl");
		recordList.add(position, record);
		recordList.remove(position + 1);
		recordAdapter.notifyDataSetChanged();
	}

	public void selectItem(RelativeLayout relativeLayout) {
		// selectedItemView is set only when loadRemindUsers found patients, so this needs at least
		// one avatar to exist.
		selectedItemView.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		relativeLayout.setBackgroundColor(getResources().getColor(
				R.color.head_green_sel));
		selectedItemView = relativeLayout;
	}

	public void openRemindConfirm(Long remindId) {
		Intent intent = new Intent();
		intent.setClass(this, RemindConfirmActivity.class);
		intent.putExtra("remindId", remindId);
		// Passes the currently selected patient along with the reminder id.
		intent.putExtra("patientId", patientId);
		startActivity(intent);
	}

	public void sendRemind(Long remindId, int position) {
		progressDialog = ProgressDialog
				.show(this, "",
						getResources().getString(
								R.string.msg_operate_processing_alert), true);
		// Shows the same blocking dialog, then runs HealthManagerDeleteThread with the reminder id
		// and list position.
		new HealthManagerDeleteThread(this,remindId, position).start();
	}

	@Override
	public void onStateClosed() {
		handler.postDelayed(new HealthManagerLoadMoreRunnable(this), 1500);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (resultCode) {
		case 105:
			replaceRecord(intent);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	public Long getPatientId() {
		return patientId;
	}

	public ShopOrder getCurrentRemindUser() {
		return currentRemindUser;
	}

	/**
	 * HealthManagerTabActivity calls this on result code 100 to reload behind a progress dialog.
	 */
	public void startLoading() {
		showLoadingDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_health_manager);
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		// Runs first so patientId already holds the first patient's id when the loading thread
		// starts.
		loadRemindUsers();
		showLoadingDialog();
		initViews();
		bindListeners();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
