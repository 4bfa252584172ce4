/*
 * Lists replies to price inquiries for the cached login. On creation it shows a progress dialog
 * and starts InquiryLoadThread. fetchReplies turns each DetailBundle from UyaoApi.loadReplies into
 * a Map holding a nested list of store Maps, for InquiryReplyAdapter. Pull-down open and close
 * post refresh and load-more tasks, and submitReply starts InquiryReplySubmitThread behind a new
 * progress dialog. errorCode, pageNo and totalCount are shared between the fetch,
 * InquiryReplyHandler and those tasks.
 */
package com.alnovan.android.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.InquiryReplyAdapter;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.DetailBundle;
import com.alnovan.android.domain.GoodsDetail;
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

public class InquiryReplyFragment extends Fragment implements WidgetStateListener {
	
	PullDownListView pullDownList;

	private ListView listView;

	List replyList;
	InquiryReplyAdapter adapter;

	ProgressDialog progressDialog;

	ContextHelper listStatusHelper;
	OrderGroup loginInfo;
	FragmentActivity activity;
	
	int pageSize = 10;
	int pageNo = 1;
	int totalCount = 0;
	int status = 999;
	/**
	 * 1 after a clean fetch, -10 when the host connection fails, 500 for any other exception;
	 * fetchReplies resets it on every call.
	 */
	int errorCode = 1;
	
	private Handler handler = new Handler();

	private GoodsDetail replyRequest;
	
	Handler uiHandler = new InquiryReplyHandler(this);
	
	private View rootView;
	
	/**
	 * Never returns null: a failure returns whatever rows were built so far, with errorCode set. A
	 * fresh GoodsDetail is passed in on each call and read back afterwards, so loadReplies must
	 * fill it.
	 */
	final List fetchReplies() {
		List replies = new ArrayList();
		errorCode = 1;
		try {
			replyRequest = new GoodsDetail();
			boolean success = UyaoApi.loadReplies(replyRequest,this.loginInfo, this.pageNo, this.pageSize);
			if (success) {
				getResources().getString(R.string.sm_dataload_success_msg);
				List orders = replyRequest.getImages();
				if (orders != null) {
					for (int i = 0; i < orders.size(); i++) {
						Map item = new HashMap();
						DetailBundle order = (DetailBundle) orders.get(i);
						item.put("createDate", order.getSummary());
						item.put("drugId", order.getGoods().getGoodsId());
						item.put("drugName", order.getGoods().getGoodsName());
						item.put("drugImage", order.getGoods().getBrand());
						item.put("drugProducer", order.getGoods().getSpecification());
						item.put("drugEffect", order.getGoods().getBarcode());
						// If getRelatedItems returns null, size() throws, errorCode becomes 500,
						// and only the earlier bundles are returned.
						List replyList = order.getRelatedItems();
						// replyCnt equals the number of store Maps built below; for example, 3
						// related ShopDetails give replyCnt 3 and three "drugStores" entries.
						item.put("replyCnt", replyList.size());
						List drugStoreOrderObj = new ArrayList();
						for (int j = 0; j < replyList.size(); j++) {
							Map obj = new HashMap();
							ShopDetail drugStore = (ShopDetail) replyList.get(j);
							obj.put("storeId", drugStore.getShopId());
							obj.put("storeName", drugStore.getShopName());
							obj.put("storePrice", drugStore.getLogo());
							drugStoreOrderObj.add(obj);
						}
						item.put("drugStores", drugStoreOrderObj);
						replies.add(item);
					}
					// totalCount updates only when the images list is non-null; otherwise it keeps
					// its previous value.
					this.totalCount = replyRequest.getStock();
				}
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			errorCode = -10;
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 500;
		}
		return replies;
	}

	final void updateMoreState() {
		if (status == 2) {
			pullDownList.setMore(false);
		} else {
			pullDownList.setMore(true);
		}
		
		// Loading more stays off while totalCount fits within one page of pageSize rows.
		if (this.totalCount <= this.pageSize) {
			pullDownList.setMore(false);
		}
	}

	private void initViews() {
		pullDownList = (PullDownListView)rootView.findViewById(R.id.sm_ListvPull);
		pullDownList.setRefreshListioner(this);
		listView = pullDownList.listView;
		
		
	}

	final void setupAdapter() {
		adapter = new InquiryReplyAdapter(activity, replyList,
				R.layout.listitem_replyofaskforpricegroup, this);
		listView.setAdapter(adapter);
	}
	
	private void initData() {
		
	}
	
	@Override
	public void onStateOpened() {
		// Both pull-down callbacks post their task on handler with a 1.5 s delay, so the task runs
		// on that handler's looper.
		handler.postDelayed(new InquiryRefreshTask(this), 1500L);
	}

	/**
	 * Shows a new progress dialog, replacing the field's reference, then sends the store id, stock
	 * id and price from a separate thread.
	 */
	public void submitReply(Long drugStoreId, Long drugStockId, String inquiryPrice) {
		progressDialog = ProgressDialog.show(activity, "", getResources()
				.getString(R.string.msg_operate_processing_alert), true);
		new InquiryReplySubmitThread(this,  drugStoreId, drugStockId, inquiryPrice).start();		
	}

	@Override
	public void onStateClosed() {
		handler.postDelayed(new InquiryLoadMoreTask(this), 1500L);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = this.getActivity();
		
		this.loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", activity);
		
		initViews();
		initData();

		listStatusHelper = ContextHelper.getInstance(activity, (ViewGroup) rootView);
		// Shown on every creation, before the first load starts.
		progressDialog = ProgressDialog.show(activity, "", getResources()
				.getString(R.string.msg_operate_processing_alert), true);
		new InquiryLoadThread(this).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.activity_reply_for_asking_price, container, false);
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
