/*
 * Shows one type of order in a pull-down list and applies edits reported back by launched
 * activities. loadOrders shows a progress dialog and starts OrdersLoadThread. fetchOrders flattens
 * each CartItem and its GoodsDetail options into Maps that later code edits by key. Pull-down open
 * and close post refresh and load-more tasks after 1.5 s. cancelOrder and updateOrder start
 * background threads after recording the affected row on the fragment. onActivityResult patches
 * rows of orderList in place and redraws the adapter.
 */
package com.alnovan.android.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.OrderListAdapter;
import com.alnovan.android.api.OrderApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.CartItem;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.Promotion;
import com.alnovan.android.domain.ShopDetail;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

@SuppressLint("ValidFragment")
public class OrdersFragment extends Fragment implements WidgetStateListener {

	PullDownListView pullDownList;

	private ListView listView;
	
	/**
	 * Rows are Maps built by fetchOrders; onActivityResult reads and rewrites "orderState",
	 * "drugOrder", "content" and "score" in them.
	 */
	List orderList;
	OrderListAdapter adapter;
	ProgressDialog progressDialog;

	FragmentActivity activity;
	private View emptyView;
	private ImageView emptyIcon;
	private ViewStub emptyStub;
	private TextView emptyText;
	
	int pageSize = 10;
	int pageNo = 1;
	int totalCount = 0;
	int status = 999;
	int errorCode = 1;
	
	private Handler handler = new Handler();
	private ShopDetail orderListResult;
	String message = null;
	
	int editedPosition;
	Map editedValues;
	/**
	 * When set, the next fetchOrders keeps pageNo for that one call and clears the flag; otherwise
	 * the fetch restarts at page 1.
	 */
	boolean refreshFlag = false;
	private int orderType;
	OrderGroup loginInfo;
	private View rootView;
	int orderPosition;
	Handler uiHandler = new OrdersHandler(this);
	
	/**
	 * orderType is fixed here and passed to every OrderApi.loadOrderList call.
	 */
	public OrdersFragment(int type) {
		this.orderType = type;
	}
	
	private void loadOrders() {
		progressDialog = ProgressDialog.show(activity, "", getResources()
				.getString(R.string.msg_operate_processing_alert), true);
		
		new OrdersLoadThread(this).start();
	}

	private void initViews() {
		pullDownList = (PullDownListView)rootView.findViewById(R.id.sm_ListvPull);
		pullDownList.setRefreshListioner(this);
		listView = pullDownList.listView;
		
		
		emptyStub = (ViewStub) rootView.findViewById(R.id.vs_procResult);
		// ViewStub.inflate cannot be repeated on the same stub, so initViews must run only once
		// per root view.
		emptyView = emptyStub.inflate();
		emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_msgIco);
		emptyText = (TextView) emptyView.findViewById(R.id.tv_msgContent);
		
