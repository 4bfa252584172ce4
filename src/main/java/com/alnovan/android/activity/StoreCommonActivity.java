/*
 * Shows a paged list of comments for one store, whose id comes from the launching intent's
 * "storeId" extra. onCreate shows a progress dialog and starts StoreLoadThread, while fetchItems
 * makes the blocking API call and records its outcome in state, result and totalCount.
 * setupAdapter binds the fetched items to the list, and updateLoadMore decides whether the list
 * offers more pages. Pull-down and load-more gestures from the PullDownListView arrive through
 * WidgetStateListener, and each is handled by a task posted 1.5 seconds later.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.CommentAdapter;
import com.alnovan.android.api.StoreCommentApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.support.ContextHelper;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 	商家评论列表
 */
public class StoreCommonActivity extends Activity implements WidgetStateListener {
	
	private ImageView navLeft;
	private OrderGroup loginInfo;
	ListView listView;
	PullDownListView pullDownListView;
	CommentAdapter adapter;
	private Map result;
	List items;
	private String storeId;
	/**
	 * 1 means the last load worked, -10 means the host could not be reached, and 500 means any
	 * other failure. Only fetchItems sets these.
	 */
	int state = 1;
	int pageSize = 10;
	int pageIndex = 1;
	int totalCount = 0;
	ContextHelper loadStateView;
	ProgressDialog progressDialog;
	Handler commonHandler = new StoreCommonHandler(this);

	private void initViews() {
		this.pullDownListView = (PullDownListView) findViewById(R.id.sreach_list);
		this.pullDownListView.setRefreshListioner(this);
		this.listView = this.pullDownListView.listView;
		TextView textView = (TextView) findViewById(R.id.topBarTextView);
		textView.setText(R.string.text_user_common);
		this.navLeft = (ImageView) findViewById(R.id.nav_left);
		this.navLeft.setVisibility(View.VISIBLE);
		loadStateView = ContextHelper.getInstance(this);
	}
	
	private void initListeners() {
		this.navLeft.setOnClickListener(new StoreFinishListener(this));
	}
	
	final void setupAdapter() {
		adapter = new CommentAdapter(this.items, this, R.layout.listitem_store_common);
        listView.setAdapter(adapter);
	}
	
	/**
	 * Load more is turned off when state is 2 or when totalCount fits in one page. With pageSize
	 * 10, a totalCount of 10 hides it and a totalCount of 11 shows it.
	 */
	final void updateLoadMore(){
		if((this.state == 2) || (this.totalCount <= pageSize)){
			pullDownListView.setMore(false);
		}else {
			pullDownListView.setMore(true);
		}
	}
	
	/**
	 * Asks the API for page pageIndex, sized pageSize, and returns the reply's "commonList" entry.
	 * A null reply returns an empty list and leaves state at 1. A connection failure sets state to
	 * -10 and any other exception sets it to 500; in both cases the method returns whatever list
	 * it had reached.
	 */
	final List fetchItems() {
		List items = new ArrayList();
		
		try {
			state = 1;
			result = StoreCommentApi.getStoreComments(loginInfo, storeId, pageSize, pageIndex);
			if(result == null)
				return items;
			    items = (List)result.get("commonList");
			try {
				// A missing "totalCnt" becomes the text "null", which parseInt rejects. state then
				// turns 500, but the items already read are still returned.
				totalCount = Integer.parseInt(String.valueOf(result.get("totalCnt")));
			} catch (Exception e) {
				e.printStackTrace();
				state = 500;
			}
		} catch(HttpHostConnectException he){
			he.printStackTrace();
			state = -10;
		}catch (Exception e) {
			e.printStackTrace();
			state = 500;
		}
		return items;
	}
	
	private Handler handler = new Handler();

	@Override
	public void onStateOpened() {
		// Pull-down refresh: the task runs on the activity's handler after 1500 ms.
		handler.postDelayed(new StoreRefreshTask(this), 1500);
	}

	@Override
	public void onStateClosed() {
		// Load-more request, also posted to the same handler with a 1500 ms delay.
		handler.postDelayed(new StoreLoadMoreTask(this), 1500);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store_common);
		
		// The cached login object is passed unchanged to the comment API in fetchItems.
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		Intent intent = this.getIntent();
		this.storeId = intent.getStringExtra("storeId");
		
		initViews();
		initListeners();
		// The indeterminate dialog stays up while StoreLoadThread runs; onDestroy dismisses it if
		// it is still showing.
		progressDialog = ProgressDialog.show(StoreCommonActivity.this, "", getResources().getString(R.string.msg_operate_processing_alert), true);
		new StoreLoadThread(this).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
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
