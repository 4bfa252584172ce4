/*
 * Lists user comments about one drug, identified by the drugId intent extra, in a pull-down list
 * that can refresh or load more. onCreate reads the login info and drugId, sets up the views and
 * listeners, then starts a worker thread behind a modal progress dialog. fetchEffects calls the
 * remote API with the paging values and leaves its outcome in pageState and totalCount.
 * updateLoadMore uses those two fields to decide whether the list offers more rows. The pull-down
 * callbacks post the refresh and load-more runnables after a 1.5 s delay.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.support.ContextHelper;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

public class EffectCommonActivity extends Activity implements WidgetStateListener {

	private ListView listView;
	PullDownListView pullDownListView;
	ProgressDialog loadingDialog;
	private ImageView backView;
	private Map resultMap;
	private OrderGroup loginInfo;
	List items;
	SimpleAdapter adapter;
	int totalCount = 0;
	/**
	 * fetchEffects resets this to 1 at the start, then sets -10 when the host can't be reached or
	 * 500 on other errors; updateLoadMore treats 2 as meaning there are no more pages.
	 */
	int pageState = 1;
	int pageSize = 10, pageIndex = 1;
	private Handler handler = new Handler();
	Handler uiHandler = new EffectCommonHandler(this);
	private Long drugId;
	ContextHelper appSupport;

	/**
	 * 功能描述：初始化view对象
	 *
	 */
	private void initViews() {
		pullDownListView = (PullDownListView) findViewById(R.id.sreach_list);
		pullDownListView.setRefreshListioner(this);
		listView = pullDownListView.listView;
		TextView titleView = (TextView) findViewById(R.id.topBarTextView);
		titleView.setText(R.string.text_effect_common);
		backView = (ImageView) findViewById(R.id.nav_left);
		backView.setVisibility(View.VISIBLE);
		appSupport = ContextHelper.getInstance(EffectCommonActivity.this);
	}

	/**
	 * 功能描述：设置监听
	 *
	 */
	private void setListeners() {
		backView.setOnClickListener(new EffectCommonCloseClick(this));
	}

	/**
	 * 功能描述：设置适配器
	 *
	 */
	final void setupAdapter() {
		// Each item must be a map holding commentContent and loginName, which are shown in
		// tv_commentContent and tv_loginName.
		adapter = new SimpleAdapter(EffectCommonActivity.this, items, R.layout.listitem_effect_common, new String[] {
				"commentContent", "loginName" }, new int[] { R.id.tv_commentContent, R.id.tv_loginName });
		listView.setAdapter(adapter);
	}

	/**
	 * 功能描述：更新加载更多
	 *
	 */
	final void updateLoadMore() {
		// More rows are offered only when the total exceeds one page and pageState is not 2: a
		// total of 25 with pageSize 10 turns it on, while a total of 10 turns it off.
		if (pageState != 2 && totalCount > pageSize) {
			pullDownListView.setMore(true);
		} else {
			pullDownListView.setMore(false);
		}
	}

	/**
	 * 功能描述：读取网络上用药效果
	 * 
	 * @return 用药效果数据
	 */
	final List fetchEffects() {
		List efs = new ArrayList();
		try {
			// 默认结果未正常返回
			pageState = 1;
			resultMap = UyaoApi.getDrugComments(loginInfo, drugId, pageSize, pageIndex);
			if (resultMap == null) {
				// A null response returns the empty list, with pageState still 1.
				return efs;
			}
			efs = (List) resultMap.get("listItems");
			// String.valueOf turns a missing totalCnt into the text null, so parseInt throws and
			// pageState becomes 500; efs has already been replaced by then, and that list is
			// returned.
			totalCount = Integer.parseInt(String.valueOf(resultMap.get("totalCnt")));
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			pageState = -10;
		} catch (Exception e) {
			e.printStackTrace();
			pageState = 500;
		}
		return efs;
	}

	@Override
	public void onStateOpened() {
		handler.postDelayed(new EffectCommonRefreshRunnable(this), 1500);
	}

	@Override
	public void onStateClosed() {
		handler.postDelayed(new EffectCommonMoreRunnable(this), 1500);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_effect_common);
		this.loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		// drugId is 0 when the extra is missing, and it is sent as it is with every comments
		// request.
		drugId = getIntent().getLongExtra("drugId", 0);
		// 初始化视图组件
		initViews();
		// 设置监听
		setListeners();
		// 加载数据
		loadingDialog = ProgressDialog.show(EffectCommonActivity.this, "", this.getResources().getString(
				R.string.msg_operate_processing_alert), true);
		EffectCommonLoadThread effectCommonLoadThread = new EffectCommonLoadThread(this);
		effectCommonLoadThread.start();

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
		// Dismissing here stops the dialog from outliving the activity's window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

}
