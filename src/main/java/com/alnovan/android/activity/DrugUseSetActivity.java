/*
 * Shows the drugs passed in through the intent as a list of names, with bottom buttons to add more
 * by hand or by scan and one to confirm. init reads drugList, patientId and operateType from the
 * intent, then sets up the views, the listeners and the adapter in that order, because the
 * listeners and the adapter need the views found in initViews. Each GoodsDetail becomes a map
 * holding only its goods name, the list's height is fixed after binding, and the scroll view is
 * hidden when the drug list is empty. When a child screen returns result 95, its remind extra is
 * passed back to this screen's caller with the same code.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.DrugUseSetAdapter;
import com.alnovan.android.common.ListViewHeightHelper;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.ShoppingCart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugUseSetActivity extends FrameActivity {
	// 设置ListView以及列表适配器
	private RoundCornerListView lv_drug;
	// 数据集合
	List drugs;
	// mainTopFrame的组件
	private TextView tv_title;// 标题
	private ImageView iv_back;// 关闭
	// bottomFrame的组件
	private Button btn_bottomLeft, btn_bottomCenter, btn_bottomRight;

	private DrugUseSetAdapter drugUseSetAdapter;

	// ScrollView
	private ScrollView sView;
	// 用药列表
	List drugList;
	Intent intent;
	String operateType;
	Long patientId;

	private void initViews() {
		lv_drug = (RoundCornerListView) findViewById(R.id.patientLv);
		sView = (ScrollView) findViewById(R.id.scrollview);
		// ------------------设置mainTopFrame中的组件------------------
		tv_title = (TextView) findViewById(R.id.topBarTextView);
		tv_title.setText(R.string.text_content_drug_list);
		iv_back = (ImageView) this.findViewById(R.id.nav_left);
		iv_back.setVisibility(View.VISIBLE);
		// ------------------设置bottomFrame中的组件左------------------
		btn_bottomLeft = (Button) this.findViewById(R.id.btn_leftBottom);
		btn_bottomLeft.setText(R.string.btn_text_continue_hand_add);
		btn_bottomLeft.setBackgroundResource(R.drawable.bt_btnorange_selector);
		btn_bottomLeft.setVisibility(View.VISIBLE);
		// ------------------设置bottomFrame中的组件中------------------
		btn_bottomCenter = (Button) this.findViewById(R.id.btn_center);
		btn_bottomCenter.setText(R.string.btn_text_continue_scan_add);
		btn_bottomCenter.setBackgroundResource(R.drawable.bt_btnorange_selector);
		btn_bottomCenter.setVisibility(View.VISIBLE);
		// ------------------设置bottomFrame中的组件右------------------
		btn_bottomRight = (Button) this.findViewById(R.id.btn_rightBottom);
		btn_bottomRight.setVisibility(View.VISIBLE);
		btn_bottomRight.setBackgroundResource(R.drawable.bt_btngreen_selector);
		btn_bottomRight.setText(R.string.btn_text_ok);
	}

	private void setListeners() {
		iv_back.setOnClickListener(new DrugUseSetCloseClick(this));
		btn_bottomLeft.setOnClickListener(new DrugUseSetHandInputClick((this)));
		btn_bottomCenter.setOnClickListener(new DrugUseSetScanClick(this));
		btn_bottomRight.setOnClickListener(new DrugUseSetConfirmClick(this));
	}

	private void setupAdapter() {
		drugs = buildDrugMaps();
		drugUseSetAdapter = new DrugUseSetAdapter(drugs, DrugUseSetActivity.this, R.layout.listitem_drug_use_set);
		lv_drug.setAdapter(drugUseSetAdapter);
		// The height is set from the rows after binding; refreshList repeats this after every data
		// change.
		ListViewHeightHelper.setListViewHeight(lv_drug);
	}

	private List buildDrugMaps() {
		List ds = new ArrayList();
		// Only the goods name is kept for each drug, under the key drugName, and row order follows
		// drugList.
		for (int i = 0; i < drugList.size(); i++) {
			GoodsDetail drug = (GoodsDetail) drugList.get(i);
			Map map = new HashMap();
			map.put("drugName", drug.getGoodsName());
			ds.add(map);
		}
		return ds;
	}

	public List getDrugList() {
		// Returns the list object itself, not a copy, so a caller that changes it changes what
		// this screen holds; refreshList then updates the view.
		return drugList;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_druguser_set);
		intent = getIntent();
		// 获取数据
		drugList = (List) intent.getSerializableExtra("drugList");
		// A missing patientId extra becomes 0.
		patientId = intent.getLongExtra("patientId", 0);
		operateType = intent.getStringExtra("operateType");
		// 初始化视图控件
		this.initViews();
		// 设置监听
		this.setListeners();
		// 数据适配
		this.setupAdapter();
		// 判断scrollview是否显示
		if (drugList != null && drugList.size() == 0) {
			// A non-null but empty list hides the whole scroll view; a null list leaves it
			// visible.
			sView.setVisibility(View.GONE);
		}
	}

	public void refreshList() {
		// The list is notified first and then re-measured, because its height was fixed for the
		// previous row count.
		drugUseSetAdapter.notifyDataSetChanged();
		ListViewHeightHelper.setListViewHeight(lv_drug);
		// 判断scrollview是否显示
		if (drugList != null && drugList.size() == 0) {
			sView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 95 is relayed upward: only the remind extra is copied into a new intent, which is
		// set as this screen's result under the same code before the screen finishes.
		if (resultCode == 95) {
			Intent intent1 = new Intent();
			ShoppingCart remind = (ShoppingCart) data.getSerializableExtra("remind");
			intent1.putExtra("remind", remind);
			setResult(95, intent1);
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
