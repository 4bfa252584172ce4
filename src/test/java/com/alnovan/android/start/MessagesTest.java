/*
 * Tests the drug-store messages screen reached from Home's message button: the price-reply list
 * with ordering at a listed store, the consultation tab and its reply screen, the empty state, the
 * back key and the bottom bar. It also opens the QR instruction screen and the picture upload
 * screen directly. Data is seeded through the app's API classes against the backend that setUp
 * starts, before each screen is opened. loadedList waits for a pull-down list to fill, and pick
 * answers the upload screen's gallery request.
 */
package com.alnovan.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnovan.android.R;
import com.alnovan.android.activity.AdviceListAcitivity;
import com.alnovan.android.activity.CodeToastActivity;
import com.alnovan.android.activity.DrugStoreMessageActivity;
import com.alnovan.android.activity.LoginUploadActivity;
import com.alnovan.android.activity.PersonalCenterActivity;
import com.alnovan.android.api.AdviceSubmitApi;
import com.alnovan.android.api.OrderApi;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.common.FileUtils;
import com.alnovan.android.domain.HomeSection;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.CartItem;
import com.alnovan.android.domain.ShopDetail;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.PhoneMedia;
import com.alnovan.android.testing.Screens;
import com.alnovan.android.widget.PullDownListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The drug-store messages with price replies and consultations, the QR code
 * instructions, and the picture upload screen. Doctor advice is in health.ReportTest; the
 * order QR code is opened from its order in orders.OrderTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	/** Hangzhou, where the location stand-in puts the phone; stores 201-203 are near. */
	private static final double LON = 120.155070, LAT = 30.274085;

	@Before
	public void setUp() {
		Backend.start();
	}

	@Test
	public void priceRepliesListTheStoresAndBuyOrdersAtTheChosenOne() throws Exception {
		Screens.signIn();
		OrderGroup user = Screens.user();
		// The server must already count three stores for "102" around LON/LAT, which is why the
		// reply row shows 3.
		assertEquals(3, UyaoApi.getStoreCount(user, "102", LON, LAT, null));
		Activity messages = messagesFromHome();
		ListView list = loadedList(messages, R.id.sm_ListvPull);
		// Row 0 is the list header, so index 1 is the first data row.
		View row = list.getChildAt(1);
		assertEquals("布洛芬缓释胶囊", Screens.text(row, R.id.drugNameTv));
		assertEquals("3", Screens.text(row, R.id.replyCnt));

		// The first store in the row's store strip. Its name is kept to compare with the order it
		// creates.
		View store = ((LinearLayout) row.findViewById(R.id.drugStoresLl)).getChildAt(0);
		String storeName = Screens.text(store, R.id.sm_raprice_producerNameTv);
		store.findViewById(R.id.sm_raprice_orderBuyBtn).performClick();
		Screens.waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		ShopDetail orders = new ShopDetail();
		// The first page of orders must now hold exactly one order, whose getImageUrl field
		// carries the chosen store's name.
		assertTrue(OrderApi.loadOrderList(orders, user, 1, 10, 1));
		assertEquals(1, orders.getServices().size());
		assertEquals(storeName, ((CartItem) orders.getServices().get(0)).getImageUrl());
	}

	@Test
	public void consultationsListTheQuestionsAndOpenTheirReplies() throws Exception {
		Screens.signIn();
		// The consultation is seeded as a HomeSection, and addAdvice must return more than zero
		// for it to count as added.
		HomeSection question = new HomeSection();
		question.setSectionTitle("感冒发热怎么办");
		question.setSectionType("发热");
		question.setMoreLink("30");
		question.setIconUrl("1");
		question.setBackgroundColor("");
		question.setBannerList(new ArrayList());
		assertTrue(AdviceSubmitApi.addAdvice(Screens.user(), question, LON, LAT, null) > 0);

		Activity messages = messagesFromHome();
		// The consulting tab switches to the second pull-down list.
		messages.findViewById(R.id.tvConsultingList).performClick();
		ListView list = loadedList(messages, R.id.pdlv_consultingList);
		View row = list.getChildAt(1);
		assertEquals("感冒发热怎么办", Screens.text(row, R.id.tv_quest));
		// Clicking the row opens the reply list, passing a seekAdviceId above zero.
		list.performItemClick(row, 1, 1);
		Intent replies = Screens.next(messages);
		assertEquals(AdviceListAcitivity.class.getName(), Screens.target(replies));
		assertTrue(replies.getLongExtra("seekAdviceId", 0) > 0);
	}

	@Test
	public void noRepliesYetShowsNoResultsBackWarnsAndTheBottomBarLeaves() throws Exception {
		Screens.signIn();
		Activity messages = messagesFromHome();
		// With nothing seeded, the screen's collected texts include the no-results message.
		Screens.waitUntil(() -> Screens.texts(messages).contains("没有找到相关结果"));
		// Back only warns here, as on Home. The my button then opens the centre and finishes this
		// screen.
		messages.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(messages.isFinishing());
		messages.findViewById(R.id.ib_my).performClick();
		assertEquals(PersonalCenterActivity.class.getName(), Screens.target(Screens.next(messages)));
		assertTrue(messages.isFinishing());
	}

	@Test
	public void qrInstructionsShowAndGoBack() throws Exception {
		Activity toast = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CodeToastActivity.class));
		assertEquals("二维码使用说明", Screens.text(toast, R.id.topBarTextView));
		toast.findViewById(R.id.nav_left).performClick();
		assertTrue(toast.isFinishing());
	}

	@Test
	public void uploadScreenSendsAPickedPictureAndRefusesOtherFiles() throws Exception {
		PhoneMedia.install();
		Activity upload = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginUploadActivity.class));
		upload.findViewById(R.id.uploadImage).performClick();
		// Uploading with no picture picked only toasts.
		assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());

		// An empty text file is registered with PhoneMedia. Picking it brings up the
		// not-a-valid-picture dialog, and afterwards nothing is picked, so upload toasts again.
		File text = new File(FileUtils.getStoragePath(), "notes.txt");
		text.getParentFile().mkdirs();
		text.createNewFile();
		pick(upload, PhoneMedia.add(text));
		assertEquals("您选择的不是有效的图片", Screens.answerDialog(AlertDialog.BUTTON_POSITIVE));
		upload.findViewById(R.id.uploadImage).performClick();
		assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());

		Uri picture = PhoneMedia.add(new File(FileUtils.getStoragePath(), "head.jpg"));
		// writePicture gives the file image content so the screen can decode it into a bitmap.
		PhoneMedia.writePicture(picture);
		pick(upload, picture);
		assertTrue(((ImageView) upload.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable);
		upload.findViewById(R.id.uploadImage).performClick();
		// After the upload the button shows "200".
		assertEquals("200", Screens.text(upload, R.id.uploadImage));
	}

	/** Plays the gallery: the upload screen asks for an image and gets the picked one's uri. */
	private static void pick(Activity upload, Uri picked) throws Exception {
		// The select button starts ACTION_GET_CONTENT. The result carries the picked uri in its
		// data, as a gallery's answer does.
		upload.findViewById(R.id.selectImage).performClick();
		Intent gallery = Screens.next(upload);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
	}

	/** The drug-store messages, opened from Home's message button. */
	private static Activity messagesFromHome() throws Exception {
		Activity home = Screens.home();
		home.findViewById(R.id.ib_msg).performClick();
		Activity messages = Screens.follow(home);
		assertTrue(messages instanceof DrugStoreMessageActivity);
		assertEquals("药店回复", Screens.text(messages, R.id.topBarTextView));
		return messages;
	}

	/** The pull-down list with that id once it shows a row (after its header), laid out. */
	private static ListView loadedList(Activity screen, int id) throws Exception {
		// The inner listView of the PullDownListView is polled until its adapter holds more than 2
		// items. populateItems then creates the row views that getChildAt reads.
		ListView list = ((PullDownListView) screen.findViewById(id)).listView;
		Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		shadowOf(list).populateItems();
		return list;
	}
}
