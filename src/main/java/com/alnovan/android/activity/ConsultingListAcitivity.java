/*
 * Paged list of advice replies with pull-to-refresh and load-more. onCreate reads the cached
 * login, wires the PullDownListView with this activity as its state listener, shows a progress
 * dialog and starts ConsultingListLoadThread. loadAdvices fetches page pageNo of pageSize items,
 * records totalCount and sets loadState. setupAdapter binds a fresh QuestionCountAdapter built
 * from the adviceList field. updateMoreState decides whether the list offers a further page. Pull
 * gestures post refresh or load-more tasks to run after 1.5 seconds.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;

import com.alnovan.android.R;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

public class ConsultingListAcitivity extends Activity implements WidgetStateListener
{
	List                   adviceList;
	com.alnovan.android.adapter.QuestionCountAdapter adapter;
	
	int                    pageSize  = 10;
	int                    pageNo    = 1;
	int                    totalCount = 0;
	/**
	 * Starts at 999. Only the value 2 turns the "more" footer off in updateMoreState.
	 */
	int                    pageStatus = 999;
	
	private com.alnovan.android.domain.OrderGroup        loginInfo;
	PullDownListView       pullDownList;
	private ListView              listView;
	ProgressDialog         progressDialog;
	
	com.alnovan.android.support.ContextHelper supportHelper;
	/**
	 * Outcome of the last loadAdvices: 1 for success, -10 for a refused connection, 500 for any
	 * other failure.
	 */
	int                    loadState = 1;
    
	private Handler handler = new Handler();
	Handler                uiHandler = new ConsultingListHandler(this);

	/**
	 * The second check runs last, so it overrides the first. For example, totalCount 8 with
	 * pageSize 10 gives no "more" whatever pageStatus is, while totalCount 25 with pageStatus 1
	 * keeps "more" on.
	 */
	final void updateMoreState(){
		if(pageStatus == 2){
			pullDownList.setMore(false);
		}else{
			pullDownList.setMore(true);
		}
		//如果总个数小于每页请求的个数的默认值，表明全部请求完毕
		if(this.totalCount <= this.pageSize){
			pullDownList.setMore(false);
		}
	}
	
	/**
	 * The adapter reads the adviceList field, so that field must already hold the data to show.
	 */
	final void setupAdapter() {
		adapter = new com.alnovan.android.adapter.QuestionCountAdapter(this, adviceList, R.layout.listitem_consultinglist);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ConsultingListItemClickListener(this));
	}
	
	/**
	 * The local adviceList hides the field, so this method only returns the page and leaves the
	 * field untouched. It returns null on failure. A missing "totalCnt" entry makes the unboxing
	 * throw NullPointerException, which ends as loadState 500.
	 */
	final List loadAdvices()
    {
    	Map<String, Object> returnData = new HashMap<String, Object>();
    	loadState = 1;
    	List adviceList = null;
    	try
		{
			returnData = com.alnovan.android.api.AdviceApi.loadAdviceReplies(loginInfo, pageNo, pageSize);
			adviceList = (List) returnData.get("replyForAdvice");
			totalCount = (Integer) returnData.get("totalCnt");
		}
		catch (HttpHostConnectException e)
		{
			e.printStackTrace();
			loadState = -10;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			loadState = 500;
		}
		
		return adviceList;
    }
	
	
	
	
	private void initData(){
		
	}
	
	private void findViews() {
		pullDownList = (PullDownListView)findViewById(R.id.pdlv_consultingList);
		// Registering this activity makes the widget call onStateOpened and onStateClosed when it
		// is pulled.
		pullDownList.setRefreshListioner(this);
		listView = pullDownList.listView;
	}
	
	//下拉刷新
	@Override
	public void onStateOpened() {
		// The refresh task runs 1500 ms later on the main-thread handler.
		handler.postDelayed(new ConsultingListRefreshTask(this), 1500);
		
	}
	
	//上拉加载
	@Override
	public void onStateClosed() {
		handler.postDelayed(new ConsultingListLoadMoreTask(this), 1500);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consultinglist);
		
		loginInfo =(com.alnovan.android.domain.OrderGroup)AppCache.getCached("LOGININFO_OBJ", this);
		
		findViews();
		
		initData();
		
		supportHelper = com.alnovan.android.support.ContextHelper.getInstance(this);
		
		// This dialog stays up until something dismisses it, or until onDestroy closes it if it is
		// still showing.
		progressDialog = ProgressDialog.show(this, "", this.getResources().getString(R.string.msg_operate_processing_alert), true);
		(new ConsultingListLoadThread(this)).start();
		
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

}
