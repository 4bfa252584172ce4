/*
 * Shows the settings menu as a rounded list of icon-and-name rows built from a string array and
 * two icons, with a back button. init reads the patientId extra (0 if absent), then builds the
 * views, the listeners and the list in that order. Building the list needs resources, which init
 * sets first.
 */
package com.alnovan.android.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.ListViewHeightHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySetActivity extends FrameActivity {
	
	private Resources resources;
	private String[] menuNames;
	private RoundCornerListView listView;
	private ImageView backButton;
	private TextView titleText;	
	Long patientId;
	private int[] menuIcons;
	private void initViews() {
		this.backButton = (ImageView)this.findViewById(R.id.nav_left);
		this.backButton.setVisibility(0);
		this.titleText = (TextView)this.findViewById(R.id.topBarTextView);
		this.titleText.setText(R.string.menu_settings);
		this.titleText.setVisibility(0);
		this.listView = (RoundCornerListView)this.findViewById(R.id.setMenulistviewOne);
	}
	
	
	private void bindListeners() {
		this.backButton.setOnClickListener(new BackClickListener2(this));
	}
	private void initList() {
		// Each row map is bound by key: menuIco to the icon view and menuName to the text view.
		this.listView.setAdapter(new SimpleAdapter(this, this.buildMenuData(),R.layout.listitem_user_center,new String[]{"menuIco","menuName"},new int[]{R.id.menuIco,R.id.menuName}));
		ListViewHeightHelper.setListViewHeight(this.listView);
		this.listView.setOnItemClickListener(new MenuItemClickListener(this));
	}
	private List buildMenuData() {
		this.menuNames = this.resources.getStringArray(R.array.personal_set_menuNames);
		// Indexed alongside menuNames, so personal_set_menuNames must hold at most two entries; a
		// third would throw ArrayIndexOutOfBoundsException.
		this.menuIcons = new int[]{R.drawable.address,R.drawable.clock};
		List menuData = new ArrayList();
		for(int i = 0; i<this.menuNames.length; ++i) {
			Map entry = new HashMap();
			entry.put("menuIco", this.menuIcons[i]);
			entry.put("menuName", this.menuNames[i]);
			menuData.add(entry);
		}
		return menuData;
	}
	
	@Override
	protected void init(Bundle savedInstanceState) {
		super.requestWindowFeature(1);
		this.setContentView(R.layout.activity_myset);
		this.patientId = this.getIntent().getLongExtra("patientId", 0L);
		this.resources = this.getResources();
		this.initViews();
		this.bindListeners();
		this.initList();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// A back key press (keycode 4, action down) closes the screen.
		if(event.getAction() == 0 && 4 == keyCode) {
			this.finish();
			handled = true;
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
