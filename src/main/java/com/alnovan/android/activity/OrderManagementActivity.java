/*
 * Shows one category of orders (extra "orderType", default 1) as a paged pull-down list. onCreate
 * shows a progress dialog and starts OrderLoadThread. fetchOrders turns one page from
 * OrderApi.loadOrderList into row maps and records totalCount and resultCode, and refreshTabs
 * binds orderList to a SimpleAdapter. Pull-down state changes post OrderRefreshRunnable or
 * OrderLoadMoreRunnable on delayHandler after 1.5 seconds. Each helper class receives this
 * activity, so pageIndex, totalCount, stateCode and orderList act as state shared with them.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.api.OrderApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.CartItem;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopDetail;
import com.alnovan.android.support.ContextHelper;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 订单列表（旧版，OrderManagementTabActivity 的一个标签），extra "orderType" 选择订单类别。
 */
public class OrderManagementActivity extends Activity implements WidgetStateListener {

	List orderList;
	/**
	 * The page number starts at 1 and is passed, together with pageSize, straight to
	 * loadOrderList.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	int totalCount = 0;
	BaseAdapter adapter;
	PullDownListView listView;
	Handler handler = new OrderManagementHandler(this);
	/** 1 成功，-10 连不上服务器，500 其他错误 */
	int resultCode = 1;
	/** 2 表示没有更多 */
	int stateCode = 999;
	int position;
	ContextHelper stateView;
	Map selectedOrder;
	Object newState;
	String message;
	ProgressDialog progressDialog;
	private Handler delayHandler = new Handler();
	private OrderGroup loginInfo;
	private int orderType;

	/**
	 * Runs off the main thread and fetches page pageIndex as rows for the list.
	 */
	final List fetchOrders() {
		// The list starts empty and is returned even on failure, so callers get an empty list
		// rather than null.
		List items = new ArrayList();
		try {
			// resultCode is reset first so that an error code from an earlier fetch doesn't
			// survive a successful one.
			resultCode = 1;
			ShopDetail page = new ShopDetail();
			// Rows are built only when the call returns true and the service list is non-null.
			// Otherwise the result is empty and resultCode stays 1.
			if (OrderApi.loadOrderList(page, loginInfo, pageIndex, pageSize, orderType) && page.getServices() != null) {
				for (int i = 0; i < page.getServices().size(); i++) {
					CartItem order = (CartItem) page.getServices().get(i);
					Map item = new HashMap();
					item.put("orderId", order.getItemId());
					item.put("orderNo", order.getProductName());
					item.put("createDate", order.getProductCode());
					item.put("drugStoreName", order.getImageUrl());
					item.put("orderState", order.getUnitName());
					// The state field is parsed as an int. A non-numeric value throws, which lands
					// in the generic catch with resultCode 500, while the rows built before it are
					// still returned.
					item.put("orderStateText", OrderConfirmActivity.stateName(this, Integer.parseInt(order.getUnitName())));
					items.add(item);
				}
				// totalCount changes only after a successful load, so after a failure it keeps its
				// previous value.
				totalCount = page.getFansCount();
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			// This catch sits before the general one because the connect exception is a subclass
			// of Exception. A refused connection therefore gets -10 instead of 500.
			resultCode = -10;
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = 500;
		}
		return items;
	}

	/** 显示订单列表 */
	final void refreshTabs() {
		// Each "from" key fills the view at the same index of the "to" array; for example,
		// orderStateText is written into btn_orderSate.
		adapter = new SimpleAdapter(this, orderList, R.layout.listitem_ordermanagement,
				new String[] { "orderNo", "createDate", "drugStoreName", "orderStateText" },
				new int[] { R.id.orderNoTv, R.id.createDateTv, R.id.drugStoreNameTv, R.id.btn_orderSate });
		listView.listView.setAdapter(adapter);
		// More-loading is offered only while stateCode isn't 2 and totalCount exceeds one page.
		// For example, a total of 25 with a page size of 10 shows it, and a total of 8 doesn't.
		listView.setMore(stateCode != 2 && totalCount > pageSize);
	}

	/** 标题栏（在标签页上）显示订单总数 */
	final void updateTitle() {
		// Inside a tab, the title bar belongs to the parent TabActivity, so the lookup goes there;
		// when the activity runs standalone, it looks in its own layout.
		TextView title = (TextView) (getParent() == null ? this : getParent()).findViewById(R.id.topBarTextView);
		if (title != null) {
			title.setText(getString(R.string.title_activity_order) + "(" + totalCount + ")");
		}
	}

	@Override
	public void onStateOpened() {
		// Both state callbacks post their runnable 1500 ms later on the main-thread delayHandler
		// instead of running it at once.
		delayHandler.postDelayed(new OrderRefreshRunnable(this), 1500);
	}

	@Override
	public void onStateClosed() {
		delayHandler.postDelayed(new OrderLoadMoreRunnable(this), 1500);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_management);
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		orderType = getIntent().getIntExtra("orderType", 1);
		listView = (PullDownListView) findViewById(R.id.sm_ListvPull);
		listView.setRefreshListioner(this);
		stateView = ContextHelper.getInstance(this);
		// An indeterminate, cancelable dialog is shown before the load thread starts.
		progressDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.msg_operate_processing_alert), true);
		new OrderLoadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
