/*
 * Starts the app from its launcher intent under Robolectric and follows the splash screen to Home.
 * It checks the version text, the banners and where Home's tiles lead. Auto-login is covered three
 * ways: stored credentials the server accepts, ones it refuses, and a server that cannot be
 * reached. Banner pictures saved to mounted external storage are checked too, along with JPush
 * broadcasts that route an opened notification or label the message button. Backend.signIn stores
 * P1, P2 and LSTATUS before launch, so the splash screen finds stored credentials. Login names get
 * a time-based suffix, so each test registers a new user on the shared stub server.
 */
package com.alnovan.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.DrugStoreMessageActivity;
import com.alnovan.android.activity.HomeActivity;
import com.alnovan.android.activity.LoginActivity;
import com.alnovan.android.activity.OrderActivity;
import com.alnovan.android.activity.UyaoActivity;
import com.alnovan.android.common.FileUtils;
import com.alnovan.android.common.PreferenceHelper;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The launcher start-up, auto-login, the home banners, push routing and the message badge. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	@Test
	public void launchGoesToHomeWithBannerTilesAndBottomBar() throws Exception {
		Activity splash = Screens.open(Screens.launcherIntent());
		assertTrue(splash instanceof UyaoActivity);
		// The splash screen shows the version as "Version " followed by the version name.
		assertEquals("Version 1.0.0", ((TextView) splash.findViewById(R.id.verCodeTv)).getText().toString());

		Intent toHome = Screens.next(splash);
		assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
		assertEquals("isFirst", toHome.getStringExtra("isFirst"));
		// Splash passes an isFirst extra whose value is "isFirst", then finishes itself so back
		// never returns to it.
		assertTrue(splash.isFinishing());

		Activity home = Screens.open(toHome);
		ViewPager banner = (ViewPager) home.findViewById(R.id.vp);
		// This test leaves external storage unmounted and sees two banner pages and two dots; the
		// banner test below mounts it and sees three of each.
		assertEquals(2, banner.getAdapter().getCount());
		assertEquals(2, ((LinearLayout) home.findViewById(R.id.dot)).getChildCount());
		assertEquals("健康买药", ((TextView) home.findViewById(R.id.topBarTextView)).getText().toString());
		assertNotNull(home.findViewById(R.id.ib_my));

		home.findViewById(R.id.remind_drug_use_iv).performClick();
		// For a guest, the drug-use reminder tile leads to login.
		assertEquals(LoginActivity.class.getName(), Screens.next(home).getComponent().getClassName());
	}

	@Test
	public void storedCredentialsLogInAtStartAndHomeOpensTheFeatures() throws Exception {
		// nanoTime mod 100000000 keeps at most eight digits, e.g. "start12345678", so repeated
		// runs against the same server register different names.
		String name = "start" + System.nanoTime() % 100000000;
		Backend.signIn(RuntimeEnvironment.getApplication(), name);

		Activity splash = Screens.open(Screens.launcherIntent());
		Activity home = Screens.follow(splash);
		// Auto-login sets LSTATUS to "1" and saves the user in the local database under the login
		// name.
		assertEquals("1", PreferenceHelper.getInstance(home).getString("LSTATUS", ""));
		assertNotNull(DaoFactory.getUserDao(home).queryByLoginName(name));

		home.findViewById(R.id.remind_drug_use_iv).performClick();
		// These targets are compared by class name string rather than through imported classes.
		assertEquals("com.alnovan.android.activity.DrugUseRemindActivity",
				Screens.next(home).getComponent().getClassName());
		home.findViewById(R.id.health_manager_iv).performClick();
		assertEquals("com.alnovan.android.activity.HealthManagerTabActivity",
				Screens.next(home).getComponent().getClassName());
	}

	@Test
	public void storedCredentialsTheServerRefusesLeaveTheUserLoggedOut() throws Exception {
		String name = "start" + System.nanoTime() % 100000000;
		Backend.signIn(RuntimeEnvironment.getApplication(), name);
		// P2 is replaced with another encoded value, so the server refuses the stored login.
		// LSTATUS ends as "0", and iv_milk_buy leads to login.
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("P2", "d3Jvbmc=");

		Activity home = Screens.follow(Screens.open(Screens.launcherIntent()));
		assertEquals("0", PreferenceHelper.getInstance(home).getString("LSTATUS", ""));
		home.findViewById(R.id.iv_milk_buy).performClick();
		assertEquals(LoginActivity.class.getName(), Screens.next(home).getComponent().getClassName());
	}

	@Test
	public void unreachableServerAtStartShowsTheNetworkDialogAndOkCloses() throws Exception {
		Backend.signIn(RuntimeEnvironment.getApplication(), "start" + System.nanoTime() % 100000000);
		// Credentials are stored first, so the splash screen's login request is what hits the
		// closed port.
		Backend.unreachable();
		Activity splash;
		try {
			splash = Screens.open(Screens.launcherIntent());
			Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			// The server is restored in finally, even if no dialog appears, because later tests
			// share the proxy properties.
			Backend.start();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.msg_abnormal_network),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the tasks that the OK click posted to the main looper before checking that splash
		// finished. No next screen is started.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void bannersFromTheServerAreSavedOnTheCardAndShownOnHome() throws Exception {
		// Storage is mounted so the banners the server returns are written under the storage path
		// in download/toppicture.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity home = Screens.follow(Screens.open(Screens.launcherIntent()));

		File pictures = new File(FileUtils.getStoragePath() + "download/toppicture");
		// File.list gives names in no fixed order, so they are sorted before being compared.
		assertEquals(Arrays.asList("banner1", "banner2", "banner3"), sorted(pictures.list()));
		assertEquals(3, ((ViewPager) home.findViewById(R.id.vp)).getAdapter().getCount());
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.dot)).getChildCount());
	}

	@Test
	public void aStaleBannerWhoseNameHoldsAServerBannersNameDoesNotKeepItFromBeingSaved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Screens.follow(Screens.open(Screens.launcherIntent()));
		File pictures = new File(FileUtils.getStoragePath() + "download/toppicture");
		// Only the first run wipes the app's folder; before the next one a stale banner22 lies there in place of banner2.
		assertTrue(new File(pictures, "banner2").renameTo(new File(pictures, "banner22")));
		Screens.follow(Screens.open(Screens.launcherIntent()));
		// The exact list shows banner2 saved again and the stale banner22 gone.
		assertEquals(Arrays.asList("banner1", "banner2", "banner3"), sorted(pictures.list()));
	}

	@Test
	public void openedOrderAndStoreNotificationsRouteALoggedInUser() throws Exception {
		Backend.signIn(RuntimeEnvironment.getApplication(), "push" + System.nanoTime() % 100000000);
		// With NotifiType 11 the opened notification starts the splash screen with isPush "true",
		// which then goes on to DrugStoreMessageActivity. With 13, it goes on to OrderActivity.
		openNotification("{\"NotifiType\":11}");
		// The broadcast receiver starts the splash screen from the application context, so the
		// intent is read from the application's shadow rather than from an activity.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UyaoActivity.class.getName(), Screens.target(start));
		assertEquals("true", start.getStringExtra("isPush"));
		assertEquals(DrugStoreMessageActivity.class.getName(), Screens.target(Screens.next(Screens.open(start))));

		openNotification("{\"NotifiType\":13}");
		start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), Screens.target(Screens.next(Screens.open(start))));
	}

	@Test
	public void aNotificationOpenedWhileLoggedOutGoesHome() throws Exception {
		openNotification("{\"NotifiType\":11}");
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// With no stored login, the same notification leads to Home instead.
		assertEquals(HomeActivity.class.getName(), Screens.target(Screens.next(Screens.open(start))));
	}

	@Test
	public void aStoreMessagePushedWhileHomeShowsLabelsTheMessageButton() throws Exception {
		Activity home = Screens.follow(Screens.open(Screens.launcherIntent()));
		Intent push = pushIntent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "新回复").putExtra(JPushInterface.EXTRA_CONTENT_TYPE, "11");
		// A received message with content type "11", sent while Home is showing, puts its text on
		// the message button once the main looper runs the receiver.
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新回复", Screens.text(home, R.id.tv_msgBtn));
	}

	private static Intent pushIntent(String action) {
		String app = RuntimeEnvironment.getApplication().getPackageName();
		// Uses the app's package name both as the category and as the target package, so the app's
		// own receivers match the broadcast.
		return new Intent(action).addCategory(app).setPackage(app);
	}

	private static void openNotification(String extra) {
		RuntimeEnvironment.getApplication().sendBroadcast(pushIntent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_MSG_ID, "1").putExtra(JPushInterface.EXTRA_EXTRA, extra));
		// Runs the queued broadcast on the main looper so its effects exist before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> sorted(String[] names) {
		// Copies into an ArrayList because Arrays.asList is fixed-size and backed by the array;
		// sorting gives a stable order to compare.
		List<String> list = new ArrayList<String>(Arrays.asList(names));
		Collections.sort(list);
		return list;
	}
}
