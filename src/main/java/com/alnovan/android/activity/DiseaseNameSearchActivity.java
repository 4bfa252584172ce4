/*
 * Searches diseases by name and shows the results in a paged pull-down list. When opened without a
 * keyword, it shows a grid of common diseases instead. init reads "keyWord" and "operateType" from
 * the intent and starts one background thread: a common-disease fetch for an empty keyword, a
 * search load otherwise. queryCommonDiseases and searchDiseases make the network calls and leave
 * their outcome in status (1 ok, -10 host unreachable, 0 other failure) and totalCount, which
 * updateLoadMore reads. Pull-down open and close events each post a task to the main-thread
 * handler 1.5 seconds later.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.CommonDiseaseAdapter;
import com.alnovan.android.adapter.DiseaseNameAdapter;
import com.alnovan.android.api.DiseaseApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

/**
 *  This activity is for diseases search by names
 */
public class DiseaseNameSearchActivity extends FrameActivity implements WidgetStateListener {
	EditText searchEdit;
	Button browserButton;
	DiseaseNameAdapter searchAdapter;
	private CommonDiseaseAdapter commonAdapter;
	PullDownListView pullDownList;
	private ListView listView;
	int status = 1;
	private Handler handler = new Handler();
	// Data
	Intent intent;
	String operateType;
	ProgressDialog progressDialog;
	/**
	 * Last server response, shared by both query methods; searchDiseases reads totalCnt from it
	 * after its call.
	 */
	private Map response;
	// Search param
	private String keyWord;
	
	List commonDiseases;
	List searchResults;
	
	int pageSize = 10;
	/**
	 * Page number sent with each search, starting at 1, with pageSize items per page.
	 */
	int pageIndex = 1;
	int totalCount = 0;
	GridView commonDiseaseGrid;
	Handler uiHandler = new SearchResultHandler(this);
	private OrderGroup loginInfo;

	final List queryCommonDiseases() {
		// Starts as an empty list, so a call that throws returns an empty list rather than null.
		List resultList = new ArrayList();
		try{
			status=1;
			response = DiseaseApi.getDiseaseInfoList(loginInfo);
			resultList = (List) response.get("diseaseInfoList");
		}catch (HttpHostConnectException e) {
			e.printStackTrace();
			status = -10;
		}catch (Exception e) {
			e.printStackTrace();
			status=0;
		}
		return resultList;
	}
		
	private void initViews() {
		this.commonDiseaseGrid = (GridView) this.findViewById(R.id.gv_commonDiseases);
		
		this.searchEdit = (EditText) this.findViewById(R.id.searchEt);
		// keyWord is read from the intent in init before initViews runs, so the box can be
		// prefilled here.
		if(!StringUtils.isEmpty(keyWord)) {
			this.searchEdit.setText(keyWord);
		}
		
		this.browserButton = (Button) this.findViewById(R.id.browserBtn);
		// init Listview
		this.pullDownList = (PullDownListView) this.findViewById(R.id.sreach_list);
		this.pullDownList.setRefreshListioner(DiseaseNameSearchActivity.this);
		this.listView = this.pullDownList.listView;
	}
	
	private void bindListeners() {
		this.browserButton.setOnClickListener(new SearchClickListener(this));
		this.listView.setOnItemClickListener(new SearchItemClickListener(this));
		this.searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}
	
	final void setupCommonGrid() {
		this.commonAdapter = new CommonDiseaseAdapter(commonDiseases, DiseaseNameSearchActivity.this, R.layout.griditem_commondiseasename);
		this.commonDiseaseGrid.setAdapter(this.commonAdapter);
		this.commonDiseaseGrid.setOnItemClickListener(new SearchResultClickListener(DiseaseNameSearchActivity.this));
	}
	
	final void updateLoadMore() {
		// A status of 2 turns load-more off; otherwise it stays on unless totalCount fits in one
		// page, so 10 results with pageSize 10 give false and 11 give true.
		if (status==2) {
    		pullDownList.setMore(false);
    	} else {
    		pullDownList.setMore(true);
    	}
    	// Check total count
    	if (totalCount<=pageSize) {
    		pullDownList.setMore(false);
    	}
	}
	
