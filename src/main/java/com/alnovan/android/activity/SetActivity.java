/*
 * Builds the settings screen from the inherited loggedIn and userInfo fields. The logged-out
 * controls (login, register, login item) and the logged-in ones (name, user center, logout button
 * and item) get opposite visibility. Every control gets its listener whatever the login state, so
 * visibility alone decides what can be tapped. The menu list is filled from buildMenuData, which
 * pairs set_menuNames with seven icons.
 */
package com.alnovan.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.ListViewHeightHelper;
import com.alnovan.android.common.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置：登录、注册或会员资料与退出登录，以及积分、收藏、地址、关于、反馈、检查更新和分享菜单
 */
public class SetActivity extends FrameActivity {

	/**
	 * One row {"menuIco": icon, "menuName": name} per entry of set_menuNames, as
	 * listitem_user_center shows them.
	 */
	private List buildMenuData() {
		String[] names = getResources().getStringArray(R.array.set_menuNames);
		boolean hasUpdate = PreferenceHelper.getInstance(this).getBoolean("has_update", false);
		// There are seven icons in menu order, so set_menuNames may hold at most seven names. The
		// "has_update" preference swaps the sixth icon for checkupdate_new.
		int[] icons = new int[] { R.drawable.integral, R.drawable.favorite, R.drawable.address,
				R.drawable.about, R.drawable.suggest,
				hasUpdate ? R.drawable.checkupdate_new : R.drawable.checkupdate, R.drawable.share };
		List menu = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			Map row = new HashMap();
			row.put("menuIco", icons[i]);
			row.put("menuName", names[i]);
			menu.add(row);
		}
		return menu;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set);
		((TextView) findViewById(R.id.topBarTextView)).setText(R.string.menu_settings);

		// Logged out: login and register; logged in: the user's name, member info and logout.
		findViewById(R.id.set_userPanel).setOnClickListener(new SetEmptyClickListener(this));
		findViewById(R.id.set_loginBtn).setOnClickListener(new SetLoginClickListener(this));
		findViewById(R.id.set_registerBtn).setOnClickListener(new SetRegisterClickListener(this));
		findViewById(R.id.set_loginItem).setOnClickListener(new SetLoginItemClickListener(this));
		findViewById(R.id.set_userCenter).setOnClickListener(new SetUserCenterClickListener(this));
		findViewById(R.id.set_logoutBtn).setOnClickListener(new SetLogoutButtonListener(this));
		findViewById(R.id.set_logoutItem).setOnClickListener(new SetLogoutItemListener(this));
		// The two values are always opposite. For example, when logged in, loginBtn is GONE and
		// logoutBtn is VISIBLE.
		int in = loggedIn ? View.VISIBLE : View.GONE;
		int out = loggedIn ? View.GONE : View.VISIBLE;
		findViewById(R.id.set_loginBtn).setVisibility(out);
		findViewById(R.id.set_registerBtn).setVisibility(out);
		findViewById(R.id.set_loginItem).setVisibility(out);
		findViewById(R.id.set_userName).setVisibility(in);
		findViewById(R.id.set_userCenter).setVisibility(in);
		findViewById(R.id.set_logoutBtn).setVisibility(in);
		findViewById(R.id.set_logoutItem).setVisibility(in);
		// userInfo is read only in the logged-in case.
		if (loggedIn) {
			((TextView) findViewById(R.id.set_userName)).setText(userInfo.getGroupName());
		}

		RoundCornerListView list = (RoundCornerListView) findViewById(R.id.setMenulistviewOne);
		list.setAdapter(new SimpleAdapter(this, buildMenuData(), R.layout.listitem_user_center,
				new String[] { "menuIco", "menuName" }, new int[] { R.id.menuIco, R.id.menuName }));
		ListViewHeightHelper.setListViewHeight(list);
		list.setOnItemClickListener(new SetMenuItemClickListener(this));
	}
}
