/*
 * Tests My Orders against orders created on the server through OrderApi and moved on by
 * Backend.pharmacyMoves. userWithOrder registers a user, saves one address, and submits an order
 * from the fields store and takeWay. It fills user, home and orderId, which the tests then use to
 * check server state. openOrders logs in and opens the wanted tab. The rows and list helpers find
 * pager pages by their fragment tags and are also used by MessageCentreTest. The tests drive the
 * order through its states: open, submitted, cancelled and deleted, confirmed with a QR code, and
 * delivered and rated.
 */
package com.alnovan.android.orders;

import static com.alnovan.android.testing.Screens.follow;
import static com.alnovan.android.testing.Screens.giveBack;
import static com.alnovan.android.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.CodeActivity;
import com.alnovan.android.activity.OrderActivity;
import com.alnovan.android.activity.OrderConfirmActivity;
import com.alnovan.android.activity.OrderEvaluationActivity;
import com.alnovan.android.activity.PersonalCenterActivity;
import com.alnovan.android.activity.SelectAddressActivity;
import com.alnovan.android.api.AddressApi;
import com.alnovan.android.api.OrderApi;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.NotificationItem;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ProfileDetail;
import com.alnovan.android.domain.Promotion;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.PhoneMedia;
import com.alnovan.android.testing.Screens;
import com.alnovan.android.widget.PullDownListView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.Base64;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My orders in tabs, confirming or viewing one order, choosing its address,
 * rating; and the order's QR code. A pharmacy moves orders on as its client
 * would (Backend.pharmacyMoves).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * Set by userWithOrder; JUnit creates a new instance for each test, so nothing here carries
	 * over between tests.
	 */
	private OrderGroup user;
	/**
	 * The server's id of the order under test, used to read it back with getOrderDetail.
	 */
	private Long orderId;
	/**
	 * The saved address, kept so a test can change it on the server afterwards.
	 */
	private ProfileDetail home;
	/** Where and how the next order is taken: the store, and 1 picked up there or 2 delivered. */
	private long store = 201;
	/**
	 * Read by userWithOrder, so a test must set this and store before creating its order.
	 */
	private int takeWay = 1;

	/** A user with one saved address and an open order of two packs of drug 102 at the store (as a price reply's buy button makes it). */
	private void userWithOpenOrder(boolean submitted) throws Exception {
		// A submitted order gets an address and state 1; an open one gets a picture instead and
		// state 0.
		userWithOrder(submitted, submitted ? 1 : 0);
	}

	private void userWithOrder(boolean withAddress, int state) throws Exception {
		user = OrdersUi.register("ord");
		home = new ProfileDetail();
		home.setCity("延安路100号");
		home.setEmail("张三");
		home.setGender("13800001111");
		home.setRealName("120.16");
		home.setSignature("30.26");
		home.setMobile("1");
		// The server returns the new address's id in a map under "addressId".
		String addressId = AddressApi.addAddress(user, home).get("addressId").toString();
		// home now also carries that id, and the same object is what a test later sends to
		// modifyAddress.
		home.setAvatarUrl(addressId);
		Promotion order = new Promotion();
		order.setEndTime(store);
		order.setBannerUrl("102,2,0");
		order.setDiscountType(takeWay);
		order.setSubtitle("");
		// With an address, the order's headline holds the address id. Without one, the order has
		// only a picture, so the confirm screen refuses to submit until an address is chosen.
		if (withAddress) {
			order.setHeadline(addressId);
		} else {
			// a prescription picture sent with the order
			File picture = PhoneMedia.writePicture(File.createTempFile("prescription", ".jpg"));
			order.setRules(Collections.singletonList(picture));
		}
		// The state number; the tests compare it with the yu_jinRyy_state<n> labels, such as 1
		// after confirming and 6 after cancelling.
		order.setPriority(state);
		orderId = OrderApi.submitOrder(user, order).getPromotionId();
	}

	/** Login → personal centre → the bottom bar's order button → my orders, the tab (0 in progress, 1 finished) shown and loaded. */
	private OrderActivity openOrders(int tab) throws Exception {
		PersonalCenterActivity centre = follow(OrdersUi.logIn(user), PersonalCenterActivity.class);
		centre.findViewById(R.id.ib_order).performClick();
		OrderActivity orders = follow(centre, OrderActivity.class);
		// tvHistoryOrder moves the pager to page 1, the finished orders.
		if (tab == 1) {
			orders.findViewById(R.id.tvHistoryOrder).performClick();
		}
		// Polls until the chosen page exists and its list has an adapter.
		waitUntil(() -> rows(orders, tab) != null);
		return orders;
	}

	/**
	 * Uses the same "android:switcher" fragment tag as the pager adapter. There is no null check,
	 * so the page must already exist.
	 */
	static ListView list(OrderActivity a, int page) {
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":" + page);
		return ((PullDownListView) f.getView().findViewById(R.id.sm_ListvPull)).listView;
	}

	static ListAdapter rows(OrderActivity a, int page) {
		return Screens.rows(list(a, page));
	}

	/**
	 * Always builds a row from tab 0, the in-progress list.
	 */
	static View row(OrderActivity a, int i) {
		return rows(a, 0).getView(i, null, list(a, 0));
	}

	private static void waitLoaded(OrderConfirmActivity c) throws Exception {
		// The order number is filled in only when the order details have loaded, so an empty
		// number means the screen is not ready.
		waitUntil(() -> ((TextView) c.findViewById(R.id.tv_orderNo)).length() > 0);
	}

	@Test
	public void confirmAnOpenOrderWithPhotoAddressAndRemark() throws Exception {
		userWithOpenOrder(false);
		OrderActivity orders = openOrders(0);
		assertEquals(1, rows(orders, 0).getCount());
		View row = row(orders, 0);
		assertTrue(Screens.texts(row).contains("布洛芬缓释胶囊") && Screens.texts(row).contains(orders.getString(R.string.yu_jinRyy_state0)));

		// On an open order, btn_orderSate opens the confirm screen.
		row.findViewById(R.id.btn_orderSate).performClick();
		OrderConfirmActivity confirm = follow(orders, OrderConfirmActivity.class);
		waitLoaded(confirm);
		ListView drugs = (ListView) confirm.findViewById(R.id.lv_orderDrugs);
		assertEquals(1, drugs.getAdapter().getCount());
		// The drug count starts at the order's two packs.
		assertEquals("2", ((EditText) drugs.getAdapter().getView(0, null, drugs).findViewById(R.id.drugCnt)).getText().toString());
		confirm.findViewById(R.id.btn_submitOrder).performClick();
		// With no address yet, submitting is refused with a toast.
		assertEquals(confirm.getString(R.string.complete_addressinfo_hint), ShadowToast.getTextOfLatestToast());

		// a long press removes the order's picture; a new one is taken
		AdapterView pictures = (AdapterView) confirm.findViewById(R.id.gl_prescriptions);
		assertEquals(1, pictures.getAdapter().getCount());
		// The id of the order's existing picture is kept to prove later that it was replaced.
		Long oldPicture = ((NotificationItem) OrderApi.getOrderDetail(user, orderId).getCoupons().get(0)).getMessageId();
		// Calls the long-click listener directly, with no row view, to remove the first picture.
		pictures.getOnItemLongClickListener().onItemLongClick(pictures, null, 0, 0);
		assertEquals(0, pictures.getAdapter().getCount());

		// a prescription photo from the camera
		File photo = OrdersUi.takePhoto(confirm, confirm.findViewById(R.id.btn_takePhoto));
		assertEquals(1, pictures.getAdapter().getCount());

		confirm.findViewById(R.id.btn_selectAddress).performClick();
		SelectAddressActivity select = follow(confirm, SelectAddressActivity.class);
		ListView addresses = (ListView) select.findViewById(R.id.lv_selectAddress);
		waitUntil(() -> addresses.getAdapter() != null);
		View address = addresses.getAdapter().getView(0, null, addresses);
		assertTrue(Screens.texts(address).contains("延安路100号"));
		// Choosing an address finishes the select screen; giveBack returns its result, which fills
		// the consignee on the confirm screen.
		address.findViewById(R.id.ll_selectAddress).performClick();
		assertTrue(select.isFinishing());
		giveBack(select, confirm);
		assertEquals("张三", ((TextView) confirm.findViewById(R.id.tv_consignee)).getText().toString());

		// counts go down to none (refused), then up to three
		for (int i = 0; i < 5; i++) {
			drugs.getAdapter().getView(0, null, drugs).findViewById(i < 2 ? R.id.iv_minus : R.id.iv_plus).performClick();
			if (i == 1) {
				confirm.findViewById(R.id.btn_submitOrder).performClick();
				assertEquals(confirm.getString(R.string.order_drug_empty_hint), ShadowToast.getTextOfLatestToast());
			}
		}
		((EditText) confirm.findViewById(R.id.et_remark)).setText("下午送");
		confirm.findViewById(R.id.btn_submitOrder).performClick();
		// Submitting is asynchronous; the screen finishes only after the server accepts it.
		waitUntil(confirm::isFinishing);
		photo.delete();
		assertEquals(confirm.getString(R.string.msg_order_confirm_success), ShadowToast.getTextOfLatestToast());
		giveBack(confirm, orders);
		// After the result is given back, the order's row shows state 1, submitted.
		assertTrue(Screens.texts(row(orders, 0)).contains(orders.getString(R.string.yu_jinRyy_state1)));

		Promotion stored = OrderApi.getOrderDetail(user, orderId);
		assertEquals(1, stored.getPriority());
		assertEquals("延安路100号", stored.getRuleDesc());
		assertEquals("下午送", stored.getSubtitle());
		assertEquals(1, stored.getCoupons().size());
		// A single stored picture with a new id shows that the removed one is gone and the photo
		// took its place.
		assertFalse(oldPicture.equals(((NotificationItem) stored.getCoupons().get(0)).getMessageId()));
		// The stored count is 3, the count reached by the loop.
		assertEquals(3, ((GoodsDetail) stored.getGoods().get(0)).getSales());
	}

	@Test
	public void anAddressChangedSinceMustBeChosenAgain() throws Exception {
		// The order has an address but is still open, state 0.
		userWithOrder(true, 0);
		home.setCity("延安路200号");
		// The saved address changes on the server after the order was made.
		assertTrue(AddressApi.modifyAddress(user, home));
		OrderActivity orders = openOrders(0);
		row(orders, 0).findViewById(R.id.btn_orderSate).performClick();
		OrderConfirmActivity confirm = follow(orders, OrderConfirmActivity.class);
		waitLoaded(confirm);
		// The confirm screen still shows the address the order was made with.
		assertEquals("延安路100号", ((TextView) confirm.findViewById(R.id.tv_consigneeAddress)).getText().toString());
		confirm.findViewById(R.id.btn_submitOrder).performClick();
		assertEquals(confirm.getString(R.string.change_addressinfo_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(confirm.isFinishing());
		// The refused submit leaves the order open, state 0, on the server.
		assertEquals(0, OrderApi.getOrderDetail(user, orderId).getPriority());
	}

	@Test
	public void viewASubmittedOrderReadOnly() throws Exception {
		userWithOpenOrder(true);
		OrderActivity orders = openOrders(0);
		// For a submitted order the store-total area opens a read-only view, whereas btn_orderSate
		// asks to cancel it.
		row(orders, 0).findViewById(R.id.drugStoreTotalLl).performClick();
		OrderConfirmActivity view = follow(orders, OrderConfirmActivity.class);
		waitLoaded(view);
		assertEquals(view.getString(R.string.yu_jinRyy_state1), ((TextView) view.findViewById(R.id.tv_orderState)).getText().toString());
		assertEquals("延安路100号", ((TextView) view.findViewById(R.id.tv_consigneeAddress)).getText().toString());
		// Choosing another address is hidden in the read-only view.
		assertEquals(View.GONE, view.findViewById(R.id.btn_selectAddress).getVisibility());
		// a submitted order has no pickup code yet
		view.findViewById(R.id.btn_submitOrder).performClick();
		assertNull(shadowOf(view).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("二维码"));
		view.findViewById(R.id.nav_left).performClick();
		assertTrue(view.isFinishing());
		// Leaving by nav_left gives RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(view).getResultCode());

		// until a pharmacy moves it on, the order stays out of the finished tab, which stays empty
		orders.findViewById(R.id.tvHistoryOrder).performClick();
		assertEquals(1, ((ViewPager) orders.findViewById(R.id.vPager)).getCurrentItem());
		// The empty finished page shows msg_abnormal_nodata somewhere in its window.
		waitUntil(() -> Screens.texts(list(orders, 1).getRootView()).contains(orders.getString(R.string.msg_abnormal_nodata)));
	}

	@Test
	public void cancelASubmittedOrderThenDeleteIt() throws Exception {
		userWithOpenOrder(true);
		OrderActivity orders = openOrders(0);
		row(orders, 0).findViewById(R.id.btn_orderSate).performClick();
		// On a submitted order, btn_orderSate opens a dialog; its positive button cancels the
		// order.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> Screens.texts(row(orders, 0)).contains(orders.getString(R.string.yu_jinRyy_state6)));
		assertEquals(orders.getString(R.string.sm_statechange_success), ShadowToast.getTextOfLatestToast());
		// On the server the cancelled order has state 6.
		assertEquals(6, OrderApi.getOrderDetail(user, orderId).getPriority());

		// Pulling down reloads from the server, so the state and the delete button now come from
		// stored data.
		Screens.pullDown((PullDownListView) list(orders, 0).getParent());
		View row = row(orders, 0);
		assertTrue(Screens.texts(row).contains(orders.getString(R.string.yu_jinRyy_state6)));
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_delete).getVisibility());
		row.findViewById(R.id.iv_delete).performClick();
		waitUntil(() -> rows(orders, 0).getCount() == 0);
		assertEquals(orders.getString(R.string.order_remove_success), ShadowToast.getTextOfLatestToast());
		// After deletion the server returns no detail for the order.
		assertNull(OrderApi.getOrderDetail(user, orderId));
	}

	@Test
	public void aConfirmedPickupOrderShowsItsQrCodeAndReturns() throws Exception {
		userWithOpenOrder(true);
		// Moving from state 1 to 2 is one step, so the pharmacy reports 1.
		assertEquals(1, Backend.pharmacyMoves(orderId, 2));
		OrderActivity orders = openOrders(0);
		View row = row(orders, 0);
		assertTrue(Screens.texts(row).contains(orders.getString(R.string.yu_jinRyy_state2)));
		row.findViewById(R.id.drugStoreTotalLl).performClick();
		OrderConfirmActivity view = follow(orders, OrderConfirmActivity.class);
		waitLoaded(view);
		// Once confirmed, the submit button opens the code screen instead of showing a toast.
		view.findViewById(R.id.btn_submitOrder).performClick();
		CodeActivity code = follow(view, CodeActivity.class);
		assertEquals("订单二维码", Screens.text(code, R.id.topBarTextView));
		assertEquals("请向药店出示此二维码，订单号：", Screens.text(code, R.id.tv_code_hint));
		assertEquals(Screens.text(view, R.id.tv_orderNo), Screens.text(code, R.id.tv_code));
		Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.code)).getDrawable()).getBitmap();
		// The QR code holds the order id encoded in GBK and then Base64. The read text is decoded
		// from Base64 back to bytes, and those bytes as GBK must equal the id.
		assertEquals(orderId.toString(), new String(Base64.getDecoder().decode(read(qr)), "GBK"));
		code.findViewById(R.id.nav_left).performClick();
		// The code screen's nav_left finishes with result code 140.
		assertEquals(140, shadowOf(code).getResultCode());
		assertTrue(code.isFinishing());
	}

	/** The pharmacy confirms a delivery order, sends it out and marks it delivered; the user rates it from its row. */
	@Test
	public void aDeliveredOrderIsRatedFromItsRowAndShowsTheScore() throws Exception {
		// at a store whose comments, which a rating joins, no test counts
		store = 202;
		// Must be set before userWithOpenOrder, which reads store and takeWay when building the
		// order.
		takeWay = 2;
		userWithOpenOrder(true);
		// Jumping from 1 straight to 4 is refused with 0, and the order stays at state 1.
		assertEquals(0, Backend.pharmacyMoves(orderId, 4));
		// Each single step, to 2, 3 and then 4, is accepted with 1.
		for (int state = 2; state <= 4; state++) {
			assertEquals(1, Backend.pharmacyMoves(orderId, state));
		}
		// A delivered order is listed on the finished tab, page 1.
		OrderActivity orders = openOrders(1);
		View row = rows(orders, 1).getView(0, null, list(orders, 1));
		assertTrue(Screens.texts(row).contains(orders.getString(R.string.yu_jinRyy_state4)));
		assertEquals(View.VISIBLE, row.findViewById(R.id.rl_evaluation).getVisibility());
		row.findViewById(R.id.btn_evaluation).performClick();
		OrderEvaluationActivity rate = follow(orders, OrderEvaluationActivity.class);
		View submit = rate.findViewById(R.id.btn_submitEvaluation);
		submit.performClick();
		// Checks run in order: content before score, so an empty form reports the content hint
		// first.
		assertEquals(rate.getString(R.string.complete_evaluation_content_hint), ShadowToast.getTextOfLatestToast());
		((EditText) rate.findViewById(R.id.et_evaluationContent)).setText("送货很快");
		submit.performClick();
		assertEquals(rate.getString(R.string.complete_evaluation_score_hint), ShadowToast.getTextOfLatestToast());
		((RatingBar) rate.findViewById(R.id.rb_score)).setRating(4);
		submit.performClick();
		// The rating is saved asynchronously; the screen finishes once it is stored.
		waitUntil(rate::isFinishing);
		assertEquals(rate.getString(R.string.evaluation_success_hint), ShadowToast.getTextOfLatestToast());
		giveBack(rate, orders);

		// loaded again from the server, the row opens its rating read-only, with the score given
		Screens.pullDown((PullDownListView) list(orders, 1).getParent());
		row = rows(orders, 1).getView(0, null, list(orders, 1));
		assertTrue(Screens.texts(row).contains(orders.getString(R.string.yu_jinRyy_state4)));
		row.findViewById(R.id.btn_evaluation).performClick();
		OrderEvaluationActivity rated = follow(orders, OrderEvaluationActivity.class);
		assertEquals(4f, ((RatingBar) rated.findViewById(R.id.rb_score)).getRating(), 0f);
		// The rating bar is an indicator only, so the score can no longer be changed.
		assertTrue(((RatingBar) rated.findViewById(R.id.rb_score)).isIndicator());
		assertEquals("送货很快", Screens.text(rated, R.id.et_evaluationContent));
	}

	/** Reads the QR code in the picture, as a scanner at the drug store would. */
	private static String read(Bitmap picture) throws Exception {
		// The bitmap's pixels are copied row by row with a stride of w into one ARGB array.
		int w = picture.getWidth(), h = picture.getHeight();
		int[] pixels = new int[w * h];
		picture.getPixels(pixels, 0, w, 0, 0, w, h);
		// ZXing turns the pixels into luminance, binarizes them and decodes the code; if no code
		// is found it throws, which fails the test.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(w, h, pixels)))).getText();
	}
}
