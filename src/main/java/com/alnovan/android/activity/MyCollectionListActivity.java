/*
 * Lists the user's collected drugs in a pull-down list with paging. init starts location updates
 * and reads the cached login. It then shows a progress dialog, fetches the first page on the
 * calling thread and posts message 1 to uiHandler. Refresh and load-more come from the pull-down
 * widget through onStateOpened and onStateClosed, and each posts a runnable after 1.5 seconds.
 * fetchItems, updateMoreState and updateListState share items, pageSize, pageNo and totalCount to
 * decide whether more pages remain. Delete goes through a confirm dialog, and price asking through
 * a worker thread, both handed this activity.
 */
package com.alnovan.android.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.alnovan.android.R;
import com.alnovan.android.adapter.CollectionAdapter;
import com.alnovan.android.api.DrugCollectApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.UyaoApplication;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.support.ContextHelper;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

public class MyCollectionListActivity extends FrameActivity implements WidgetStateListener {

	public LocationClient locationClient;
	UyaoApplication app;
	ContextHelper helper;
	OrderGroup loginInfo;
	private int defaultPageSize = 20;
	List items;
	private TextView titleText;
	private ImageView backButton;
	private Map resultMap;
	PullDownListView pullDownList;
	private ListView listView;
	CollectionAdapter adapter;
	ProgressDialog progressDialog;
	int pageSize;
	int pageNo;
	int errorCode;
	int loadState;
	int totalCount;
	private Handler handler = new Handler();
	
	private Runnable refreshTask = new MyCollectionLoadRunnable(this);
	Handler uiHandler = new MyCollectionHandler(this);
	
	/**
	 * Starts at page 1 with 10 rows per page and a total of 0. errorCode starts at 1 and is only
	 * changed to -10 or 500 by a failed fetch.
	 */
	public MyCollectionListActivity() {
		this.items = null;
		this.adapter = null;
		this.pageSize = 10;
		this.pageNo = 1;
		this.totalCount = 0;
		this.loadState = 999;
		this.errorCode = 1;
	}
	
	private void initData() {}
	
	/**
	 * Returns an empty list, not null, when the call throws or the result map is null, and
	 * totalCount changes only from a non-null map. The total goes through String.valueOf then
	 * parseInt, so 25 stored as an Integer or as a String both give 25. A missing key yields
	 * "null", which parseInt rejects; that lands in the generic catch with errorCode 500 while the
	 * already read list is still returned. If listItems is absent, the list returned is null.
	 */
	final List fetchItems() {
		List list = new ArrayList();
		try {
			this.resultMap = DrugCollectApi.getCollectedDrugs(this.loginInfo, this.pageSize, this.pageNo);
			if(resultMap!=null)
			{
				list = (List)this.resultMap.get("listItems");
				this.totalCount = Integer.parseInt(String.valueOf(this.resultMap.get("totalCnt")));
			}
		}
		catch (HttpHostConnectException e) {
			e.printStackTrace();
			this.errorCode = -10;
		}
		catch (Exception e) {
			e.printStackTrace();
			this.errorCode = 500;
		}
		return list;
	}
	
	/**
	 * loadState 2 turns the more state off. The total check then overrides it: with pageSize 10
	 * and totalCount 8 everything fits on one page, so it is off whatever loadState holds.
	 */
	final void updateMoreState() {
		if(loadState==2)
		 this.pullDownList.setMore(false);
		else
		 this.pullDownList.setMore(true);
		if(this.totalCount<=pageSize)
			this.pullDownList.setMore(false);
	}

	final void bindAdapter() {
		adapter = new CollectionAdapter(this.items, this, this.loginInfo);
		this.listView.setAdapter(adapter);
	}
	
	/**
	 * Called by the pull-down widget. handler was created with the activity on the main thread, so
	 * the refresh runnable runs there after 1500 ms.
	 */
	@Override
	public void onStateOpened() {
		this.handler.postDelayed(new MyCollectionRefreshRunnable(this), 1500);
	}
	
	@Override
	protected void init(Bundle savedInstanceState) {
		super.requestWindowFeature(1);
		setContentView(R.layout.activity_my_collection_list);	
		 app = (UyaoApplication)getApplication();
		 locationClient = app.locationClient;
		 locationClient.start();
		  // Location is requested only once the client reports it has started.
		  if (locationClient.isStarted()) {
		  locationClient.requestLocation();
		  }
		this.initData();
		this.loginInfo = (OrderGroup)AppCache.getCached("LOGININFO_OBJ", this);
		this.helper = ContextHelper.getInstance(this);
		this.pullDownList = (PullDownListView)this.findViewById(R.id.sreach_list);
		this.pullDownList.setRefreshListioner(this);
		this.listView = this.pullDownList.listView;
		// The first page is fetched here on the calling thread while the dialog shows; the message
		// then lets uiHandler act on the result.
		this.progressDialog = ProgressDialog.show(this, "", this.getResources().getString(R.string.msg_add_data_alert), true);
		this.items = this.fetchItems();
		this.uiHandler.obtainMessage(1).sendToTarget();
	}
	
	public void consultMedicine(String collectionId){
		
		this.progressDialog = ProgressDialog.show(this, "", this.getResources().getString(R.string.msg_add_data_alert), true);
		new MyCollectionSeekPriceThread(this,collectionId).start();
	}
	
	public void deleteCollection(String collectionId,int pos) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setPositiveButton(R.string.soft_btn_ok, new CollectionDeleteClickListener(this,collectionId,pos));
		dialog.setNegativeButton(R.string.soft_btn_cancle, new DismissDialogClickListener(this));
		dialog.setMessage(R.string.msg_user_delete_collection);
		dialog.show();
		
	}
	
	@Override
	public void onStateClosed() {
		
		try {
			// Posts the load-more runnable after 1500 ms; any exception from posting is printed
			// and ignored.
			this.handler.postDelayed(new MyCollectionLoadMoreRunnable(this), 1500);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/** After a row is deleted on the server the total holds one item fewer. */
	final void resetPaging() {
		// For example, a totalCount of 11 becomes 10, so updateListState then compares the shown
		// item count against 10.
		this.totalCount--;
	}

	public void updateListState() {
		// More pages are offered while fewer items are held than the server total: 20 of 35 keeps
		// it on, and 35 of 35 turns it off. The adapter is then told to redraw.
		if (this.items.size() < this.totalCount) {
			this.pullDownList.setMore(true);
		}
		else {
			this.pullDownList.setMore(false);
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// A back key press (keycode 4, action down) closes the list directly.
		if(event.getAction() == 0 && 4 == keyCode) {
			this.finish();
			handled = true;
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onResume() {
		// The title bar and back button are set up on every resume. Any failure there is printed
		// and ignored, so super.onResume still runs.
		try {
			this.titleText = (TextView)this.findViewById(R.id.topBarTextView);
			this.titleText.setText(R.string.title_activity_my_collection_list);
			this.titleText.setVisibility(0);
			this.backButton = (ImageView)this.findViewById(R.id.nav_left);
			this.backButton.setVisibility(0);
			
			this.backButton.setOnClickListener(new MyCollectionBackClickListener(this));
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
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
