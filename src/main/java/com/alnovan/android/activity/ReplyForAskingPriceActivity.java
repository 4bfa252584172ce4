/*
 * Shows a paged, pull-to-refresh list of replies to the logged-in user's price inquiries. Each
 * entry is a drug plus the shops that answered. onCreate opens a progress dialog and starts
 * ReplyPriceLoadThread. loadReplies calls UyaoApi.loadReplies for the current pageNumber and
 * pageSize and maps the result into maps for ReplyItemAdapter. Pull gestures post refresh or
 * load-more runnables after 1.5 seconds, and updateMoreState decides whether a further page is
 * offered.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.ReplyItemAdapter;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.DetailBundle;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopDetail;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.support.ContextHelper;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

public class ReplyForAskingPriceActivity extends Activity implements WidgetStateListener{

	PullDownListView pullDownList;
    private ListView listView;
	
	int pageSize = 10;
    int pageNumber = 1;
    int totalCount = 0;
    /**
     * updateMoreState compares this only with 2; the value 2 turns load-more off.
     */
    int pageState = 999;
	
	/**
	 * Reset to 1 at the start of each load. It becomes -10 when the host refuses the connection
	 * and 500 on any other exception.
	 */
	int errorCode = 1;
	
	ProgressDialog progressDialog;
	List replyList;
	
	private OrderGroup loginInfo;
	ReplyItemAdapter adapter;
	ContextHelper requestHelper;
	
	/**
	 * Load-more is off when pageState is 2 or when totalCount is at most pageSize. For example, 8
	 * replies with a page size of 10 fit on one page, so no more pages are offered.
	 */
	final void updateMoreState(){
    	if (pageState == 2)
    		pullDownList.setMore(false);
    	else
    		pullDownList.setMore(true);
    	if (totalCount <= pageSize)
    		pullDownList.setMore(false);
    }
    
    final void bindAdapter(){
    	adapter = new ReplyItemAdapter(this, replyList, R.layout.listitem_replyofaskforpricegroup);
    	listView.setAdapter(adapter);
    }
    
    /**
     * Returns an empty list when the API call returns false, when there are no entries, or when an
     * exception occurs. errorCode tells the exception cases apart.
     */
    final List loadReplies(){
    	List result = new ArrayList();
    	errorCode = 1; 
    	try {
    		queryResult = new GoodsDetail();
	    	if(UyaoApi.loadReplies(queryResult, loginInfo, pageNumber, pageSize)){
	    		this.getResources().getString(R.string.sm_dataload_success_msg);				
				// The reply entries arrive in queryResult's images list, one DetailBundle per
				// drug.
				List shopDetails = queryResult.getImages();
				if(shopDetails != null){	    				
					Map item;
					for(int i = 0; i< shopDetails.size(); i++) {  
						item = new HashMap();
						DetailBundle detailBundle = (DetailBundle)shopDetails.get(i);
    	    		    item.put("createDate", detailBundle.getSummary());
    	    		    item.put("drugId", detailBundle.getGoods().getGoodsId());
    	    		    item.put("drugName", detailBundle.getGoods().getGoodsName());
    	    		    item.put("drugImage", detailBundle.getGoods().getBrand());
    	    		    item.put("drugProducer", detailBundle.getGoods().getSpecification());
    	    		    item.put("drugEffect", detailBundle.getGoods().getBarcode());
    	    		    List shopList = detailBundle.getRelatedItems();
    	    		    // replyCnt is the number of shops in this bundle's related items.
    	    		    item.put("replyCnt", shopList.size());
    	    		    List storeItems = new ArrayList();    	    		    
    	    		    Map storeItem;
    	    		    for(int j = 0; j < shopList.size(); j++){
    	    		    	storeItem = new HashMap();
    	    		    	ShopDetail store = (ShopDetail)shopList.get(j);
    	    		    	storeItem.put("storeId", store.getShopId());
    	    		    	storeItem.put("storeName", store.getShopName());
    	    		    	// storePrice is filled from the shop's getLogo value as it stands.
    	    		    	storeItem.put("storePrice", store.getLogo());
    	    		    	storeItems.add(storeItem);
    	    		    }
    	    		    item.put("drugStores", storeItems);    	    	    		
    					result.add(item);
					}
					// The total comes from getStock and is set only on a successful load;
					// updateMoreState reads it.
					totalCount = queryResult.getStock();
					return result;
				}
	    	}
    	} catch (HttpHostConnectException e) {
    		e.printStackTrace();
    		errorCode = -10;
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 500;
		} 
    	return result;
    }
    
    /**
     * A new instance is created for every load, so one page's result never mixes with the previous
     * page.
     */
    private GoodsDetail queryResult;
    
    private void initExtras(){    
    	
    }
    
    private void initViews(){  
    	pullDownList = (PullDownListView) findViewById(R.id.sm_ListvPull);
		pullDownList.setRefreshListioner(this);
		this.listView = pullDownList.listView;
    }
    
    private Handler handler = new Handler();
    Handler uiHandler = new ReplyPriceHandler(this);
    
    @Override
	public void onStateOpened() {
    	// Opening the pull area posts a refresh and closing it posts a load-more. Both run 1500 ms
    	// later on the thread that created this activity.
    	handler.postDelayed(new ReplyPriceRefreshRunnable(this), 1500L);
	}

	@Override
	public void onStateClosed() {
		handler.postDelayed(new ReplyPriceLoadMoreRunnable(this), 1500L);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_for_asking_price);  
        loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);        
        initViews();
        initExtras();        
        requestHelper = ContextHelper.getInstance(this);
        // The dialog is dismissed in onDestroy if it is still showing.
        progressDialog = ProgressDialog.show(this, "", this.getResources().getString(R.string.msg_operate_processing_alert), true); 
    	new ReplyPriceLoadThread(this).start();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
