/*
 * Shows one drug's detail screen. onCreate takes a serialized GoodsDetail from the "drugInfo"
 * extra, finds the views and wires the collect, store and common-area listeners. It then shows a
 * progress dialog and starts LoadDrugInfoTask on a new thread. Collecting follows the same
 * pattern: collectDrug shows a new dialog and starts LoadPriceTask, and markCollected then locks
 * the collect button.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.OrderGroup;

/**
 * 药品详情页面
 * 
 */
public class DrugInfoActivity extends Activity {

	/**
	 * Built with this activity so handler code can reach its fields; created during field
	 * initialization, before onCreate runs.
	 */
	Handler uiHandler= new DrugInfoHandler(this);
	
	/** 药品图片 */
	ImageView drugImage;
	/** 药品名 */
	TextView drugNameText;
	/** 处方类别 */
	TextView cfTypeText;
	/** 药品价格 */
	TextView drugPriceText;
	/** 包装数量 */
	TextView caseCountText;
	/** 厂家 */
	TextView producerText;
	/** 功效 */
	TextView effectText;
	/** 查看说明 */
	Button instructButton;
	/** 网络提示 */
	ProgressDialog progressDialog;
	/** 药品信息对象 */
	GoodsDetail goodsDetail;
	
	/** 相关药品 */
	GoodsDetail drugInfo;
	
	int state = 1;
	
	/**
	 * Login object read from AppCache under "LOGININFO_OBJ" in onCreate.
	 */
	OrderGroup orderGroup;
	int errorCode;
	/** 收藏结果提示 */
	int resultMessage;
	
	LinearLayout totalStartLayout;
	LinearLayout priceStartLayout;
	LinearLayout sideEffectStartLayout;
	
	/**
	 * A plain Handler bound to the thread that constructs the activity, the main thread, so
	 * runnables posted to it run where views may be changed.
	 */
	Handler mainHandler = new Handler();
	
	//加入收藏
	private Button collectButton;
	
	private RelativeLayout commonLayout;
	
	//内容滚动区域
	ScrollView contentScrollView;
	
	private Button storeButton;
	
	TextView commonCountText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Registered with ActivityStack, which the exit paths in DrugStoreMessageActivity clear
        // through ActivityStack.exit().
        ActivityStack.register(this);
		//无标题
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//屏幕内容布局
		super.setContentView(R.layout.activity_druginfo);
		//取出药品信息对象
		goodsDetail = (GoodsDetail)getIntent().getExtras().getSerializable("drugInfo");
		//初始化控件
		initViews();
		//事件绑定
		bindListeners();
		//网络提示
		progressDialog = ProgressDialog.show(DrugInfoActivity.this,"",getResources().getString(R.string.msg_add_data_alert),true);
		// Read after the dialog is up but before the load thread starts, so the task can already
		// see the login data.
		orderGroup = (OrderGroup)AppCache.getCached("LOGININFO_OBJ",this);
		//网络加载线程
		new Thread(new LoadDrugInfoTask(this)).start();
	}
	
	@Override
	protected void onResume() {
		// The top bar belongs to the inflated layout; its title and back arrow are set again on
		// every resume.
		TextView topBarTxt = (TextView) findViewById(R.id.topBarTextView);
		topBarTxt.setText(R.string.drug_detail_title);
		ImageView back = (ImageView) findViewById(R.id.nav_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new FinishClickListener(this));
		super.onResume();
	}

	/**
	 * @Title: initViews 
	 * @Description: 初始化控件
	 */
	private void initViews(){
		contentScrollView = (ScrollView)findViewById(R.id.contentSV);
		
		// The top bar's right-hand button is reused as the instructions button, made visible and
		// relabeled here.
		this.instructButton = (Button)findViewById(R.id.topBtn);
		this.instructButton.setVisibility(View.VISIBLE);
		this.instructButton.setText(super.getResources().getString(R.string.drugInstruct_hint));
		this.drugImage = (ImageView)findViewById(R.id.druginfoIv);
		this.drugNameText = (TextView)findViewById(R.id.drugName);
		this.cfTypeText = (TextView)findViewById(R.id.cfType);
		this.drugPriceText = (TextView)findViewById(R.id.drugPrice);
		this.caseCountText = (TextView)findViewById(R.id.caseCnt);
		this.producerText = (TextView)findViewById(R.id.producer);
		this.effectText = (TextView)findViewById(R.id.effect);
		totalStartLayout = (LinearLayout) findViewById(R.id.totalStartLL);
		priceStartLayout = (LinearLayout) findViewById(R.id.priceStartLL);
		sideEffectStartLayout = (LinearLayout) findViewById(R.id.sideeffectStartLL);
		
		this.commonLayout= (RelativeLayout)findViewById(R.id.rl_common);
		
		// The shared bottom-left button becomes the collect button; markCollected later relabels
		// and disables it.
		this.collectButton = (Button) findViewById(R.id.btn_leftBottom);
		collectButton.setText(R.string.btn_txt_go_collect);
		collectButton.setBackgroundResource(R.drawable.bt_btngreen_selector);
		collectButton.setVisibility(View.VISIBLE);
		
		this.commonCountText= (TextView) findViewById(R.id.tv_commonCnt);
		
		// The centre bottom button is labeled from txt_drug_store_on_sale and handled by
		// ContrastPriceClickListener.
		this.storeButton= (Button) findViewById(R.id.btn_center);
		storeButton.setText(R.string.txt_drug_store_on_sale);
		storeButton.setBackgroundResource(R.drawable.bt_btnorange_selector);
		storeButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 
	 * @Title: bindListeners 
	 * @Description: 事件绑定
	 */
	private void bindListeners(){
		this.collectButton.setOnClickListener(new CollectClickListener(this));
		
		this.storeButton.setOnClickListener(new ContrastPriceClickListener(this));
		
		this.commonLayout.setOnClickListener(new EffectClickListener(this));
	}
	

	/**
	 * 
	 * @Title: collectDrug 
	 * @Description: 调用加入收藏数据同步接口
	 */
	final void collectDrug() {
		// Reassigns progressDialog, so onDestroy only sees the dialog from the latest call.
		progressDialog = ProgressDialog.show(DrugInfoActivity.this,"",getResources().getString(R.string.msg_add_data_alert),true);
		//网络加载线程
		new Thread(new LoadPriceTask(this)).start();
	}

	/**
	 * Removing the listener and clickability means a second tap cannot start another collect
	 * request.
	 */
	final void markCollected() {
		collectButton.setText(R.string.btn_txt_already_collect);
		collectButton.setOnClickListener(null);
		collectButton.setClickable(false);
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing is dismissed first so it does not outlive the window it is
		// attached to.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	
}
