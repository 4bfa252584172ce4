/*
 * Robolectric tests of a drug's prices at nearby stores. Every test starts from drug 102's info
 * screen and its "on sale" button, which opens the price list. From there the tests go on to the
 * map of the same stores, a store's page, its route and comments, and sending enquiries with and
 * without a network. Asynchronous steps are awaited either by a condition or by a rise in the
 * shown toast count, counted before the triggering click through toastsAfter and then waited on
 * with waitToast.
 */
package com.alnovan.android.drug;

import static com.alnovan.android.drug.DrugUi.*;
import static com.alnovan.android.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.ContrastPriceListActivity;
import com.alnovan.android.activity.ContrastPriceMapActivity;
import com.alnovan.android.activity.DrugInfoActivity;
import com.alnovan.android.activity.OrderConfirmActivity;
import com.alnovan.android.activity.PharmacyInfoActivity;
import com.alnovan.android.activity.RoutePlanActivity;
import com.alnovan.android.activity.StoreCommonActivity;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.widget.PullDownListView;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A drug's prices at the stores near by, as a list and a map, asking them, buying at one, its route and comments. */
@RunWith(RobolectricTestRunner.class)
public class PriceTest {

	@Before
	public void signIn() throws Exception {
		Backend.signIn(RuntimeEnvironment.getApplication(), "price" + System.nanoTime());
		// Delivers the position the app asked for at start, since the list of nearby stores
		// depends on it.
		shadowOf(Looper.getMainLooper()).idle(); // the position the app asked for at its start
	}

	/** The details of drug 102 (布洛芬缓释胶囊) as a search row opens them, then "在售药店". */
	private static ContrastPriceListActivity priceList() throws Exception {
		GoodsDetail drug = new GoodsDetail();
		drug.setGoodsId(102L);
		// Only the goods id is set; the info screen loads the rest, and the wait below ends once
		// the name has been filled in.
		DrugInfoActivity info = open(DrugInfoActivity.class, new Intent().putExtra("drugInfo", drug));
		waitUntil(() -> ((TextView) info.findViewById(R.id.drugName)).length() > 0);
		info.findViewById(R.id.btn_center).performClick();
		ContrastPriceListActivity list = follow(info, ContrastPriceListActivity.class);
		ListView stores = (ListView) list.findViewById(R.id.pharmacyList);
		waitUntil(() -> stores.getAdapter() != null);
		return list;
	}


	/**
	 * Counts the toasts before running the action and returns that count, so a toast shown during
	 * the click itself is still seen as new by waitToast.
	 */
	private static int toastsAfter(Runnable action) {
		int before = ShadowToast.shownToastCount();
		action.run();
		return before;
	}

	private static void waitToast(int before) throws Exception {
		waitUntil(() -> ShadowToast.shownToastCount() > before);
	}

	/** The first store of the price list, as its row opens it. */
	private static PharmacyInfoActivity pharmacy() throws Exception {
		return firstStore(priceList());
	}

	/**
	 * Clicks position 0 of the plain store list, which has no header row, and opens the store page
	 * that click started.
	 */
	private static PharmacyInfoActivity firstStore(ContrastPriceListActivity list) throws Exception {
		ListView stores = (ListView) list.findViewById(R.id.pharmacyList);
		stores.performItemClick(stores.getAdapter().getView(0, null, stores), 0, 0);
		return follow(list, PharmacyInfoActivity.class);
	}

	/**
	 * Rows of the store page's operation list are used below as 0 call, 1 call back, 2 route and 3
	 * comments.
	 */
	private static void operation(PharmacyInfoActivity shop, int row) {
		ListView ops = (ListView) shop.findViewById(R.id.operationList);
		ops.performItemClick(ops.getAdapter().getView(row, null, ops), row, 0);
	}

