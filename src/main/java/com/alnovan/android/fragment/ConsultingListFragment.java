/*
 * Shows pages of advice replies for the cached login in a pull-down list. onActivityCreated starts
 * ConsultingListLoadThread, which stores the first page in consultingList and pings uiHandler.
 * ConsultingListHandler then shows an error, an empty state or the list. Opening and closing the
 * widget post refresh and load-more tasks that fetch through loadConsultings and change the same
 * list in place, sharing pageNo, totalCount and errorCode with the handler.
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
import com.alnovan.android.adapter.QuestionCountAdapter;
import com.alnovan.android.api.AdviceApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.support.ContextHelper;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

public class ConsultingListFragment extends Fragment
		implements WidgetStateListener {

	PullDownListView pullDownList;

	private ListView listView;
	
	/**
	 * The load thread replaces this list, while the refresh and load-more tasks clear it or append
	 * to it in place and then notify the adapter built over it.
	 */
	List consultingList;

	ProgressDialog progressDialog;
	QuestionCountAdapter adapter;

	ContextHelper listStatusHelper;
	FragmentActivity activity;
	
	int pageSize = 10;
	int pageNo = 1;
	int totalCount = 0;
	int status = 999;
	/**
	 * 1 after a clean fetch, -10 when the host connection fails, 500 for any other exception;
	 * loadConsultings resets it on every call.
	 */
	int errorCode = 1;
	
	private Handler handler = new Handler();
	private OrderGroup loginInfo;
	
	Handler uiHandler = new ConsultingListHandler(this);
	
	private View rootView;

	final void setupAdapter() {
		adapter = new QuestionCountAdapter(activity, consultingList, R.layout.listitem_consultinglist);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new ConsultingListItemClickListener(this));
	}
	
	/**
	 * Fetches page pageNo and returns its rows, or null on failure; totalCount changes only on
	 * success. If "totalCnt" is missing, the unboxing throws after the list was taken, so rows
	 * come back with errorCode 500.
	 */
	final List loadConsultings() {
		Map resData = new HashMap();
		errorCode = 1;
		List consultingList = null;
		try {
			resData = AdviceApi.loadAdviceReplies(loginInfo, pageNo, pageSize);
			consultingList = (List)resData.get("replyForAdvice");
			totalCount = (Integer)resData.get("totalCnt");
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			errorCode = -10;
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 500;
		}
		return consultingList;
	}

	final void updateMoreState() {
		if (status == 2) {
			pullDownList.setMore(false);
		} else {
			pullDownList.setMore(true);
		}
		
		// Example with pageSize 10: totalCount 10 turns loading more off, 11 leaves it on.
		if (this.totalCount <= this.pageSize) {
			pullDownList.setMore(false);
		}
	}

	private void initViews() {
		pullDownList = (PullDownListView)rootView.findViewById(R.id.pdlv_consultingList);
		pullDownList.setRefreshListioner(this);
		listView = pullDownList.listView;
	}

	private void initData() {
	}
	
	@Override
	public void onStateOpened() {
		// The task runs on handler's looper after 1.5 s, so its fetch runs on that thread too.
		handler.postDelayed(new ConsultingListRefreshTask(this), 1500L);
	}

	@Override
	public void onStateClosed() {
		handler.postDelayed(new ConsultingListLoadMoreTask(this), 1500L);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		this.activity = getActivity();
		
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", activity);
		
		initViews();
		initData();
		
		listStatusHelper = ContextHelper.getInstance(activity, (ViewGroup) rootView);
		// The dialog appears only for a visible fragment, which is why the handler null-checks it
		// before dismissing.
		if (getUserVisibleHint()) {
			progressDialog = ProgressDialog.show(activity, "", getResources()
					.getString(R.string.msg_operate_processing_alert), true);
		}
		
		new ConsultingListLoadThread(this).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.activity_consultinglist, container, false);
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
