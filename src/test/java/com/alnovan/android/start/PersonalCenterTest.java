/*
 * Drives the personal centre screen under Robolectric against the stub server that Backend starts
 * before each test. Each test signs a user in, or stays a guest, opens the centre from Home's
 * bottom bar, and checks the shown data and where each menu row and button leads. It also covers
 * the guest-to-login round trip, logout, and a server that cannot be reached. Tests that make the
 * server unreachable restore it in a finally block, because the proxy system properties are shared
 * by every later test.
 */
package com.alnovan.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.alnovan.android.R;
import com.alnovan.android.activity.AddressActivity;
import com.alnovan.android.activity.DrugUseDefaultSetActivity;
import com.alnovan.android.activity.FamilyMembersActivity;
import com.alnovan.android.activity.FeedBackActivity;
import com.alnovan.android.activity.LoginActivity;
import com.alnovan.android.activity.MyCollectionListActivity;
import com.alnovan.android.activity.MyCouponActivity;
import com.alnovan.android.activity.MySetActivity;
import com.alnovan.android.activity.PersonalCenterActivity;
import com.alnovan.android.activity.RebateActivity;
import com.alnovan.android.api.PatientApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.PreferenceHelper;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The personal centre, its menus, logout, and my settings. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

	@Before
	public void setUp() {
		// Besides starting the stub server the first time, this re-points the proxy properties at
		// it, which undoes an unreachable() left behind by an earlier test.
		Backend.start();
	}

	@Test
	public void centreShowsTheUsersDataAndItsEntriesOpenTheirScreens() throws Exception {
		// signIn returns the registered login name. The centre shows that name in pc_name only
		// after its data request answers, which is what loadedCentre waits for.
		String name = Screens.signIn();
		Activity centre = loadedCentre(name);
		assertEquals("0分", Screens.text(centre, R.id.pc_points));
		assertEquals("0个", Screens.text(centre, R.id.pc_collectionCount));
		// The default is null, so getting "" back means the centre wrote the key with an empty
		// value rather than leaving it absent.
		assertEquals("", PreferenceHelper.getInstance(centre).getString("aliPayAccount", null));

		// clickRow picks a menu row by index, so these assertions fix the order of the rows;
		// moving a row in a menu shifts every index after it.
		Screens.clickRow(centre, R.id.pc_rebateMenu, 0);
		assertEquals(RebateActivity.class.getName(), Screens.target(Screens.next(centre)));
		Screens.clickRow(centre, R.id.pc_moreMenu, 0);
		assertEquals(FeedBackActivity.class.getName(), Screens.target(Screens.next(centre)));
		Screens.clickRow(centre, R.id.pc_moreMenu, 1);
		// The update check first shows a toast. It then shows a dialog, which answerDialog answers
		// with the positive button; the string it returns is expected to be the up-to-date
		// message.
		assertEquals("正在检查更新…", ShadowToast.getTextOfLatestToast());
		assertEquals("当前已是最新版本", Screens.answerDialog(AlertDialog.BUTTON_POSITIVE));
		Screens.clickRow(centre, R.id.pc_moreMenu, 2);
		// Row 2 opens a system chooser, so only the intent's action is checked, not a target
		// class.
		assertEquals(Intent.ACTION_CHOOSER, Screens.next(centre).getAction());
		centre.findViewById(R.id.pc_collection).performClick();
		Intent collection = Screens.next(centre);
		assertEquals(MyCollectionListActivity.class.getName(), Screens.target(collection));
		// The default of 0 makes a missing enterWay extra fail this check as well as a wrong
		// value.
		assertEquals(1, collection.getIntExtra("enterWay", 0));
		centre.findViewById(R.id.pc_coupon).performClick();
		// Coupon and family are started for a result, so they are read from the for-result queue
		// rather than through Screens.next.
		assertEquals(MyCouponActivity.class.getName(),
				Screens.target(shadowOf(centre).getNextStartedActivityForResult().intent));
		centre.findViewById(R.id.pc_family).performClick();
		assertEquals(FamilyMembersActivity.class.getName(),
				Screens.target(shadowOf(centre).getNextStartedActivityForResult().intent));
	}

	@Test
	public void aGuestIsSentToLoginAndSeesTheDataAfterLoggingIn() throws Exception {
		// Without signIn the test runs as a guest, and the centre shows the login prompt in place
		// of a name.
		Activity centre = Screens.follow(clickMy(Screens.home()));
		assertEquals("点击登录", Screens.text(centre, R.id.pc_name));
		Screens.clickRow(centre, R.id.pc_setMenu, 0);
		assertEquals(LoginActivity.class.getName(), Screens.target(Screens.next(centre)));
		centre.findViewById(R.id.pc_family).performClick();
		Intent login = shadowOf(centre).getNextStartedActivityForResult().intent;
		// For a guest, both the settings row and the family button start LoginActivity instead of
		// their own screens.
		assertEquals(LoginActivity.class.getName(), Screens.target(login));

		String name = Screens.signIn();
		// The user is signed in behind the centre's back, then the login screen hands back
		// RESULT_CANCELED. Even that result makes the centre reload, and waitUntil polls until the
		// new name appears.
		shadowOf(centre).receiveResult(login, Activity.RESULT_CANCELED, null);
		Screens.waitUntil(() -> name.equals(Screens.text(centre, R.id.pc_name)));
	}

	@Test
	public void logoutForgetsTheLoginAndShowsTheGuestCentre() throws Exception {
		Activity centre = loadedCentre(Screens.signIn());
		centre.findViewById(R.id.pc_logout).performClick();
		assertEquals("确定要退出登录吗？", Screens.answerDialog(AlertDialog.BUTTON_POSITIVE));

		// After the confirmed logout the centre shows the guest state at once, drops the stored P1
		// login and the cached login object, and starts a login screen for a result.
		assertEquals("点击登录", Screens.text(centre, R.id.pc_name));
		assertEquals("0分", Screens.text(centre, R.id.pc_points));
		assertFalse(PreferenceHelper.getInstance(centre).getPreferences().contains("P1"));
		assertEquals(null, AppCache.getCached("LOGININFO_OBJ", centre));
		Intent login = shadowOf(centre).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), Screens.target(login));
	}

	@Test
	public void centreWithoutAServerSaysSo() throws Exception {
		Screens.signIn();
		Activity home = Screens.home();
		Backend.unreachable();
		try {
			// Home is opened before the server goes away, so only the centre's own data request
			// fails and produces the network toast.
			Screens.open(Screens.next(clickMy(home)));
			Screens.waitUntil(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Backend.start();
		}
	}

	@Test
	public void mySettingsOpenAddressesAndTheOwnersDrugUseDefaults() throws Exception {
		String name = Screens.signIn();
		Activity centre = loadedCentre(name);
		Screens.clickRow(centre, R.id.pc_setMenu, 0);
		Activity mySet = Screens.follow(centre);
		assertTrue(mySet instanceof MySetActivity);
		OrderGroup user = Screens.user();
		// The user's first patient is taken as the owner. Its id is expected as the patientId
		// extra of the drug-use defaults intent.
		long ownerId = ((ShopOrder) PatientApi.listPatients(user).get(0)).getOrderId();

		Screens.clickRow(mySet, R.id.setMenulistviewOne, 1);
		Intent defaults = Screens.next(mySet);
		assertEquals(DrugUseDefaultSetActivity.class.getName(), Screens.target(defaults));
		assertEquals(ownerId, defaults.getLongExtra("patientId", 0));
		Screens.clickRow(mySet, R.id.setMenulistviewOne, 0);
		assertEquals(AddressActivity.class.getName(), Screens.target(Screens.next(mySet)));
		// The back arrow finishes the settings screen instead of starting another one.
		mySet.findViewById(R.id.nav_left).performClick();
		assertTrue(mySet.isFinishing());
	}

	/**
	 * Returns home so callers can hand it straight to Screens.follow or Screens.next, which read
	 * what home started.
	 */
	private static Activity clickMy(Activity home) {
		home.findViewById(R.id.ib_my).performClick();
		return home;
	}

	/** The personal centre, opened from Home's bottom bar, once it shows the user's data. */
	static Activity loadedCentre(String name) throws Exception {
		// The centre is reached the way a user reaches it, from Home's my button.
		Activity centre = Screens.follow(clickMy(Screens.home()));
		assertTrue(centre instanceof PersonalCenterActivity);
		// Blocks until the asynchronous load shows the given name, so callers never assert on the
		// placeholder text.
		Screens.waitUntil(() -> name.equals(Screens.text(centre, R.id.pc_name)));
		return centre;
	}
}