	@Test
	public void listShowsNearStoresPricesAndAsksThemAll() throws Exception {
		ContrastPriceListActivity list = priceList();
		assertEquals("布洛芬缓释胶囊", text(list, R.id.medicineName));
		ListView stores = (ListView) list.findViewById(R.id.pharmacyList);
		// Four rows include a store outside the area, while the enquiry below reaches only 3
		// stores.
		assertEquals(4, stores.getAdapter().getCount()); // 201, 202, 203 sell it near by, 205 in Ningbo
		assertTrue(text(stores.getAdapter().getView(0, null, stores), R.id.pharmacyPrice).startsWith("￥"));
		int before = toastsAfter(() -> list.findViewById(R.id.btn_center).performClick());
		waitToast(before);
		assertEquals(list.getString(R.string.msg_seek_price_success) + 3 + list.getString(R.string.msg_seek_price_success2),
				ShadowToast.getTextOfLatestToast());
		// The bottom-left button collects the drug; once its toast appears, the button text reads
		// "already collected".
		before = toastsAfter(() -> list.findViewById(R.id.btn_leftBottom).performClick());
		waitToast(before);
		assertEquals(list.getString(R.string.btn_txt_already_collect), ((Button) list.findViewById(R.id.btn_leftBottom)).getText().toString());
	}