		hideEmptyView();
	}

	private void initData() {

	}

	final void updateMoreState() {
		if (status == 2) {
			pullDownList.setMore(false);
		} else {
			pullDownList.setMore(true);
		}
		
		if (this.totalCount <= this.pageSize) {
			pullDownList.setMore(false);
		}
	}

	final void setupAdapter() {
		adapter = new com.alnovan.android.adapter.OrderListAdapter(activity, orderList,
				R.layout.listitem_ordermanagement, this);
		listView.setAdapter(adapter);
	}

	/**
	 * Never returns null: on failure it returns the rows built so far, with errorCode -10 or 500.
	 * A fresh ShopDetail is passed to loadOrderList and read back, so that call must fill it.
	 */
	final ArrayList fetchOrders() {
		ArrayList items = new ArrayList();
		try {
			errorCode = 1;
			orderListResult = new ShopDetail();
			if (refreshFlag) {
				refreshFlag = false;
			} else {
				pageNo = 1;
			} 
			boolean success = OrderApi.loadOrderList(orderListResult,
					loginInfo, pageNo, pageSize, this.orderType);
			if (success) {
				message = getResources().getString(R.string.sm_dataload_success_msg);
				List orders = orderListResult.getServices();
				if (orders != null) {
					for (int i = 0; i < orders.size(); i++) {
						Map item = new HashMap();
						CartItem order = (CartItem) orders.get(i);
						item.put("orderId", order.getItemId());
						item.put("orderNo", order.getProductName());
						item.put("createDate", order.getProductCode());
						item.put("drugStoreName", order.getImageUrl());
						item.put("orderType", order.getQuantity());
						item.put("orderState", order.getUnitName());
						item.put("rejectReason", order.getSpecText());
						item.put("content", order.getNote());
						item.put("score", order.getUnitPrice());
						// A null options list throws at size(), which ends the fetch with
						// errorCode 500.
						List drugOrders = order.getOptions();
						ArrayList drugOrderObj = new ArrayList();
						for (int j = 0; j < drugOrders.size(); j++) {
							Map obj = new HashMap();
							GoodsDetail drugOrder = (GoodsDetail) drugOrders.get(j);
							obj.put("drugId", drugOrder.getGoodsId());
							obj.put("drugName", drugOrder.getGoodsName());
							obj.put("drugCnt", drugOrder.getSales());
							obj.put("drugPrice", drugOrder.getUnit());
							drugOrderObj.add(obj);
						}
						item.put("drugOrder", drugOrderObj);
						items.add(item);
					}
					// totalCount changes only when the services list is non-null.
					this.totalCount = orderListResult.getFansCount();
				}
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			errorCode = -10;
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 500;
		}
		return items;
	}

	@Override
	public void onStateOpened() {
		handler.postDelayed(new OrdersRefreshTask(this), 1500);
	
	}
	
	/**
	 * Codes other than 500, -10 and 2 still reveal the empty view, keeping its previous text and
	 * icon.
	 */
	public void showError(int errorCode) {
		if (500 == errorCode) {
			this.emptyText.setText(R.string.msg_abnormal_network);
			this.emptyIcon.setImageResource(R.drawable.ic_pro_error);
		} else if (-10 == errorCode) {
			this.emptyText.setText(R.string.msg_abnormal_net2work);
			this.emptyIcon.setImageResource(R.drawable.ic_pro_cut);
		} else if (2 == errorCode) {
			this.emptyText.setText(R.string.msg_abnormal_nodata);
			this.emptyIcon.setImageResource(R.drawable.ic_pro_null);
		}
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * No progress dialog is shown here; the row index is stored before the thread starts, so it is
	 * in place when the thread runs.
	 */
	public void cancelOrder(Long orderId, int position) {
		this.orderPosition = position;
		OrderRemoveThread thread = new OrderRemoveThread(this, orderId);
		thread.start();
	}
	
	public void updateOrder(Long orderId, int position, Map values) {
		// The thread constructor takes only orderId and position, so the edited values are kept on
		// the fragment and set before the thread starts.
		this.editedValues = values;
		this.editedPosition = position;
	
		progressDialog = ProgressDialog.show(activity, "", getResources()
				.getString(R.string.msg_operate_processing_alert), true);
		OrderStateChangeThread thread = new OrderStateChangeThread(this, orderId, position);
		thread.start();
	}
	
	@Override
	public void onStateClosed() {
		handler.postDelayed(new OrdersLoadMoreTask(this), 1500);
	}
	
	public void hideEmptyView() {
		if (this.emptyView != null) {
			this.emptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = getActivity();
		
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", activity);
		
		initViews();
		initData();
		
		loadOrders();
	}

	/**
	 * Every handled branch expects a valid row index under "position". The adapter must already
	 * exist, since notifyDataSetChanged runs for every result code, including unmatched ones.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (150 == resultCode) {
			int position = data.getIntExtra("position", -1);
			orderList.remove(position);
		} else if (110 == resultCode) {
			int position = data.getIntExtra("position", -1);
			// Code 110 marks the row with orderState 1 and trims its drug list to the ids in the
			// string from getBannerUrl.
			Promotion order = (Promotion) data.getSerializableExtra("order");
			((Map)orderList.get(position)).put("orderState", 1);
			String orderRelation = order.getBannerUrl();
			
			// entries of the form "drugId,drugCnt" separated by '|'
			String[] drugOrderInfo = orderRelation.split("\\|");
			
			// Example: "5,2|7,1" gives {5=2, 7=1}; the drug with id 5 gets drugCnt 2, id 7 gets 1,
			// and any other id is removed.
			Map orderRelationObj = new HashMap();
			for (int i = 0; i < drugOrderInfo.length; i++) {
				orderRelationObj.put(Long.parseLong((drugOrderInfo[i].split(","))[0]), 
						Long.parseLong((drugOrderInfo[i].split(","))[1]));
			}
			List drugOrders = (ArrayList)((Map)orderList.get(position)).get("drugOrder");
			for (int j = 0; j < drugOrders.size(); j++) {
				Map drugOrder = (Map) drugOrders.get(j);
				// drugId goes through toString to a Long so it matches the Long keys parsed above,
				// whatever type the stored id has.
				if (orderRelationObj.containsKey(Long.parseLong(drugOrder.get("drugId").toString()))) {
					drugOrder.put("drugCnt", orderRelationObj.get(Long.parseLong(drugOrder.get("drugId").toString())));
				} else {
					drugOrders.remove(j);
					// Stepping j back after a removal keeps the element that slid into slot j from
					// being skipped.
					j--;
				}
			}
		} else if (85 == resultCode) {
			// Code 85 stores the returned content and score on the row; score defaults to 0 when
			// absent.
			int position = data.getIntExtra("position", -1);
			((Map)orderList.get(position)).put("content", data.getStringExtra("content"));
			((Map)orderList.get(position)).put("score", data.getFloatExtra("score", 0));
		}
		adapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.activity_order_management, container, false);
		return this.rootView;
	}

	@Override
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
