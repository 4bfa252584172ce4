/*
 * Exercises the coupon screens under Robolectric against users set up on the server through
 * CouponApi. In the first test, a user who has joined coupon 601 logs in, opens My Coupons from
 * the personal centre, switches between pager tabs, and opens the coupon in a web view. While the
 * web view is open a second coupon is joined, so the list must reload on return. The second test
 * reaches the older coupon list from the rebate tabs and checks the expired tab of the coupon tab
 * host. Lists sit inside PullDownListView widgets, and each asynchronous load is polled with
 * waitUntil before its adapter is read.
 */
package com.alnovan.android.orders;

import static com.alnovan.android.testing.Screens.follow;
import static com.alnovan.android.testing.Screens.giveBack;
import static com.alnovan.android.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alnovan.android.R;
import com.alnovan.android.activity.CouponActivity;
import com.alnovan.android.activity.CouponTabActivity;
import com.alnovan.android.activity.MyCouponActivity;
import com.alnovan.android.activity.PersonalCenterActivity;
import com.alnovan.android.activity.RebateTabActivity;
import com.alnovan.android.activity.WebViewActivity;
import com.alnovan.android.api.CouponApi;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.testing.Screens;
import com.alnovan.android.widget.PullDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My coupons in three tabs, and the older coupon list. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

	/**
	 * Finds a pager page by the tag "android:switcher:<pager id>:<position>", which the support
	 * FragmentPagerAdapter gives the fragments it adds. Returns null while that page has not been
	 * created, so callers poll with it rather than expect it at once.
	 */
	private static View page(MyCouponActivity a, int page) {
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":" + page);
		return f == null ? null : f.getView();
	}

	/**
	 * Takes the inner ListView of the page's PullDownListView; the page must already have a view,
	 * which page() reports.
	 */
	private static ListView list(View root) {
		return ((PullDownListView) root.findViewById(R.id.sreach_list)).listView;
	}

	@Test
	public void myCouponsInThreeTabsAndOneCouponsPage() throws Exception {
		OrderGroup user = OrdersUi.register("cpn");
		// Joining a coupon is expected to report 1, and the coupon then appears in the unused tab.
		assertEquals(1, CouponApi.joinCoupon(user, "601"));
		PersonalCenterActivity centre = follow(OrdersUi.logIn(user), PersonalCenterActivity.class);
		centre.findViewById(R.id.pc_coupon).performClick();
		MyCouponActivity coupons = follow(centre, MyCouponActivity.class);
		// Both conditions are needed: the pager creates the fragment later, and the list fills its
		// adapter asynchronously after that; reading either earlier would give null.
		waitUntil(() -> page(coupons, 0) != null && Screens.rows(list(page(coupons, 0))) != null);
		// The ListView is kept so that the count checked after returning from the web view comes
		// from the same list.
		ListView unused = list(page(coupons, 0));
		ListAdapter rows = Screens.rows(unused);
		assertEquals(1, rows.getCount());

		coupons.findViewById(R.id.tvOutOfDateCoupon).performClick();
		// tvOutOfDateCoupon moves the pager to position 2; that page is empty for this user and
		// shows msg_abnormal_nodata.
		assertEquals(2, ((ViewPager) coupons.findViewById(R.id.vPager)).getCurrentItem());
		waitUntil(() -> page(coupons, 2) != null && Screens.texts(page(coupons, 2)).contains(coupons.getString(R.string.msg_abnormal_nodata)));
		// Returns to the unused tab before its row is clicked.
		coupons.findViewById(R.id.tvUnusedCoupon).performClick();

		// Item position 1, not 0, opens the single coupon; the web page URL confirms it is coupon
		// 601.
		unused.performItemClick(null, 1, 0);
		WebViewActivity web = follow(coupons, WebViewActivity.class);
		assertEquals("coupon", web.getIntent().getStringExtra("type"));
		assertTrue(web.getIntent().getStringExtra("url").endsWith("/coupon/601.html"));
		// meanwhile the user scans another coupon's code
		assertEquals(1, CouponApi.joinCoupon(user, "602"));
		web.findViewById(R.id.nav_left).performClick();
		// The web view's back button sets result code 125, which giveBack delivers to the coupons
		// screen.
		assertEquals(125, shadowOf(web).getResultCode());
		giveBack(web, coupons);
		// The list counts 2 only once the coupons screen has reloaded after the result, with 601
		// and 602.
		waitUntil(() -> Screens.rows(unused).getCount() == 2);

		coupons.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(coupons.isFinishing());
		// The back key finishes the coupons screen with result code 135.
		assertEquals(135, shadowOf(coupons).getResultCode());
	}

	@Test
	public void theOlderCouponListsFromTheRebateTabsAndByTheirTabs() throws Exception {
		OrderGroup user = OrdersUi.register("cpo");
		assertEquals(1, CouponApi.joinCoupon(user, "602"));
		// The rebate tabs screen is built directly with an empty intent; there is no login step in
		// this test.
		RebateTabActivity rebates = Robolectric.buildActivity(RebateTabActivity.class, new Intent()).setup().get();
		rebates.findViewById(R.id.couponBtn).performClick();
		CouponActivity list = follow(rebates, CouponActivity.class);
		ListView rows = ((PullDownListView) list.findViewById(R.id.sreach_list)).listView;
		waitUntil(() -> Screens.rows(rows) != null);
		assertEquals(1, Screens.rows(rows).getCount());
		// As in the first test, position 1 is the one coupon's row; the started intent is read
		// without opening the web page.
		rows.performItemClick(null, 1, 0);
		Intent page = shadowOf(list).getNextStartedActivity();
		assertTrue(page.getStringExtra("url").endsWith("/coupon/602.html"));

		CouponTabActivity tabs = Robolectric.buildActivity(CouponTabActivity.class, new Intent()).setup().get();
		// Screens.tab switches the tab host to its third tab and returns the activity inside it,
		// which is created with couponState 3.
		Activity expired = Screens.tab(tabs, 2);
		assertEquals(3, expired.getIntent().getIntExtra("couponState", 0));
		// That expired list loads empty, so the no-result text appears.
		waitUntil(() -> Screens.texts(expired).contains(expired.getString(R.string.noSearchResult)));
		// nav_left closes the whole tab host, not only the current tab.
		tabs.findViewById(R.id.nav_left).performClick();
		assertTrue(tabs.isFinishing());
	}
}
