/*
 * Tests the settings screen, which settings() reaches along the user's path: Home, the personal
 * centre, About, then About's back arrow. It compares a guest's settings with a signed-in user's,
 * and checks logout with both a cancelled and a confirmed dialog. It also covers the points
 * screen, About's web pages, a coupon web page's result, and feedback validation and sending with
 * and without a server. feedbackScreen continues from settings() to row 4, and fillFeedback types
 * all three fields before each send, so no value carries over from the previous case.
 */
package com.alnovan.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alnovan.android.R;
import com.alnovan.android.activity.AboutActivity;
import com.alnovan.android.activity.AddressActivity;
import com.alnovan.android.activity.FeedBackActivity;
import com.alnovan.android.activity.HomeActivity;
import com.alnovan.android.activity.IntegralActivity;
import com.alnovan.android.activity.LoginActivity;
import com.alnovan.android.activity.MyCollectionListActivity;
import com.alnovan.android.activity.RegisterActivity;
import com.alnovan.android.activity.SetActivity;
import com.alnovan.android.activity.UserCenterActivity;
import com.alnovan.android.activity.WebViewActivity;
import com.alnovan.android.common.PreferenceHelper;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings (opened from About's back arrow), logout from it, about, the web
 * pages, feedback and points.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	@Test
	public void guestSettingsOfferLoginAndRegisterAndGateThePoints() throws Exception {
		Activity set = settings();
		// A guest sees login and register buttons and no user name.
		assertEquals(View.GONE, set.findViewById(R.id.set_userName).getVisibility());
		set.findViewById(R.id.set_loginBtn).performClick();
		assertEquals(LoginActivity.class.getName(), Screens.target(Screens.next(set)));
		set.findViewById(R.id.set_registerBtn).performClick();
		assertEquals(RegisterActivity.class.getName(), Screens.target(Screens.next(set)));
		Screens.clickRow(set, R.id.setMenulistviewOne, 0);
		// The points row is gated for a guest and leads to login.
		assertEquals(LoginActivity.class.getName(), Screens.target(Screens.next(set)));
	}

	@Test
	public void settingsOfAUserOpenEachEntry() throws Exception {
		String name = Screens.signIn();
		Activity set = settings();
		assertEquals(name, Screens.text(set, R.id.set_userName));
		// Once signed in, the user name shows and the login button is hidden.
		assertEquals(View.GONE, set.findViewById(R.id.set_loginBtn).getVisibility());
		// Rows 1, 2 and 4 open collections, addresses and feedback. The user-centre button is
		// started for a result, so it is read from the for-result queue.
		Screens.clickRow(set, R.id.setMenulistviewOne, 1);
		assertEquals(MyCollectionListActivity.class.getName(), Screens.target(Screens.next(set)));
		Screens.clickRow(set, R.id.setMenulistviewOne, 2);
		assertEquals(AddressActivity.class.getName(), Screens.target(Screens.next(set)));
		Screens.clickRow(set, R.id.setMenulistviewOne, 4);
		assertEquals(FeedBackActivity.class.getName(), Screens.target(Screens.next(set)));
		set.findViewById(R.id.set_userCenter).performClick();
		assertEquals(UserCenterActivity.class.getName(),
				Screens.target(shadowOf(set).getNextStartedActivityForResult().intent));
	}

	@Test
	public void logoutAsksFirstThenForgetsTheLoginAndGoesHome() throws Exception {
		Screens.signIn();
		Activity set = settings();
		set.findViewById(R.id.set_logoutBtn).performClick();
		// The negative answer cancels the logout, so the stored login name P1 must still be there.
		assertEquals("确定要退出登录吗？", Screens.answerDialog(AlertDialog.BUTTON_NEGATIVE));
		assertTrue(PreferenceHelper.getInstance(set).getPreferences().contains("P1"));

		// This is a second view, set_logoutItem, which opens the same confirmation as
		// set_logoutBtn above.
		set.findViewById(R.id.set_logoutItem).performClick();
		Screens.answerDialog(AlertDialog.BUTTON_POSITIVE);
		// Confirming starts Home, finishes settings, and removes LSTATUS and P2, the keys
		// Backend.signIn wrote.
		assertEquals(HomeActivity.class.getName(), Screens.target(Screens.next(set)));
		assertTrue(set.isFinishing());
		assertFalse(PreferenceHelper.getInstance(set).getPreferences().contains("LSTATUS"));
		assertFalse(PreferenceHelper.getInstance(set).getPreferences().contains("P2"));
	}

	@Test
	public void pointsShowTheServersCount() throws Exception {
		Screens.signIn();
		Activity set = settings();
		Screens.clickRow(set, R.id.setMenulistviewOne, 0);
		Activity points = Screens.follow(set);
		assertTrue(points instanceof IntegralActivity);
		// A new user's points are 0. The count arrives from the server after the screen opens, so
		// the test polls for it.
		Screens.waitUntil(() -> "0".equals(Screens.text(points, R.id.integral)));
		points.findViewById(R.id.yesBtn).performClick();
		assertTrue(points.isFinishing());
	}

	@Test
	public void aboutRowsOpenTheirPages() throws Exception {
		Activity about = about();
		// Rows 0 and 4 of About each open a web page screen, whose title and local asset URL are
		// checked.
		Screens.clickRow(about, R.id.setMenulistviewOne, 0);
		Activity page = Screens.follow(about);
		assertEquals("关于买药助手", Screens.text(page, R.id.topBarTextView));
		assertEquals("file:///android_asset/www/about.html", loaded(page));
		Screens.clickRow(about, R.id.setMenulistviewOne, 4);
		page = Screens.follow(about);
		assertEquals("联系我们", Screens.text(page, R.id.topBarTextView));
		assertEquals("file:///android_asset/www/contactUs.html", loaded(page));
	}

	@Test
	public void aCouponPageHandsItsStateBackWhenClosed() throws Exception {
		// The coupon page is opened directly with its extras. It loads the url extra as given and
		// uses its own title.
		Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("type", "coupon").putExtra("url", "http://www.pharmacy.example/coupon/601.html")
				.putExtra("couponState", 1));
		assertEquals("优惠券详情", Screens.text(page, R.id.topBarTextView));
		assertEquals("http://www.pharmacy.example/coupon/601.html", loaded(page));
		page.findViewById(R.id.nav_left).performClick();
		assertTrue(page.isFinishing());
		// Leaving through the back arrow sets result code 125 and echoes the couponState it got
		// (1) in the result intent.
		assertEquals(125, shadowOf(page).getResultCode());
		assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("couponState", 0));
	}

	@Test
	public void feedbackChecksItsFieldsThenIsSent() throws Exception {
		Activity feedback = feedbackScreen();
		// Each case holds content, mail, phone and the expected toast. Empty content is rejected
		// first; then a malformed mail is rejected; then, with a valid mail, a short phone number
		// is rejected.
		String[][] cases = {
				{ "", "", "", "请输入反馈内容" },
				{ "好用", "mail", "", "请输入正确的邮箱地址" },
				{ "好用", "a@b.cn", "123", "请输入正确的手机号码" } };
		for (String[] c : cases) {
			fillFeedback(feedback, c[0], c[1], c[2]);
			feedback.findViewById(R.id.topBtn).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		fillFeedback(feedback, "希望增加夜间药店", "a@b.cn", "13800138000");
		feedback.findViewById(R.id.topBtn).performClick();
		// Valid input is sent to the stub server, which answers with a success toast, and the
		// screen closes.
		Screens.waitUntil(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void feedbackWithoutAServerShowsTheNetworkState() throws Exception {
		Activity feedback = feedbackScreen();
		// Mail and phone are left empty, so the only thing that can stop this send is the failed
		// request.
		fillFeedback(feedback, "希望增加夜间药店", "", "");
		Backend.unreachable();
		try {
			feedback.findViewById(R.id.topBtn).performClick();
			// The failure shows up as a text on the screen, read through Screens.texts, rather
			// than as a toast; the screen stays open.
			Screens.waitUntil(() -> Screens.texts(feedback).contains("网络连接失败，请检查网络设置"));
		} finally {
			Backend.start();
		}
		assertFalse(feedback.isFinishing());
	}

	/** About, opened from the personal centre's 关于我们 row. */
	private static Activity about() throws Exception {
		Activity home = Screens.home();
		home.findViewById(R.id.ib_my).performClick();
		Activity centre = Screens.follow(home);
		// Row 3 of the personal centre's more menu opens About, and follow is expected to return
		// an AboutActivity.
		Screens.clickRow(centre, R.id.pc_moreMenu, 3);
		return Screens.follow(centre, AboutActivity.class);
	}

	/** Settings, reached as a user does: About's back arrow opens them. */
	static Activity settings() throws Exception {
		Activity about = about();
		// About's back arrow finishes About and starts settings, which follow then reads from
		// About.
		about.findViewById(R.id.nav_left).performClick();
		assertTrue(about.isFinishing());
		return Screens.follow(about, SetActivity.class);
	}

	private static Activity feedbackScreen() throws Exception {
		Activity set = settings();
		Screens.clickRow(set, R.id.setMenulistviewOne, 4);
		return Screens.follow(set);
	}

	private static void fillFeedback(Activity feedback, String content, String mail, String phone) {
		Screens.type(feedback, R.id.feedbackinfo_et, content);
		Screens.type(feedback, R.id.feedbackmail_et, mail);
		Screens.type(feedback, R.id.feedbacktel_et, phone);
	}

	/**
	 * Reads the URL the WebView shadow last loaded; no page is rendered.
	 */
	private static String loaded(Activity page) {
		return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
	}
}
