/*
 * Shows a pull-down list of pharmacy replies for one advice request, loaded a page at a time from
 * AdviceApi. onCreate takes the login object from AppCache, registers this class as the list's
 * refresh listener, and starts AdviceListLoadThread behind a progress dialog. The worker threads
 * call fetchAdvices, and results reach the UI through uiHandler (AdviceListHandler). Pull-down
 * open and close events post AdviceRefreshTask and AdviceLoadTask on the plain handler after 1500
 * ms. Fields such as errorCode, totalCount, position and requestCode are shared state read by
 * those helpers.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.AdviceListAdapter;
import com.alnovan.android.api.AdviceApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopDetail;
import com.alnovan.android.support.ContextHelper;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 药店回复列表
 */
public class AdviceListAcitivity extends Activity implements WidgetStateListener{
	PullDownListView listView ;
	private ListView adviceListView ;
	OrderGroup loginInfo ;
	List advices;
	AdviceListAdapter adapter ;
	ContextHelper supportService ;
	ProgressDialog progressDialog ;
	int pageSize = 10;
	int pageIndex = 1;
	int totalCount = 0;
	String replyText ;
	int requestCode = 999;
	/**
	 * 1 marks success; fetchAdvices resets it to 1 at the start of each call.
	 */
	int errorCode = 1;
	int position;

	private void showLoadingDialog() {
		progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.msg_operate_processing_alert), true);
		AdviceListLoadThread adviceListLoadThread = new AdviceListLoadThread(this);
		adviceListLoadThread.start();
	}
	
   /**
    * requestCode 2 turns "more" off; otherwise it is turned on. After that, totalCount <= pageSize
    * always forces it off. For example, totalCount 8 with pageSize 10 means no more rows even when
    * requestCode is 999.
    */
   final void updateMoreState() {
    	if(requestCode == 2){
    		listView.setMore(false);
    	}else{
    		listView.setMore(true);
    	}
        if(totalCount <= pageSize ){
            listView.setMore(false);
        }
    }
	
	/**
	 * The plain handler only runs the delayed refresh and load tasks; UI results go through
	 * uiHandler.
	 */
	private Handler handler= new Handler();
	final void setupAdapter() {
		adapter = new AdviceListAdapter(this, advices,R.layout.listitem_advicelist );
		adviceListView.setAdapter(adapter);
	}
	
	/**
	 * The advice id comes from the "seekAdviceId" extra, and a missing extra gives "0". A missing
	 * "totalCnt" makes the Integer unboxing throw, which the generic catch turns into errorCode
	 * 500. On any failure this returns null.
	 */
	final List fetchAdvices(){
		Map<String,Object> rtnObj = new HashMap<String,Object>();
		errorCode = 1;
		List advices =null;
		try{
			rtnObj = AdviceApi.loadDrugStores(loginInfo,pageIndex,pageSize, String.valueOf(getIntent().getLongExtra("seekAdviceId", 0)));
			advices = (List) rtnObj.get("drugStores");
			totalCount = (Integer) rtnObj.get("totalCnt");
		} catch (HttpHostConnectException ex) {
			ex.printStackTrace();
			errorCode = -10;  // 服务器处于维护中
		} catch (Exception ex) {
			ex.printStackTrace();
			errorCode = 500 ; //其它
		}
		return advices;
	}
	
	private void initData(){
		
	}
	
	Handler uiHandler = new AdviceListHandler(this);
	
    private void initViews(){
    	listView = (PullDownListView) findViewById(R.id.pdlv_adviceList);
    	listView.setRefreshListioner(this);
    	adviceListView = listView.listView ;
    }

	
	/**
	 * Returns false as soon as any reply has review count 1. An empty list gives true, and a null
	 * list throws.
	 */
	public Boolean isAllRead(List advices){
		Boolean flag = true;
		for(int i = 0; i<advices.size() ; i++){
			ShopDetail advice = (ShopDetail) advices.get(i);
			int status = advice.getReviewCount();
			if(1 == status){
				flag = false;
				break;
			}	
		}
		return flag;
	}

	@Override
	public void onStateOpened() {
		handler.postDelayed(new AdviceRefreshTask(this), 1500);
	}

	/**
	 * position is saved for the handler before AdviceAcceptThread runs with the reply id.
	 */
	public void deleteAdvice(Long responseId,int position) {
		this.position = position ;
		progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.msg_operate_processing_alert), true);
		AdviceAcceptThread adviceAcceptThread = new AdviceAcceptThread(this,responseId);	
		adviceAcceptThread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advicelist);
		loginInfo = (OrderGroup)AppCache.getCached("LOGININFO_OBJ",this);
		initViews();
		initData();
		supportService =  ContextHelper.getInstance(this);
		showLoadingDialog();
	}
	
	@Override
	public void onStateClosed() {
		handler.postDelayed(new AdviceLoadTask(this), 1500);
	}
	
	@Override
	protected void onResume() {
		TextView topBarTextView1 = (TextView) findViewById(R.id.topBarTextView);
		topBarTextView1.setText(getResources().getString(R.string.soft_bottom_btn_drugstrore_reply));
		
		ImageView topReturnImageView1 = (ImageView) findViewById(R.id.nav_left);
		topReturnImageView1.setOnClickListener(new AdviceCloseClickListener(this));
		topReturnImageView1.setVisibility(View.VISIBLE);
        Button topButton = (Button) findViewById(R.id.topBtn);
        topButton.setBackgroundResource(R.drawable.detail_selector);
		topButton.setOnClickListener(new SeekAdviceClickListener2(this));
		topButton.setVisibility(View.VISIBLE);
		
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
