/*
 * Shows a paged list of medication reminds for the logged-in user. The list is loaded on a worker
 * thread behind a modal progress dialog, and it is refreshed or extended when the pull-down list
 * reports that it opened or closed. fetchReminds calls the remote API and leaves its outcome in
 * resultState and totalCount, which updateLoadMore then reads to switch the list's load-more
 * footer. deleteRemind, openConfirm and openDiagnosis are public entry points. The results they
 * bring back, plus code 95 for a newly added remind, are applied to the shared reminds list in
 * onActivityResult before the adapter is notified. cancelAlarms rebuilds the request codes of a
 * remind's alarms and cancels each one.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.DrugUseRemindAdapter;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.domain.ShoppingCart;
import com.alnovan.android.support.ContextHelper;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 
 * 功能描述：提醒管理Activity
 *
 * 
 */
public class DrugUseRemindActivity extends Activity implements WidgetStateListener {
	TagLogger logger = TagLogger.forClass(DrugUseRemindActivity.class);
	private ListView listView;
	ProgressDialog loadingDialog;
	private Button addButton;
	OrderGroup loginInfo;
	PullDownListView pullDownListView;
	DrugUseRemindAdapter adapter;
	/**
	 * Raw response of the last list request; fetchReminds reads its remindList and totalCnt
	 * entries.
	 */
	private Map resultMap;
	List reminds;
	ShoppingCart remind;
	/**
	 * Outcome of the last fetch: fetchReminds resets it to 1, then sets -10 when the host can't be
	 * reached or 0 for any other failure; updateLoadMore turns load-more off when it is 2.
	 */
	int resultState = 1;
	/**
	 * Both paging values are sent with each list request, and updateLoadMore compares pageSize
	 * with totalCount.
	 */
	int pageSize = 10, pageIndex = 1;
	String statusText;
	int totalCount = 0;
	/**
	 * Both handlers are created on the thread that builds the activity, so work posted to them
	 * runs on that thread's looper; this one delays the pull-down runnables.
	 */
	private Handler handler = new Handler();
	Handler uiHandler = new DrugUseRemindHandler(this);
	ContextHelper appSupport;