	final void setupSearchAdapter() {
		searchAdapter = new DiseaseNameAdapter(searchResults, DiseaseNameSearchActivity.this, R.layout.listitem_diseasename_search);
		listView.setAdapter(searchAdapter);
	}
	
	// This method is for search diseases used in the search bar.
	final List searchDiseases() {
		List resultList = new ArrayList();
		try{
			status = 1;
			// "diseaseInfoMore" picks searchDiseaseNames and any other value picks searchDiseases;
			// a null operateType throws here and ends up as status 0.
			if(operateType.equals("diseaseInfoMore")){//显示点击更表时的结果集
				response = DiseaseApi.searchDiseaseNames(loginInfo,searchEdit.getText().toString(),pageSize,pageIndex);
				resultList = (List) response.get("diseaseInfoList");
			}else{
				response = DiseaseApi.searchDiseases(loginInfo,searchEdit.getText().toString(),pageSize,pageIndex);
				resultList = (List) response.get("diseaseInfoList");
			}
		}catch (HttpHostConnectException e) {
			e.printStackTrace();
			status = -10;
			// Returns early, so totalCount keeps its previous value when the call fails.
			return resultList;
		}catch (Exception e) {
			e.printStackTrace();
			status=0;
			return resultList;
		}
		try {
			// String.valueOf turns a missing totalCnt into the text "null", which fails to parse;
			// status becomes 0, but the list already fetched is still returned.
			totalCount =  Integer.parseInt(String.valueOf(response.get("totalCnt")));
		}catch (Exception e) {
			e.printStackTrace();
			status=0;
			return resultList;
		}
		
		return resultList;
	}
	
	
	@Override
	public void onStateOpened() {
		handler.postDelayed(new RefreshResultsTask(DiseaseNameSearchActivity.this), 1500);
	}

	@Override
	public void onStateClosed() {
		handler.postDelayed(new AppendResultsTask(DiseaseNameSearchActivity.this), 1500);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// hide title
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_diseasename_search);
		// Get data (if have)
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ",this);
		intent = this.getIntent();
		keyWord = this.intent.getStringExtra("keyWord");
		operateType = this.intent.getStringExtra("operateType");
		
		// Initialize components
		initViews();
		// Bind listeners
		bindListeners();
		
		// This check and the one below are complementary, so exactly one thread starts and one
		// progress dialog is shown.
		if (StringUtils.isEmpty(keyWord)) {
			progressDialog = ProgressDialog.show(DiseaseNameSearchActivity.this, "",
					DiseaseNameSearchActivity.this.getResources().getString(R.string.msg_operate_processing_alert), true);
			
			new FetchDiseasesThread(this).start();
		}
		
		if (!StringUtils.isEmpty(keyWord)) {
			progressDialog = ProgressDialog.show(DiseaseNameSearchActivity.this, "",
					DiseaseNameSearchActivity.this.getResources().getString(R.string.msg_operate_processing_alert), true);
			new LoadSearchListThread(this).start();
		}		

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Returning true consumes every key event; only a Back press does anything, and it finishes
      // the screen.
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
          if(KeyEvent.KEYCODE_BACK == keyCode) {
          	DiseaseNameSearchActivity.this.finish();
          }
      }
      return true;
	}
	
	@Override
	protected void onResume() {
		TextView titleView = (TextView)this.findViewById(R.id.topBarTextView);
		titleView.setText(R.string.title_activity_disease_list);
		
		ImageView leftNavView = (ImageView)this.findViewById(R.id.nav_left);
		leftNavView.setVisibility(View.VISIBLE);
		leftNavView.setOnClickListener(new BackClickListener(this));
		// The message button is restyled only in the diseaseInfoMore mode.
		if(operateType.equals("diseaseInfoMore")){
			msgButton = (ImageButton) findViewById(R.id.ib_msg);
			if(msgButton!=null){
				msgButton.setOnClickListener(null);
				msgButton.setBackgroundResource(R.drawable.message_select);
			}
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissed so the dialog's window does not outlive the activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
