/*
 * Drives the login and registration screens under Robolectric against the test backend, which
 * setUp starts before every test. Most tests reach login by tapping Home's remind tile while
 * logged out. They type into the fields with Screens.type, press submit, and then check the
 * started intent, the latest toast, the stored preferences and the local user table. registered
 * signs up an account on the server and clears the local login keys. loginScreen and fill supply
 * the shared navigation and form input.
 */
package com.alnovan.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alnovan.android.R;
import com.alnovan.android.activity.LoginActivity;
import com.alnovan.android.activity.PersonalCenterActivity;
import com.alnovan.android.activity.RegisterActivity;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.PreferenceHelper;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login and registration with their checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		// Runs before each test so every test starts with the backend answering;
		// loginWithoutAServerSaysSo makes it unreachable and restarts it in its own finally block.
		Backend.start();
	}

	@Test
	public void loginFromHomeStoresTheLoginAndOpensThePersonalCentre() throws Exception {
		String name = registered();
		Activity login = loginScreen();
		Screens.type(login, R.id.loginName, name);
		Screens.type(login, R.id.loginPwd, Backend.PASSWORD);
		login.findViewById(R.id.loginSub).performClick();

		// Screens.next returns the intent the login screen started, and it must carry the typed
		// name under the loginName extra.
		Intent centre = Screens.next(login);
		assertEquals(PersonalCenterActivity.class.getName(), Screens.target(centre));
		assertEquals(name, centre.getStringExtra("loginName"));
		// The toast is polled rather than read at once because it may appear only after the click
		// has returned.
		Screens.waitUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(login.isFinishing());
		PreferenceHelper prefs = PreferenceHelper.getInstance(login);
		// A successful login writes LSTATUS as "1" and P1 as the name run through ParamEncoder;
		// decoding P1 and reading the bytes as GBK must give back the exact name.
		assertEquals("1", prefs.getString("LSTATUS", ""));
		assertEquals(name, new String(ParamEncoder.decode(prefs.getString("P1", "")), "GBK"));
		// The login also has to leave a row for the user in the local user table.
		assertNotNull(DaoFactory.getUserDao(login).queryByLoginName(name));
	}

	@Test
	public void loginChecksNameAndPasswordBeforeAsking() throws Exception {
		Activity login = loginScreen();
		// With every field empty the name check fires first. The checks follow one another: empty
		// name, name with a space, empty password. None needs the server, so each toast is read
		// without waiting.
		login.findViewById(R.id.loginSub).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		Screens.type(login, R.id.loginName, "li si");
		login.findViewById(R.id.loginSub).performClick();
		assertEquals("用户名不能包含空格", ShadowToast.getTextOfLatestToast());
		Screens.type(login, R.id.loginName, "lisi");
		login.findViewById(R.id.loginSub).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// None of the three refused submissions started another screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aWrongPasswordIsRefusedAndNothingIsStored() throws Exception {
		String name = registered();
		Activity login = loginScreen();
		Screens.type(login, R.id.loginName, name);
		Screens.type(login, R.id.loginPwd, "wrong1");
		login.findViewById(R.id.loginSub).performClick();
		Screens.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		// registered removed LSTATUS beforehand, so the key being absent, not merely empty, shows
		// a refused login stores nothing.
		assertFalse(PreferenceHelper.getInstance(login).getPreferences().contains("LSTATUS"));
	}

	@Test
	public void loginWithoutAServerSaysSo() throws Exception {
		Activity login = loginScreen();
		Screens.type(login, R.id.loginName, "lisi");
		Screens.type(login, R.id.loginPwd, "secret");
		// The backend is cut off only after the fields are filled. The finally block starts it
		// again even if the wait times out, so no later test finds it down.
		Backend.unreachable();
		try {
			login.findViewById(R.id.loginSub).performClick();
			Screens.waitUntil(() -> "服务器异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Backend.start();
		}
		// A server failure leaves the login screen open so the user can retry.
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerFromLoginThenLogInWithTheNewAccount() throws Exception {
		Activity login = loginScreen();
		// topBtn on the login screen is the way into registration.
		login.findViewById(R.id.topBtn).performClick();
		Activity register = Screens.follow(login);
		assertTrue(register instanceof RegisterActivity);
		String name = Screens.newName();
		fill(register, name, "pass1234", "pass1234");
		register.findViewById(R.id.registerBtn).performClick();
		// Registration finishes its own screen once the server accepts, which returns to the same
		// login activity the next lines type into.
		Screens.waitUntil(() -> register.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		Screens.type(login, R.id.loginName, name);
		Screens.type(login, R.id.loginPwd, "pass1234");
		login.findViewById(R.id.loginSub).performClick();
		assertEquals(PersonalCenterActivity.class.getName(), Screens.target(Screens.next(login)));
	}

	@Test
	public void registerChecksEachFieldAndATakenName() throws Exception {
		// Opened directly rather than from login, because only the form checks and the taken name
		// matter here.
		Activity register = Screens.open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
		// Each row holds name, password, confirmation and the expected toast, in check order. That
		// order is: empty name, name length outside 4 to 14 (both 3 and 15 letters fail), empty
		// password, password under 4, empty confirmation, mismatch. A row stops at its first
		// failing check; "abcd"/"abc" passes the name checks and stops at the short password.
		String[][] cases = {
				{ "", "", "", "请输入用户名" },
				{ "abc", "", "", "用户名长度应为4到14位" },
				{ "abcdefghijklmno", "", "", "用户名长度应为4到14位" },
				{ "abcd", "", "", "请输入密码" },
				{ "abcd", "abc", "", "密码至少为4位" },
				{ "abcd", "abcd", "", "请再次输入密码" },
				{ "abcd", "abcd", "abce", "两次输入的密码不一致" } };
		for (String[] c : cases) {
			fill(register, c[0], c[1], c[2]);
			register.findViewById(R.id.registerBtn).performClick();
			// The assertion message names the failing case as name/password/confirm.
			assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
		}
		// Screens.signIn has already registered this name on the server, so submitting it again
		// must be refused and leave the screen open.
		fill(register, Screens.signIn(), "pass1234", "pass1234");
		register.findViewById(R.id.registerBtn).performClick();
		Screens.waitUntil(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
	}

	/** A user the server knows, logged out on this phone. */
	static String registered() throws Exception {
		// The account exists on the server through Screens.signIn. Removing the three login keys
		// afterwards makes the app treat the phone as logged out.
		String name = Screens.signIn();
		PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
		prefs.remove("LSTATUS");
		prefs.remove("P1");
		prefs.remove("P2");
		return name;
	}

	/** The login screen, reached from Home's remind tile while logged out. */
	private static Activity loginScreen() throws Exception {
		// Home must be opened while logged out for the remind tile to lead to login; otherwise the
		// instanceof assertion fails.
		Activity home = Screens.home();
		home.findViewById(R.id.remind_drug_use_iv).performClick();
		Activity login = Screens.follow(home);
		assertTrue(login instanceof LoginActivity);
		return login;
	}

	private static void fill(Activity register, String name, String password, String confirm) {
		// All three fields are overwritten on every call, so an empty value in a case clears what
		// the previous case typed.
		Screens.type(register, R.id.loginName, name);
		Screens.type(register, R.id.loginPwd, password);
		Screens.type(register, R.id.loginConfirmPwd, confirm);
	}
}
