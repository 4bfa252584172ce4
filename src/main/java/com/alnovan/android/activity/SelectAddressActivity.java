/*
 * Lists the user's delivery addresses. loadAddresses starts SelectAddressLoadThread, which fills
 * addressList and errorCode and then sends an empty message to handler; showResults binds
 * addressList to a new AddressListAdapter. Loading runs once in init and again when a child screen
 * returns result code 60. The top-right button is restyled as an add button.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.AddressListAdapter;

import java.util.List;

/**
 * 选择收货地址：列出用户在服务器上的收货地址，点一行把它（result 300, "addressInfo"）交回订单确认页。
 */
public class SelectAddressActivity extends FrameActivity {

	/** 1 成功，-10 连不上服务器，500 其他错误 */
	int errorCode = 1;
	/**
	 * This stays null until a load succeeds. A failed load leaves the previous list in place,
	 * because the exception happens before the assignment.
	 */
	List addressList;
	/** 2 表示没有地址 */
	int searchState;
	Handler handler = new SelectAddressHandler(this);
	private ListView addressListView;

	final void showResults() {
		// Each call builds a new adapter, so a reload replaces the rows instead of appending to
		// them.
		addressListView.setAdapter(new AddressListAdapter(addressList, this, R.layout.listitem_selectaddress));
	}

	final void loadAddresses() {
		new SelectAddressLoadThread(this).start();
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selectaddress);
		addressListView = (ListView) findViewById(R.id.lv_selectAddress);
		Button addButton = (Button) findViewById(R.id.topBtn);
		// The shared top button gets the add image and is made visible, since the layout doesn't
		// show it by default.
		addButton.setBackgroundResource(R.drawable.topadd_s);
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(new SelectAddressAddClickListener(this));
		((TextView) findViewById(R.id.topBarTextView)).setText(R.string.title_activity_select_address);
		// FrameActivity gives nav_left its close listener.
		findViewById(R.id.nav_left).setVisibility(View.VISIBLE);
		loadAddresses();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 地址管理页返回（60）后重新加载
		if (resultCode == 60) {
			loadAddresses();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of the back key closes the screen; every other key event goes to
		// the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
