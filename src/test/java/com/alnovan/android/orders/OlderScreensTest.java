/*
 * Covers two older tab screens for one user who has both a question and an order on the server.
 * The question is posted as a HomeSection through AdviceSubmitApi, and the order as a Promotion
 * through OrderApi. From the reply tab host, the question tab lists the question and opens its
 * answers. The order button opens the order-management tabs, where the in-progress tab lists the
 * order and the finished tab is empty. The home button then leaves.
 */
package com.alnovan.android.orders;

import static com.alnovan.android.testing.Screens.follow;
import static com.alnovan.android.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alnovan.android.R;
import com.alnovan.android.activity.AdviceListAcitivity;
import com.alnovan.android.activity.HomeActivity;
import com.alnovan.android.activity.MySearchForMedicineActivity;
import com.alnovan.android.activity.OrderManagementTabActivity;
import com.alnovan.android.api.AdviceSubmitApi;
import com.alnovan.android.api.OrderApi;
import com.alnovan.android.domain.HomeSection;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.Promotion;
import com.alnovan.android.testing.Screens;
import com.alnovan.android.widget.PullDownListView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older tab screens: my questions (job 6) and order management (job 16), opened from the older message screen. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

	/**
	 * Waits until the PullDownListView with the given id has an adapter, then returns that
	 * adapter, so callers can count rows at once.
	 */
	private static ListAdapter loaded(Activity screen, int listId) throws Exception {
		ListView list = ((PullDownListView) screen.findViewById(listId)).listView;
		waitUntil(() -> Screens.rows(list) != null);
		return Screens.rows(list);
	}

	@Test
	public void myQuestionsAndOrderManagementInTheOlderTabs() throws Exception {
		OrderGroup user = OrdersUi.register("old");
		// The question is carried in a HomeSection; only its title is checked later, in the
		// questions list.
		HomeSection q = new HomeSection();
		q.setSectionTitle("胃痛反酸怎么办");
		q.setSectionType("胃痛");
		q.setMoreLink("40");
		q.setIconUrl("2");
		q.setBackgroundColor("");
		q.setBannerList(new ArrayList<File>());
		AdviceSubmitApi.addAdvice(user, q, 120.155070, 30.274085, null);
		// The order is carried in a Promotion; its row later shows the store name and the
		// yu_jinRyy_state1 label.
		Promotion order = new Promotion();
		order.setEndTime(202L);
		order.setBannerUrl("111,1,0");
		order.setDiscountType(1);
		order.setSubtitle("");
		order.setPriority(1);
		OrderApi.submitOrder(user, order);

		// The reply tab host is built directly, with no login step.
		MySearchForMedicineActivity replies = Robolectric.buildActivity(MySearchForMedicineActivity.class, new Intent()).setup().get();
		// Switches to the second tab and returns its activity, whose indicator must then read
		// sm_tab_replyforadvice.
		Activity questions = Screens.tab(replies, 1);
		assertTrue(Screens.texts(OrdersUi.indicator(replies)).contains(replies.getString(R.string.sm_tab_replyforadvice)));
		ListAdapter rows = loaded(questions, R.id.pdlv_consultingList);
		assertEquals(1, rows.getCount());
		// The row is built with a null parent, which is enough for reading its texts.
		assertTrue(Screens.texts(rows.getView(0, null, null)).contains("胃痛反酸怎么办"));
		((PullDownListView) questions.findViewById(R.id.pdlv_consultingList)).listView.performItemClick(null, 1, 0);
		// follow checks that clicking the question opened AdviceListAcitivity.
		follow(questions, AdviceListAcitivity.class);

		replies.findViewById(R.id.ib_order).performClick();
		OrderManagementTabActivity orders = follow(replies, OrderManagementTabActivity.class);
		// Tab 0 of the order-management host holds the in-progress list.
		Activity current = Screens.tab(orders, 0);
		ListAdapter orderRows = loaded(current, R.id.sm_ListvPull);
		assertEquals(1, orderRows.getCount());
		View row = orderRows.getView(0, null, null);
		// The row names the store and shows the state-1 label.
		assertTrue(Screens.texts(row).contains("百草堂药店（解放路店）") && Screens.texts(row).contains(orders.getString(R.string.yu_jinRyy_state1)));
		Activity finished = Screens.tab(orders, 1);
		// Tab 1, the finished orders, loads empty.
		waitUntil(() -> Screens.texts(finished).contains(finished.getString(R.string.noSearchResult)));

		orders.findViewById(R.id.ib_home).performClick();
		follow(orders, HomeActivity.class);
		// Going home also finishes the order-management screen.
		assertTrue(orders.isFinishing());
	}
}
