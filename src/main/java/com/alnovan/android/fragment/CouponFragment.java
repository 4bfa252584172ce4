/*
 * Shows one type of coupon in a pull-down list, with an inflated stub view for error and empty
 * messages. loadCoupons shows a progress dialog and starts CouponLoadThread, which fills
 * couponList through fetchCoupons and pings CouponHandler. The handler then picks an error view or
 * builds the SimpleAdapter. state, pageNo, totalCount and refreshFlag are shared between
 * fetchCoupons, the handler and the posted refresh and load-more tasks. A result code of 125 from
 * a launched activity can trigger a full reload.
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.api.CouponApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

@SuppressLint("ValidFragment")
public class CouponFragment extends Fragment implements WidgetStateListener {

	PullDownListView pullDownList;

	private ListView listView;
	
	/**
	 * Rows must be Maps holding "couponTitle" and "couponDateStr", the keys setupAdapter binds to
	 * the row views.
	 */
	List couponList;
	SimpleAdapter adapter;
	
	ProgressDialog progressDialog;
	FragmentActivity activity;
	private ViewStub emptyStub;
	private View emptyView;
	
	private ImageView emptyIcon;
	private TextView emptyText;
	TagLogger logger = TagLogger.forClass(CouponFragment.class);
	int state = 1;// 记录加载状态，-10:网络不可用，500:系统出错，2:无数据
	int pageSize = 10;
	int pageNo = 1;
	int totalCount = 0;
	
	private Handler handler = new Handler();
	private OrderGroup loginInfo;
	private Map resultMap;
	private boolean resultFlag = false;
	/**
	 * When set, the next fetchCoupons keeps pageNo for that one call and clears the flag;
	 * otherwise every fetch restarts at page 1.
	 */
	boolean refreshFlag = false;
	
	int lastCount = -1;
	
	Handler uiHandler = new CouponHandler(this);
	/**
	 * Passed unchanged to every CouponApi.getCoupons call.
	 */
	int couponType;
	
	private View rootView;
	
	@SuppressLint("ValidFragment") 
	public CouponFragment(int type) {
		this.couponType = type;
	}
	
	private void loadCoupons() {
		logger.info("applog", "process");
		progressDialog = ProgressDialog.show(activity, "", getResources()
				.getString(R.string.msg_operate_processing_alert), true);
		new CouponLoadThread(this).start();
	}

	private void initViews() {
		this.pullDownList = (PullDownListView)rootView.findViewById(R.id.sreach_list);
		this.pullDownList.setRefreshListioner(this);
		listView = pullDownList.listView;
		
		
		emptyStub = (ViewStub) rootView.findViewById(R.id.vs_procResult);
		// ViewStub.inflate replaces the stub in its parent and cannot be repeated, so initViews
		// must run only once per inflated root view.
		emptyView = emptyStub.inflate();
		emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_msgIco);
		emptyText = (TextView) emptyView.findViewById(R.id.tv_msgContent);
		
		hideEmptyView();
	}

	final void setupAdapter() {
		
		adapter = new SimpleAdapter(activity, couponList,
				R.layout.listitem_coupon,
				new String[] { "couponTitle", "couponDateStr"},
				new int[] { R.id.couponTitleTv, R.id.couponDateStrTv});
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CouponItemClickListener(this));
	}

	final void updateMoreState() {
		if (state == 2) {
			pullDownList.setMore(false);
		} else {
			pullDownList.setMore(true);
		}
		
		if (this.totalCount <= this.pageSize) {
			pullDownList.setMore(false);
		}
	}
	
	/**
	 * Returns the fetched rows and leaves state at 1 on success, or sets -10 or 500 on failure. An
	 * empty list comes back when the API returns no map, and the handler then shows the no-data
	 * view.
	 */
	final List fetchCoupons() {
		List items = new ArrayList();
		try {
			state = 1;
			if (refreshFlag) {
				refreshFlag = false;
			} else {
				pageNo = 1;
			} 
			resultMap = CouponApi.getCoupons(loginInfo, pageSize, pageNo, this.couponType);
			if (resultMap == null) {
				return items;
			}
			items = (List) resultMap.get("listItems");
			try {
				// A missing "totalCnt" becomes the string "null", parseInt throws, and state turns
				// 500 even though items were already read.
				totalCount = Integer.parseInt(String.valueOf(resultMap.get("totalCnt")));
			} catch(Exception e2) {
				e2.printStackTrace();
				state = 500;
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			state = -10;
		} catch (Exception e) {
			e.printStackTrace();
			state = 500;
		}
		return items;
	}
	
	@Override
	public void onStateOpened() {
		handler.postDelayed(new CouponRefreshTask(this), 1500L);
	}
	
	/**
	 * Any code other than 500, -10 or 2 still shows the empty view, keeping its previous text and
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
	
	@Override
	public void onStateClosed() {
		handler.postDelayed(new CouponLoadMoreTask(this), 1500L);
	}
	
	public void hideEmptyView() {
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = this.getActivity();
		
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", activity);
		
		initViews();
		loadCoupons();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This local shadows the field, so the load state is not touched here.
		int state = 0;
		if (resultCode == 125) {
			// resultFlag flips on every 125 result, so only the 1st, 3rd, 5th such result with
			// couponState 1 reloads; the 2nd and 4th are ignored.
			if (resultFlag == false) {
				resultFlag = true;
			} else {
				resultFlag = false;
			}
			state = data.getIntExtra("couponState", state);
			if (1 == state && resultFlag) {
				loadCoupons();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.activity_coupon, container, false);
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
