/*
 * Robolectric tests of the rebate screens, run against a user whose two orders are submitted
 * through OrderApi by buyer(). Each test opens a screen, waits with loaded() for its pull-down
 * list to get an adapter, then checks row counts and texts. The first test walks from the personal
 * centre menu to this month's rebate and on to its two stores. The second checks that the current
 * tab holds the month while the history tab shows the no-result text. The third saves a payment
 * account and checks the empty-input toast, the stored preference and the value the server returns
 * at the next login.
 */
package com.alnovan.android.orders;

import static com.alnovan.android.testing.Screens.follow;
import static com.alnovan.android.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alnovan.android.R;
import com.alnovan.android.activity.GetRebateAccountActivity;
import com.alnovan.android.activity.PersonalCenterActivity;
import com.alnovan.android.activity.RebateActivity;
import com.alnovan.android.activity.RebateDrugStoresListActivity;
import com.alnovan.android.activity.RebateTabActivity;
import com.alnovan.android.api.OrderApi;
import com.alnovan.android.api.UserApi;
import com.alnovan.android.common.PreferenceHelper;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.Promotion;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.testing.Screens;
import com.alnovan.android.widget.PullDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rebate list, its tabs, the stores of one rebate, the rebate (Alipay) account. */
@RunWith(RobolectricTestRunner.class)
public class RebateTest {

	/** A user who submitted orders this month at stores 201 and 203 (as the order screen submits them). */
	private static OrderGroup buyer() throws Exception {
		OrderGroup user = OrdersUi.register("reb");
		// One order is submitted per store id, 201 then 203; the list test expects both to fall in
		// one month's rebate row, with two store rows under it.
		for (long store : new long[] { 201, 203 }) {
			Promotion order = new Promotion();
			order.setEndTime(store);
			order.setBannerUrl("104,3,0");
			order.setDiscountType(1);
			order.setSubtitle("");
			order.setPriority(1);
			OrderApi.submitOrder(user, order);
		}
		return user;
	}

	/**
	 * Polls until Screens.rows gives an adapter and then reads it again, so callers count rows
	 * only once the list has been filled rather than while it may still have none.
	 */
	private static ListAdapter loaded(Activity screen, int listId) throws Exception {
		// The ListView is reached through the public listView field of the PullDownListView that
		// wraps it.
		ListView list = ((PullDownListView) screen.findViewById(listId)).listView;
		waitUntil(() -> Screens.rows(list) != null);
		return Screens.rows(list);
	}

	@Test
	public void rebatesFromThePersonalCentreAndTheStoresOfOne() throws Exception {
		PersonalCenterActivity centre = follow(OrdersUi.logIn(buyer()), PersonalCenterActivity.class);
		((ListView) centre.findViewById(R.id.pc_rebateMenu)).performItemClick(null, 0, 0);
		RebateActivity rebates = follow(centre, RebateActivity.class);
		ListAdapter rows = loaded(rebates, R.id.pdlv_rebateList);
		// Both orders were placed this month, so they make up a single rebate row.
		assertEquals(1, rows.getCount());
		View month = rows.getView(0, null, null);
		// The price text has to end with the R.string.sm_yuan text, and the row has to show the
		// open-state text.
		assertTrue(Screens.text(month, R.id.tv_rebatePrice).endsWith(rebates.getString(R.string.sm_yuan)));
		assertTrue(Screens.texts(month).contains(rebates.getString(R.string.rebate_state_open)));

		// Clicking the month row starts the screen that lists the stores of that rebate.
		month.performClick();
		RebateDrugStoresListActivity stores = follow(rebates, RebateDrugStoresListActivity.class);
		ListAdapter storeRows = loaded(stores, R.id.pdlv_rebateDrugStoreList);
		// One row per store ordered from, checked by name at positions 0 and 1.
		assertEquals(2, storeRows.getCount());
		assertTrue(Screens.texts(storeRows.getView(0, null, null)).contains("康宁大药房（延安路店）"));
		assertTrue(Screens.texts(storeRows.getView(1, null, null)).contains("益生药房（文三路店）"));
	}

	@Test
	public void rebateTabsSplitOpenFromSettled() throws Exception {
		buyer();
		// setup() takes the tab host through create, start and resume, so its tabs can be reached
		// through Screens.tab.
		RebateTabActivity tabs = Robolectric.buildActivity(RebateTabActivity.class, new Intent()).setup().get();
		Activity current = Screens.tab(tabs, 0);
		// The indicator is checked after each switch to tie the list that follows to the label of
		// the tab in view.
		assertTrue(Screens.texts(OrdersUi.indicator(tabs)).contains(tabs.getString(R.string.rebate_tab_current)));
		assertEquals(1, loaded(current, R.id.pdlv_rebateList).getCount());
		Activity settled = Screens.tab(tabs, 1);
		assertTrue(Screens.texts(OrdersUi.indicator(tabs)).contains(tabs.getString(R.string.rebate_tab_history)));
		// The history tab's list never gets rows here, so the test waits for the
		// R.string.noSearchResult text instead of an adapter.
		waitUntil(() -> Screens.texts(settled).contains(settled.getString(R.string.noSearchResult)));
	}

	@Test
	public void saveTheRebateAccount() throws Exception {
		// The registered user is kept for the second login at the end, which checks what the
		// server stored.
		OrderGroup user = OrdersUi.register("acc");
		GetRebateAccountActivity account = Robolectric.buildActivity(GetRebateAccountActivity.class, new Intent()).setup().get();
		EditText edit = (EditText) account.findViewById(R.id.et_pay_account);
		// With nothing saved the field shows "0", the same default the preference read below falls
		// back to.
		assertEquals("0", edit.getText().toString());
		// An empty account is refused with a toast at once, which is why no wait follows this
		// click.
		edit.setText("");
		account.findViewById(R.id.bt_submit).performClick();
		assertEquals(account.getString(R.string.input_rebateaccount_hint), ShadowToast.getTextOfLatestToast());
		edit.setText("pay@example.com");
		account.findViewById(R.id.bt_submit).performClick();
		// Saving needs a server reply, so the test waits for the success toast before reading the
		// stored preference.
		waitUntil(() -> account.getString(R.string.rebateaccount_save_success_hint).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("pay@example.com", PreferenceHelper.getInstance(account).getString("aliPayAccount", "0"));

		// A fresh OrderGroup carrying only the name and code logs in again, so the pay channel
		// read below comes from the server's login reply.
		OrderGroup again = new OrderGroup();
		again.setGroupName(user.getGroupName());
		again.setGroupCode(user.getGroupCode());
		assertTrue(UserApi.login(again, "x"));
		assertEquals("pay@example.com", ((ShopOrder) again.getItems().get(0)).getPayChannel());
	}
}
