/*
 * Builds the personal-center screen (profile views, five click panels and three menu lists), then
 * loads the user's data if logged in. refresh re-reads the cached login object into the inherited
 * userInfo and loggedIn fields, shows a progress dialog and starts PersonalCenterRefreshThread.
 * loadData logs in again and stores the first returned item as both userData and patientInfo,
 * setting resultCode. refresh runs from init and again when certain child screens return.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.api.UserApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.ListViewHeightHelper;
import com.alnovan.android.common.PreferenceHelper;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;

import org.apache.http.conn.HttpHostConnectException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心：头像、昵称、积分和收藏数，收藏、优惠券、家庭成员、退出登录，以及设置、返利和其他菜单
 */
public class PersonalCenterActivity extends FrameActivity {

	Context context = this;
	Handler handler = new PersonalCenterHandler(this);
	ProgressDialog progressDialog;

	/** 1 when loadData succeeded, -10 when the server could not be reached, 500 otherwise. */
	int resultCode = 1;

	/**
	 * The owner's row of the login answer: head url, points, nickname, collection count, coupon
	 * count and Alipay account.
	 */
	ShopOrder userData;

	/** The owner patient, whose id the drug-use settings belong to. */
	ShopOrder patientInfo;

	ImageView avatarView;
	TextView nameView, phoneView, pointsView, couponCountView, collectionCountView;

	/**
	 * Logs in again with the stored credentials (off the UI thread) to fetch the user's current
	 * data.
	 */
	void loadData() {
		// resultCode is reset first so that a failure from an earlier load doesn't stick after a
		// successful one.
		resultCode = 1;
		try {
			// The login uses the stored userInfo plus the push registration id. An empty items
			// list makes get(0) throw, which ends up as resultCode 500.
			if (UserApi.login(userInfo, cn.jpush.android.api.JPushInterface.getRegistrationID(this))) {
				userData = (ShopOrder) userInfo.getItems().get(0);
				// After a successful load, userData and patientInfo point to the same object.
				patientInfo = userData;
			} else {
				resultCode = 500;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A refused connection becomes -10; every other exception becomes 500.
			resultCode = e instanceof HttpHostConnectException ? -10 : 500;
		}
	}

	/**
	 * Reads the login state again and, when logged in, reloads the user's data.
	 */
	private void refresh() {
		// The cache is read again on each call, so a login or logout done in another screen is
		// picked up. A null value means logged out, and then nothing is loaded.
		userInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		loggedIn = userInfo != null;
		if (loggedIn) {
			progressDialog = ProgressDialog.show(this, "",
					getResources().getString(R.string.msg_operate_processing_alert), true);
			new PersonalCenterRefreshThread(this).start();
		}
	}

	/**
	 * One row {"menuIco": icon, "menuName": name} per name of the array, as listitem_user_center
	 * shows them.
	 */
	private void setupMenu(int listId, int namesId, int[] icons,
			android.widget.AdapterView.OnItemClickListener listener) {
		String[] names = getResources().getStringArray(namesId);
		List menu = new ArrayList();
		// The loop runs once per name, so icons must have at least as many entries as the string
		// array; otherwise icons[i] throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < names.length; i++) {
			Map row = new HashMap();
			row.put("menuIco", icons[i]);
			row.put("menuName", names[i]);
			menu.add(row);
		}
		RoundCornerListView list = (RoundCornerListView) findViewById(listId);
		list.setAdapter(new SimpleAdapter(this, menu, R.layout.listitem_user_center,
				new String[] { "menuIco", "menuName" }, new int[] { R.id.menuIco, R.id.menuName }));
		ListViewHeightHelper.setListViewHeight(list);
		list.setOnItemClickListener(listener);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_center);
		((TextView) findViewById(R.id.topBarTextView)).setText(R.string.title_personal_center);

		avatarView = (ImageView) findViewById(R.id.pc_avatar);
		nameView = (TextView) findViewById(R.id.pc_name);
		phoneView = (TextView) findViewById(R.id.pc_phone);
		pointsView = (TextView) findViewById(R.id.pc_points);
		couponCountView = (TextView) findViewById(R.id.pc_couponCount);
		collectionCountView = (TextView) findViewById(R.id.pc_collectionCount);

		findViewById(R.id.pc_userPanel).setOnClickListener(new PersonalCenterEmptyClickListener(this));
		findViewById(R.id.pc_collection).setOnClickListener(new PersonalCollectionClickListener(this));
		findViewById(R.id.pc_coupon).setOnClickListener(new PersonalCouponClickListener(this));
		findViewById(R.id.pc_family).setOnClickListener(new FamilyMembersClickListener(this));
		findViewById(R.id.pc_logout).setOnClickListener(new LogoutClickListener(this));

		// Only one icon is passed here and for the rebate menu, so each of those name arrays may
		// hold at most one entry.
		setupMenu(R.id.pc_setMenu, R.array.personal_center_setNames,
				new int[] { R.drawable.set }, new MySetMenuClickListener(this));
		setupMenu(R.id.pc_rebateMenu, R.array.personal_center_rebateNames,
				new int[] { R.drawable.rebate }, new RebateMenuClickListener(this));
		// The "has_update" preference switches the second more-menu icon from refresh to
		// refresh_new.
		boolean hasUpdate = PreferenceHelper.getInstance(this).getBoolean("has_update", false);
		// Four icons are passed, so personal_center_moreNames may list at most four entries.
		setupMenu(R.id.pc_moreMenu, R.array.personal_center_moreNames,
				new int[] { R.drawable.suggest, hasUpdate ? R.drawable.refresh_new : R.drawable.refresh,
						R.drawable.share, R.drawable.about }, new PersonalCenterMenuListener(this));

		refresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Back from login (5), family members (75) or coupons (135): show the current data.
		if (requestCode == 5 || requestCode == 75 || requestCode == 135) {
			refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is dismissed if it is still showing, so that it doesn't outlive the
		// destroyed activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
