/*
 * Checks the drug-store message screen. A price enquiry for drug 102 made through UyaoApi yields
 * one reply row. The row's reply count is checked and its store list is toggled, and buying at a
 * quoted price creates an order that My Orders then lists. The other tests check that the page in
 * view shows no empty-list note while the other page is empty, and that back must be pressed twice
 * to leave. Order rows are read through OrderTest's static helpers; each load is awaited with
 * waitUntil.
 */
package com.alnovan.android.orders;

import static com.alnovan.android.testing.Screens.follow;
import static com.alnovan.android.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.alnovan.android.R;
import com.alnovan.android.activity.DrugStoreMessageActivity;
import com.alnovan.android.activity.OrderActivity;
import com.alnovan.android.activity.PersonalCenterActivity;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.testing.Screens;
import com.alnovan.android.widget.PullDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The message centre, the price-enquiry replies and ordering at a quoted price. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	@Test
	public void priceRepliesAndOrderingAtAQuotedPrice() throws Exception {
		OrderGroup user = OrdersUi.register("inq");
		// the drug screen's price enquiry for drug 102: three nearby stores sell it
		assertEquals(3, UyaoApi.getStoreCount(user, "102", 120.155070, 30.274085, null));
		PersonalCenterActivity centre = follow(OrdersUi.logIn(user), PersonalCenterActivity.class);
		centre.findViewById(R.id.ib_msg).performClick();
		DrugStoreMessageActivity messages = follow(centre, DrugStoreMessageActivity.class);
		// The replies list is the inner ListView of the PullDownListView with id sm_ListvPull.
		ListView list = ((PullDownListView) messages.findViewById(R.id.sm_ListvPull)).listView;
		waitUntil(() -> Screens.rows(list) != null);
		assertEquals(1, Screens.rows(list).getCount());
		// Builds row 0 straight from the adapter with the list as parent, so its child views can
		// be read and clicked.
		View row = Screens.rows(list).getView(0, null, list);
		assertTrue(Screens.texts(row).contains("布洛芬缓释胶囊"));
		// The reply count equals the three stores counted for the enquiry.
		assertEquals("3", ((android.widget.TextView) row.findViewById(R.id.replyCnt)).getText().toString());

		View stores = row.findViewById(R.id.drugStoresLl);
		// The starting visibility is recorded because the test does not assume the store list
		// starts open or closed; it only requires that the top bar toggles it.
		int shown = stores.getVisibility();
		row.findViewById(R.id.rl_topBarForReplyForPrice).performClick();
		assertTrue(stores.getVisibility() != shown);
		// If the first click closed the list, a second click reopens it so the store rows can be
		// used.
		if (stores.getVisibility() != View.VISIBLE) {
			row.findViewById(R.id.rl_topBarForReplyForPrice).performClick();
		}
		View store = ((android.view.ViewGroup) stores).getChildAt(0);
		// The first store's name is kept so that the order it creates can be matched in My Orders.
		String storeName = ((android.widget.TextView) store.findViewById(R.id.sm_raprice_producerNameTv)).getText().toString();
		store.findViewById(R.id.sm_raprice_orderBuyBtn).performClick();
		// The buy button reports success by a toast, which arrives after the asynchronous order
		// request.
		waitUntil(() -> messages.getString(R.string.msg_user_success_operate).equals(ShadowToast.getTextOfLatestToast()));

		messages.findViewById(R.id.ib_order).performClick();
		OrderActivity orders = follow(messages, OrderActivity.class);
		// OrderTest.rows reads tab 0, the in-progress orders, and is null until that page has
		// loaded.
		waitUntil(() -> OrderTest.rows(orders, 0) != null);
		assertEquals(1, OrderTest.rows(orders, 0).getCount());
		View order = OrderTest.row(orders, 0);
		// The order row must name both the store whose button was pressed and the drug asked
		// about.
		assertTrue(Screens.texts(order).contains(storeName) && Screens.texts(order).contains("布洛芬缓释胶囊"));
	}

	@Test
	public void thePageWithRepliesShowsNoNoteOfTheEmptyOne() throws Exception {
		OrderGroup user = OrdersUi.register("note");
		// Only the enquiry matters here; its count is not checked.
		UyaoApi.getStoreCount(user, "102", 120.155070, 30.274085, null);
		// The message screen is built directly rather than reached through the personal centre.
		DrugStoreMessageActivity messages = Robolectric.buildActivity(DrugStoreMessageActivity.class, new Intent()).setup().get();
		String note = messages.getString(R.string.noSearchResult);
		// Both pages are laid out at once: the replies page shows the drug, and the questions page
		// is empty and shows the no-result note.
		waitUntil(() -> Screens.texts(messages).contains(note) && Screens.texts(messages).contains("布洛芬缓释胶囊")); // both pages loaded; questions: none
		List<String> shown = Screens.texts(messages);
		// Removes every text from the questions page, found as the parent of pdlv_consultingList,
		// so that only the texts of the page in view remain.
		shown.removeAll(Screens.texts((View) messages.findViewById(R.id.pdlv_consultingList).getParent())); // the page out of view
		assertFalse(shown.contains(note));
	}

	@Test
	public void noRepliesYetAndBackTwiceLeaves() throws Exception {
		// No enquiry is made for this user, so the replies list loads empty.
		OrdersUi.register("inq0");
		DrugStoreMessageActivity messages = Robolectric.buildActivity(DrugStoreMessageActivity.class, new Intent()).setup().get();
		waitUntil(() -> Screens.texts(messages).contains(messages.getString(R.string.noSearchResult)));
		messages.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only shows the soft_exists_back toast and leaves the screen open.
		assertEquals(messages.getString(R.string.soft_exists_back), ShadowToast.getTextOfLatestToast());
		assertFalse(messages.isFinishing());
		messages.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The second back press finishes the screen.
		assertTrue(messages.isFinishing());
	}
}
