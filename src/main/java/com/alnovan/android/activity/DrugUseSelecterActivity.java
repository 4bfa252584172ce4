/*
 * Shows a fixed list of choices taken from a string array resource, each wrapped in a map under
 * the key nickname and displayed through DrugMapAdapter. init sets the layout and caches Resources
 * before building the list, so res is ready when buildPatientList reads it. Once the adapter is
 * set, fixListHeight sizes the list to its rows so all of them show at once. onResume fills the
 * title bar and wires the finish button to DrugUseSelecterCloseClick.
 */
package com.alnovan.android.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.DrugMapAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugUseSelecterActivity extends FrameActivity {

	private RoundCornerListView lv_Patient;
	private String[] menuNames;
	// 资源列表
	private Resources res;
	private ImageButton ib_home1;
	private TextView tv_homeBtn;

	private void initViews() {
		lv_Patient = (RoundCornerListView) findViewById(R.id.patientLv);
	}

	private void setupList() {
		DrugMapAdapter patientAdapter = new DrugMapAdapter(buildPatientList(),
				DrugUseSelecterActivity.this, R.layout.listitem_drug_use_selector);
		lv_Patient.setAdapter(patientAdapter);
		// This call must follow setAdapter, because fixListHeight returns early when no adapter is
		// set.
		fixListHeight(lv_Patient);
	}

	private List buildPatientList() {
		// Each array entry becomes one row map with a single nickname key, in array order.
		menuNames = res.getStringArray(R.array.soft_myelectric_menuNames);
		List myDatas = new ArrayList();
		for (int i = 0; i < menuNames.length; i++) {
			Map map = new HashMap();
			map.put("nickname", menuNames[i]);
			myDatas.add(map);
		}
		return myDatas;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_druguser_selector);
		res = getResources();
		// 初始化视图控件
		initViews();
		// 初始化列表
		setupList();
	}

	/**
	 * 功能描述：动态设定listView的高度
	 * 
	 * @param listView
	 */
	public void fixListHeight(ListView listView) {
		ListAdapter myAdapter = listView.getAdapter();
		if (myAdapter == null) {
			return;
		}
		int h = 0;
		// Each row is inflated and measured unconstrained (measure spec 0), and the heights are
		// summed.
		for (int i = 0; i < myAdapter.getCount(); i++) {
			View view = myAdapter.getView(i, null, listView);
			view.measure(0, 0);
			h += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams layParams = listView.getLayoutParams();
		// Dividers sit only between rows, so count minus 1 of them are added: 3 rows of 50 px with
		// a 1 px divider give 152.
		layParams.height = h + listView.getDividerHeight() * (myAdapter.getCount() - 1);
		listView.setLayoutParams(layParams);
	}

	@Override
	protected void onResume() {
		TextView topBarTextView = (TextView) findViewById(R.id.topBarTextView);
		topBarTextView.setText(R.string.text_content_patient_select);
		ib_home1 = (ImageButton) findViewById(R.id.ib_home);
		// The home button is tinted only when the layout contains it.
		if (ib_home1 != null)
			ib_home1.setBackgroundResource(R.drawable.bt_home_select);
		tv_homeBtn = (TextView) findViewById(R.id.tv_homeBtn);
		tv_homeBtn.setTextColor(getResources().getColor(R.color.white));
		Button topBtn = (Button) findViewById(R.id.topBtn);
		topBtn.setVisibility(View.VISIBLE);
		// The top button only gets a label here; no listener is set on it.
		topBtn.setText(R.string.soft_update_cancel);
		Button btn_ok = (Button) findViewById(R.id.btn_rightBottom);
		btn_ok.setVisibility(View.VISIBLE);
		btn_ok.setText(R.string.button_text_finish);
		btn_ok.setOnClickListener(new DrugUseSelecterCloseClick(this));
		super.onResume();
	}

}
