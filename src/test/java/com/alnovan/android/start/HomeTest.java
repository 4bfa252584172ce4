/*
 * Exercises the Home screen under Robolectric against the test backend, which setUp starts before
 * each test. It covers the self-turning banner carousel and its web pages, and the scan menu
 * leading to the capture screen for drug or coupon codes. It also covers the first-launch update
 * check and its version comparison, the bottom bar for guests and signed-in users, the options
 * menu and the back key. pickScanType is the shared path from the scan button through the popup
 * list to an opened CaptureActivity, whose scans PhoneMedia plays. Tests that swap in another
 * server restart the backend in a finally block.
 */
package com.alnovan.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alnovan.android.R;
import com.alnovan.android.activity.DrugStoreMessageActivity;
import com.alnovan.android.activity.FindMedicineActivity;
import com.alnovan.android.activity.LoginActivity;
import com.alnovan.android.activity.PersonalCenterActivity;
import com.alnovan.android.activity.WebViewActivity;
import com.alnovan.android.common.PreferenceHelper;
import com.alnovan.android.common.UpdateChecker;
import com.alnovan.android.support.camera.CaptureActivity;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.PhoneMedia;
import com.alnovan.android.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

/** Home's carousel, scan menu, update check, bottom bar, options menu and back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	@Test
	public void carouselTurnsByItselfAndABannerOpensItsPage() throws Exception {
		Activity home = Screens.home();
		ViewPager pager = (ViewPager) home.findViewById(R.id.vp);
		// Nothing touches the pager, so reaching page 1 proves the timer turned it. The second
		// indicator dot must then have been built from the selected drawable.
		Screens.waitUntil(() -> pager.getCurrentItem() == 1);
		ImageView dot = (ImageView) ((LinearLayout) home.findViewById(R.id.dot)).getChildAt(1);
		assertEquals(R.drawable.dot_selected, shadowOf(dot.getDrawable()).getCreatedFromResId());

		// Clicking the first banner opens WebViewActivity with its title and a bundled asset page,
		// and the left nav button finishes that page.
		pager.getChildAt(0).performClick();
		Activity page = Screens.follow(home);
		assertTrue(page instanceof WebViewActivity);
		assertEquals("买药返利", Screens.text(page, R.id.topBarTextView));
		assertEquals("file:///android_asset/www/rebate.html",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		page.findViewById(R.id.nav_left).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void scanToBuyReadsTheCodeAndSearchesTheDrug() throws Exception {
		Screens.signIn();
		Activity home = Screens.home();
		// Row 0 of the scan menu is the drug scan, which the capture screen receives as
		// operateType drugScanIndex.
		Activity capture = pickScanType(home, 0);
		assertEquals("drugScanIndex", capture.getIntent().getStringExtra("operateType"));

		// The scanned code reaches the search screen unchanged as its code extra.
		PhoneMedia.scan(capture, "6930000001028");
		Intent search = Screens.next(capture);
		assertEquals(FindMedicineActivity.class.getName(), Screens.target(search));
		assertEquals("6930000001028", search.getStringExtra("code"));
	}

	@Test
	public void scanningACouponJoinsItOnceOnlyAndTheCentreCountsTheCoupons() throws Exception {
		String name = Screens.signIn();
		Activity home = Screens.home();
		// Row 1 is the coupon scan. Each scan finishes the capture screen whether the coupon is
		// accepted or refused, so the toast is read only after waiting for that.
		Activity capture = pickScanType(home, 1);
		PhoneMedia.scan(capture, "601");
		Screens.waitUntil(() -> capture.isFinishing());
		assertEquals("优惠券领取成功", ShadowToast.getTextOfLatestToast());

		// Scanning the same code a second time is refused, so a coupon joins only once.
		Activity again = pickScanType(home, 1);
		PhoneMedia.scan(again, "601");
		Screens.waitUntil(() -> again.isFinishing());
		assertEquals("优惠券领取失败", ShadowToast.getTextOfLatestToast());

		Activity other = pickScanType(home, 1);
		PhoneMedia.scan(other, "602");
		Screens.waitUntil(() -> other.isFinishing());
		// Code 601 counted once plus code 602 gives the personal centre a coupon count of 2.
		assertEquals("2", Screens.text(PersonalCenterTest.loadedCentre(name), R.id.pc_couponCount));
	}

	@Test
	public void aPictureWithoutACodeAsksForAnotherOne() throws Exception {
		Screens.signIn();
		Activity capture = pickScanType(Screens.home(), 0);
		// The capture screen has started a camera intent. Answering it with a blank 300 by 300
		// bitmap, which holds no barcode, makes it toast and start the camera again instead of
		// finishing.
		shadowOf(capture).receiveResult(Screens.next(capture), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		assertEquals("没有识别出条码，请重新拍摄", ShadowToast.getTextOfLatestToast());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Screens.next(capture).getAction());
		assertFalse(capture.isFinishing());
	}

	@Test
	public void theFirstHomeChecksForAnUpdateAndStoresThatThereIsNone() throws Exception {
		// The isFirst extra makes Home run the update check. Reading with a default of true passes
		// only if false was actually written, and contains confirms the key exists.
		Activity home = Screens.open(new Intent(RuntimeEnvironment.getApplication(),
				com.alnovan.android.activity.HomeActivity.class).putExtra("isFirst", "isFirst"));
		assertTrue(PreferenceHelper.getInstance(home).getPreferences().contains("has_update"));
		assertFalse(PreferenceHelper.getInstance(home).getBoolean("has_update", true));
		// With no update, no dialog is shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anInstalledVersionWithATwoDigitPartIsNotOfferedAnOlderOne() throws Exception {
		// Backend.answering serves one fixed reply offering 1.9.0. The wrapped Resources makes
		// appVersion read 1.10.0, and the checker is handed the wrapping context.
		HttpServer older = Backend.answering(200, "{\"rs\":1,\"verCode\":\"1.9.0\",\"verFilePath\":\"\",\"changeInfo\":\"\",\"must\":\"0\"}");
		Resources app = RuntimeEnvironment.getApplication().getResources();
		Resources installed = new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
			@Override
			public String getString(int id) {
				// Compared part by part as numbers, 1.10.0 is newer than 1.9.0 because 10 is
				// greater than 9. Compared as plain strings, "1.9.0" would sort after "1.10.0".
				// hasUpdate must return false.
				return id == R.string.appVersion ? "1.10.0" : super.getString(id);
			}
		};
		Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public Resources getResources() {
				return installed;
			}
		};
		try {
			assertFalse(new UpdateChecker(context).hasUpdate());
		} finally {
			// The one-off server is stopped and the regular backend started again even if the
			// check throws.
			older.stop(0);
			Backend.start();
		}
	}

	@Test
	public void bottomBarOpensTheUsersScreensAndSendsAGuestToLogin() throws Exception {
		Activity guestHome = Screens.home();
		// A guest tapping messages is sent to login while Home stays open.
		guestHome.findViewById(R.id.ib_msg).performClick();
		assertEquals(LoginActivity.class.getName(), Screens.target(Screens.next(guestHome)));
		assertFalse(guestHome.isFinishing());

		Screens.signIn();
		Activity home = Screens.home();
		// Signed in, the my button opens the personal centre and finishes Home. A fresh Home is
		// therefore opened for the messages button.
		home.findViewById(R.id.ib_my).performClick();
		assertEquals(PersonalCenterActivity.class.getName(), Screens.target(Screens.next(home)));
		assertTrue(home.isFinishing());
		Activity other = Screens.home();
		other.findViewById(R.id.ib_msg).performClick();
		assertEquals(DrugStoreMessageActivity.class.getName(), Screens.target(Screens.next(other)));
	}

	@Test
	public void optionsMenuShowsAboutAndExits() throws Exception {
		Activity home = Screens.home();
		// Menu item 2 shows the about toast with the version; item 1 finishes Home.
		shadowOf(home).clickMenuItem(2);
		assertEquals("药店服务 V1.0.0", ShadowToast.getTextOfLatestToast());
		shadowOf(home).clickMenuItem(1);
		assertTrue(home.isFinishing());
	}

	@Test
	public void backTwiceExitsAndOnceOnlyWarns() throws Exception {
		Activity home = Screens.home();
		// The first back press only warns; a second press straight after finishes Home.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	/** Taps the scan button, picks the row of the scan menu and opens the capture screen. */
	private static Activity pickScanType(Activity home, int row) throws Exception {
		// The scan button shows a popup whose content is a ListView. populateItems creates its row
		// views so getChildAt(row) exists, and the row index is passed as both position and id.
		home.findViewById(R.id.scanLl).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) menu.getContentView();
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, row);
		// Picking an entry closes the popup before the capture screen is started.
		assertFalse(menu.isShowing());
		Intent intent = Screens.next(home);
		assertEquals(CaptureActivity.class.getName(), Screens.target(intent));
		return Screens.open(intent);
	}
}