	@Test
	public void askingTheStoresWithoutANetworkSaysSoOnTheListTheMapAndAStore() throws Exception {
		ContrastPriceListActivity list = priceList();
		// The store page and the map are both opened before the network is cut, so all three
		// screens are already loaded.
		PharmacyInfoActivity shop = firstStore(list);
		list.findViewById(R.id.topBtn).performClick();
		ContrastPriceMapActivity map = follow(list, ContrastPriceMapActivity.class);
		waitUntil(() -> storeMarkers((MapView) map.findViewById(R.id.bmapsView)) != null);
		Backend.unreachable();
		// The list's and the map's enquiry buttons and the store page's bottom-right button must
		// each give the network error toast.
		for (View ask : new View[] {list.findViewById(R.id.btn_center), map.findViewById(R.id.btn_center), shop.findViewById(R.id.btn_rightBottom)}) {
			waitToast(toastsAfter(ask::performClick));
			assertEquals(list.getString(R.string.msg_abnormal_net2work), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp") // a tablet: room for the four stores
	public void everyStoreOfThePriceListShowsAsARow() throws Exception {
		ContrastPriceListActivity list = priceList();
		ListView stores = (ListView) list.findViewById(R.id.pharmacyList);
		// Advancing the looper 50 ms lets a layout pass run, so the list has created its row
		// views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame is drawn
		// Every adapter row must have a child view, which the tall tablet screen leaves room for.
		assertEquals(stores.getAdapter().getCount(), stores.getChildCount());
	}

	@Test
	public void mapShowsTheStoresAndABubbleOpensOne() throws Exception {
		ContrastPriceListActivity list = priceList();
		list.findViewById(R.id.topBtn).performClick();
		// Switching from the list to the map finishes the list screen.
		assertTrue(list.isFinishing());
		ContrastPriceMapActivity map = follow(list, ContrastPriceMapActivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.bmapsView);
		waitUntil(() -> storeMarkers(mapView) != null);
		ItemizedOverlay<?> stores = storeMarkers(mapView);
		assertEquals(4, stores.getAllItem().size());
		assertEquals("布洛芬缓释胶囊", text(map, R.id.medicineName));
		tapMap(mapView, stores.getItem(1).getPoint(), 10);
		tapMap(mapView, stores.getItem(1).getPoint(), 40);
		Intent shop = started(map, PharmacyInfoActivity.class);
		// The store page is told which store was picked by its index in the overlay, here marker
		// 1.
		assertEquals(1, shop.getIntExtra("position", -1));
		int before = toastsAfter(() -> map.findViewById(R.id.btn_center).performClick());
		waitToast(before);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("3"));
	}

	@Test
	public void pharmacyAddsToTheOrderConfirmsItAndReportsTheCountBack() throws Exception {
		PharmacyInfoActivity shop = pharmacy();
		assertTrue(text(shop, R.id.store_price).startsWith("￥"));
		// The bracketed count is the number of drugs in the current order, 0 before adding.
		assertEquals("(0)", text(shop, R.id.tv_orderDrugCnt));
		int before = toastsAfter(() -> shop.findViewById(R.id.btn_leftBottom).performClick());
		waitToast(before);
		assertEquals("(1)", text(shop, R.id.tv_orderDrugCnt));
		shop.findViewById(R.id.btn_center).performClick();
		// The order is created before the confirm screen starts, so the start is awaited rather
		// than read at once.
		waitUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
		Intent confirm = started(shop, OrderConfirmActivity.class);
		assertTrue(confirm.getLongExtra("orderId", 0) > 0);
		shop.findViewById(R.id.nav_left).performClick();
		// Going back returns result code 130 with the order's drug count, so the previous screen
		// can show it.
		assertEquals(130, shadowOf(shop).getResultCode());
		assertEquals(1, shadowOf(shop).getResultIntent().getIntExtra("orderDrugCnt", 0));
	}

	@Test
	public void pharmacyDialsAndCallsBackToATypedPhone() throws Exception {
		PharmacyInfoActivity shop = pharmacy();
		operation(shop, 0);
		waitUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
		Intent call = shadowOf(shop).getNextStartedActivity();
		// Operation 0 dials the store's number straight away with a CALL intent.
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:" + text(shop, R.id.pharmacyTel), call.getDataString());
		AlertDialog ask = askedForPhone(shop); // no phone known yet: the store asks for one
		((EditText) ask.findViewById(R.id.telPhoneNumEt)).setText("12345");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// "12345" is refused with a toast, and no success toast is waited for.
		assertEquals(shop.getString(R.string.feedback_telnot_msg), ShadowToast.getTextOfLatestToast());
		AlertDialog again = askedForPhone(shop);
		((EditText) again.findViewById(R.id.telPhoneNumEt)).setText("13800001111");
		int before = toastsAfter(() -> again.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		waitToast(before);
		assertEquals(shop.getString(R.string.msg_user_success_operate), ShadowToast.getTextOfLatestToast());
		// Clearing the dialogs here lets the last check see only what operation 1 shows now.
		ShadowAlertDialog.reset();
		before = toastsAfter(() -> operation(shop, 1)); // the phone is known now: no dialog
		waitToast(before);
		assertEquals(shop.getString(R.string.msg_user_success_operate), ShadowToast.getTextOfLatestToast());
		// With the phone known, the latest dialog is a progress dialog, not the phone input
		// dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	private static AlertDialog askedForPhone(PharmacyInfoActivity shop) throws Exception {
		// Clearing the dialog record first means the wait below can only match a dialog raised by
		// this click.
		ShadowAlertDialog.reset();
		operation(shop, 1);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.telPhoneNumEt) != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void pharmacyRouteIsDrawnStepByStep() throws Exception {
		PharmacyInfoActivity shop = pharmacy();
		operation(shop, 2);
		RoutePlanActivity route = follow(shop, RoutePlanActivity.class);
		route.findViewById(R.id.walk).performClick();
		MapView map = (MapView) route.findViewById(R.id.bmapView);
		// The next button becomes visible once a walking route has been planned and drawn.
		waitUntil(() -> route.findViewById(R.id.next).getVisibility() == View.VISIBLE);
		// The route is the last overlay added to the map.
		assertTrue(map.getOverlays().get(map.getOverlays().size() - 1) instanceof RouteOverlay);
		route.findViewById(R.id.next).performClick();
		// Stepping to the next part of the route shows the previous button.
		assertTrue(route.findViewById(R.id.pre).getVisibility() == View.VISIBLE);
	}

	@Test
	public void pharmacyCommentsListTheStoresComments() throws Exception {
		PharmacyInfoActivity shop = pharmacy();
		ListView ops = (ListView) shop.findViewById(R.id.operationList);
		String label = text(ops.getAdapter().getView(3, null, ops), R.id.text); // 服务评价(n)
		operation(shop, 3);
		StoreCommonActivity comments = follow(shop, StoreCommonActivity.class);
		ListView list = ((PullDownListView) comments.findViewById(R.id.sreach_list)).listView;
		// The wait also ends on a toast, because a store without comments may never set an
		// adapter.
		waitUntil(() -> list.getAdapter() != null || ShadowToast.shownToastCount() > 0);
		// The count minus 2 drops the pull-down list's header and footer; with no adapter it is 0.
		int n = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
		// The label's number must equal the comments listed, e.g. 5 rows give "(3)".
		assertEquals(label, "服务评价(" + n + ")");
	}
}