	/**
	 * 功能描述：关闭从提醒管理中生成的alarm
	 *
	 * @param drugRemind
	 */
	final void cancelAlarms(ShoppingCart drugRemind) {
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(DrugUseRemindActivity.this, AlarmActivity.class);
		// Only the characters from index 15 onward of the cart ID are used, and they form the
		// prefix of every alarm request code.
		String cartID = drugRemind.getCartId().toString().substring(15);
		for (int k = 0; k < (drugRemind.getCoupons().size()); k++) {
			// 以用药规则为单位设置一条闹钟
			int bomid = 0;
			StringBuffer AlarmSign = new StringBuffer(cartID);

			// invoiceType gives how many alarms each rule has; it must be a decimal integer or
			// parseInt throws.
			bomid = Integer.parseInt((drugRemind.getInvoiceType()));

			for (int e = 0; e < bomid; e++) {
				StringBuffer Alarmsample = new StringBuffer(AlarmSign);
				// The request code is the prefix, then the rule index, then the alarm index,
				// joined as digits: prefix 12 with k 1 and e 3 gives 1213. The whole string must
				// fit in an int or parseInt throws NumberFormatException.
				Alarmsample.append(k).append(e);
				logger.debug("uyao", "cacle:" + Alarmsample);
				int AlarmID = Integer.parseInt(Alarmsample.toString());
				// A PendingIntent matches a registered alarm only when both the intent and the
				// request code are equal, so the same AlarmActivity intent and the rebuilt code
				// are needed for cancel to find it.
				PendingIntent sender = PendingIntent.getActivity(DrugUseRemindActivity.this, AlarmID, intent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				am.cancel(sender);
			}
		}
	}

	/**
	 * 功能描述：初始化搜索结果列表
	 *
	 */
	private void initListView() {
		pullDownListView = (PullDownListView) findViewById(R.id.sreach_list);
		pullDownListView.setRefreshListioner(this);
		listView = pullDownListView.listView;
	}

	/**
	 * 功能描述：更新加载更多
	 *
	 */
	final void updateLoadMore() {
		// Result state 2 disables the footer and any other state enables it, but the page check
		// below wins: totalCount 8 with pageSize 10 leaves load-more off whatever the state.
		if (resultState == 2) {
			pullDownListView.setMore(false);
		} else {
			pullDownListView.setMore(true);
		}
		if (totalCount <= pageSize) {
			pullDownListView.setMore(false);
		}
	}

	/**
	 * 功能描述：设置适配器
	 *
	 */
	final void setupAdapter() {
		// The adapter is built over the current reminds list and bound to listView, which
		// initListView must have set first.
		adapter = new DrugUseRemindAdapter(reminds, DrugUseRemindActivity.this, R.layout.listitem_drug_use_manager);
		listView.setAdapter(adapter);
	}

	/**
	 * 功能描述：获得提醒列表
	 *
	 * @return
	 */
	final List fetchReminds() {
		List reminds = new ArrayList();
		try {
			// 默认结果未正常返回
			resultState = 1;
			// The patient map is looked up by the login's group name and sent to the remind API
			// together with the paging values.
			Map pMap = DaoFactory.getPatientDao(DrugUseRemindActivity.this).queryMapByLoginName(loginInfo.getGroupName());
			resultMap = UyaoApi.getRemindList(loginInfo, pMap, pageSize, pageIndex);
			// A null response keeps resultState at 1 and yields the empty list.
			if (resultMap == null) {
				return reminds;
			}
			// reminds is replaced before totalCnt is parsed, so if that parse fails the server
			// list is still returned, with resultState 0.
			reminds = (List) resultMap.get("remindList");
			totalCount = Integer.parseInt(resultMap.get("totalCnt").toString());
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			// On failure the empty list created above is returned.
			resultState = -10;
		} catch (Exception e) {
			e.printStackTrace();
			resultState = 0;
		}
		return reminds;
	}

	@Override
	public void onStateOpened() {
		// Pull-down opened runs the refresh runnable after 1.5 s; onStateClosed does the same with
		// the load-more runnable.
		handler.postDelayed(new DrugUseRemindRefreshRunnable(this), 1500);
	}

	/**
	 * 功能描述：删除提醒
	 *
	 * @param remindId
	 * @param position
	 */
	public void deleteRemind(Long remindId, int position) {
		// The modal dialog is kept in loadingDialog so that onDestroy can dismiss it if it is
		// still showing.
		loadingDialog = ProgressDialog.show(DrugUseRemindActivity.this, "", this.getResources().getString(
				R.string.msg_operate_processing_alert), true);
		DrugUseRemindDeleteThread drugUseRemindDeleteThread = new DrugUseRemindDeleteThread(this, remindId, position);
		drugUseRemindDeleteThread.start();
	}

	/**
	 * 功能描述：打开用药确认
	 *
	 * @param remindId
	 * @param patient
	 * @param position
	 */
	public void openConfirm(Long remindId, ShopOrder patient, int position) {
		Intent intent = new Intent();
		intent.setClass(DrugUseRemindActivity.this, RemindConfirmActivity.class);
		intent.putExtra("remindId", remindId);
		intent.putExtra("patientId", patient.getOrderId());
		intent.putExtra("position", position);
		// onActivityResult matches results by resultCode, not by this request code.
		DrugUseRemindActivity.this.startActivityForResult(intent, 70);
	}

	@Override
	public void onStateClosed() {
		handler.postDelayed(new DrugUseRemindMoreRunnable(this), 1500);
	}

	/**
	 * 功能描述：打开查看药品具体信息
	 *
	 * @param remindId
	 * @param patient
	 * @param position
	 */
	public void openDiagnosis(Long remindId, ShopOrder patient, int position) {
		Intent intent = new Intent();
		intent.setClass(DrugUseRemindActivity.this, DrugToDiagnosisActivity.class);
		intent.putExtra("remindId", remindId);
		intent.putExtra("patientId", patient.getOrderId());
		// The patient's remarkText is sent as headUrl and buyerName as nickname.
		intent.putExtra("headUrl", patient.getRemarkText());
		intent.putExtra("nickname", patient.getBuyerName());
		intent.putExtra("position", position);
		DrugUseRemindActivity.this.startActivityForResult(intent, 80);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches go by resultCode only: 95 adds a remind, 70 copies confirmed fields onto a row,
		// and 80 marks a row.
		if (resultCode == 95) {
			ShoppingCart reminds = (ShoppingCart) data.getSerializableExtra("remind");
			reminds.setOrder((ShopOrder) data.getSerializableExtra("patient"));
			// New reminds go to index 0 so they appear first; if no adapter exists yet, one is
			// built, the status view is hidden and the list is shown before notifying.
			this.reminds.add(0, reminds);
			if (adapter == null) { setupAdapter(); appSupport.hideStatus(); pullDownListView.setVisibility(View.VISIBLE); }
			adapter.notifyDataSetChanged();
		} else if (resultCode == 70) {
			ShoppingCart confirm = (ShoppingCart) data.getSerializableExtra("remind");
			// A missing position extra falls back to row 0.
			int position = data.getIntExtra("position", 0);
			ShoppingCart remind = (ShoppingCart) reminds.get(position);
			// Fields are copied onto the existing row object rather than replacing it, so the list
			// keeps the same item.
			remind.setCartId(confirm.getCartId());
			remind.setTotalCount(confirm.getTotalCount());
			remind.setShopName(confirm.getShopName());
			remind.setDeliveryDate(confirm.getDeliveryDate());
			remind.setPaymentMethod(confirm.getPaymentMethod());
			remind.setMessage(confirm.getMessage());
			remind.setInvoiceType(confirm.getInvoiceType());
			adapter.notifyDataSetChanged();
		} else if (resultCode == 80) {
			int position = data.getIntExtra("position", 0);
			ShoppingCart remind = (ShoppingCart) reminds.get(position);
			remind.setSelectedCount(1);
			// A missing hbjlId extra gives 0.
			remind.setUserId(Long.valueOf(data.getLongExtra("hbjlId", 0)));
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_druguser_remind);
		// fetchReminds reads loginInfo, so it has to be set before any fetch runs.
		this.loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		initListView();
		// 进行数据加载
		loadingDialog = ProgressDialog.show(DrugUseRemindActivity.this, "", this.getResources().getString(
				R.string.msg_operate_processing_alert), true);
		// The list is loaded off the main thread while the modal dialog shows.
		DrugUseRemindLoadThread drugUseRemindLoadThread = new DrugUseRemindLoadThread(this);
		drugUseRemindLoadThread.start();
		appSupport = ContextHelper.getInstance(DrugUseRemindActivity.this);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		TextView titleView = (TextView) findViewById(R.id.topBarTextView);
		titleView.setText(R.string.title_activity_remind_manager);
		ImageView backView = (ImageView) findViewById(R.id.nav_left);
		backView.setVisibility(View.VISIBLE);
		// The views are looked up and their listeners set again on every resume.
		backView.setOnClickListener(new DrugUseRemindCloseClick(this));

		addButton = (Button) findViewById(R.id.topBtn);
		addButton.setBackgroundResource(R.drawable.topadd_s);
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(new DrugUseRemindAddClick(this));
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Dismissing here stops the dialog from outliving the activity's window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
