package com.alnovan.android.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.activity.HomeActivity;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.widget.PullDownListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the app's screens in tests as a user does: starts them from intents, follows them and waits for background work. */
public final class Screens {

	private Screens() {
	}

	/** The launcher intent a phone's home screen sends, resolved from the manifest. */
	public static Intent launcherIntent() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0);
		return launch.setClassName(found.activityInfo.packageName, found.activityInfo.name);
	}

	/** A fresh login name (at most 14 characters, as registration allows). */
	public static String newName() {
		return "u" + System.nanoTime() % 1000000000000L;
	}

	/** Registers a fresh user on the server and stores the login as the app does; returns its name. */
	public static String signIn() throws Exception {
		String name = newName();
		Backend.signIn(RuntimeEnvironment.getApplication(), name);
		return name;
	}

	/** The signed-in user, as the app's screens get it. */
	public static OrderGroup user() {
		return (OrderGroup) AppCache.getCached("LOGININFO_OBJ", RuntimeEnvironment.getApplication());
	}

	/**
	 * Starts the app as the phone's launcher does and waits until the launch screen starts the next
	 * one; with a stored login it logs in first, keeping the user and its family members in the
	 * phone's database.
	 */
	public static Activity launch() throws Exception {
		Activity splash = open(launcherIntent());
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return splash;
	}

	/**
	 * Registers a fresh user and starts the app with the stored login, whose auto-login also keeps
	 * the user and its family members in the phone's database; returns the name once Home is next.
	 */
	public static String logInAtStart() throws Exception {
		String name = signIn();
		next(open(launcherIntent()));
		return name;
	}

	/** Home, opened as the bottom bar's home button opens it. */
	public static Activity home() {
		return open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
	}

	/** Builds the activity the intent names, through create, start and resume. */
	public static Activity open(Intent intent) {
		try {
			return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Builds the activity of that type from the intent, through create, start and resume. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits (main looper running) until the app starts another activity, and returns its intent. */
	public static Intent next(Activity from) throws Exception {
		Intent[] found = new Intent[1];
		waitUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
		return found[0];
	}

	/** Waits for the next started activity and opens it. */
	public static Activity follow(Activity from) throws Exception {
		return open(next(from));
	}

	/** The intent the activity started last (no waiting), checked to name that screen. */
	public static Intent started(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(type.getName(), target(intent));
		return intent;
	}

	/** Opens the screen the activity started last (no waiting), checked to be of that type. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		return open(type, started(from, type));
	}

	/**
	 * Selects a tab of a tab screen and starts the activity its intent names, as the tab host
	 * would: Robolectric's TabHost keeps a tab's intent without starting it.
	 */
	public static Activity tab(TabActivity host, int index) {
		host.getTabHost().setCurrentTab(index);
		Activity child = open(shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
		shadowOf(host).setCurrentActivity(child);
		return child;
	}

	/** Hands a finished screen's result to the screen that started it for a result, as Android does, and lets it run. */
	public static void giveBack(Activity child, Activity parent) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	/** The texts the screen shows now (visible TextViews, buttons and edits included). */
	public static List<String> texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** The texts the view and the views in it show now. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Types the text into the screen's EditText with that id. */
	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The text of the screen's TextView with that id. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of the TextView with that id inside the view (e.g. a list row). */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the row of the screen's list with that id, as a finger would. */
	public static void clickRow(Activity screen, int listId, int row) {
		ListView list = (ListView) screen.findViewById(listId);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
	}

	/** The rows a list shows, without the header and footer a pull-down list adds (null before it has any). */
	public static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Pulls the list down past its refresh bar and lets go, then lets the delayed refresh (1.5 s) run. */
	public static void pullDown(PullDownListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
	}

	/** Presses the button (e.g. AlertDialog.BUTTON_POSITIVE) of the dialog on screen; returns its message. */
	public static String answerDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(button).performClick();
		idle();
		return message;
	}

	/** The class name of the activity the intent starts. */
	public static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** Runs what the main thread has queued and is due. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Polls the condition for up to 10 s, running the main looper between tries. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		waitUntil(Duration.ZERO, condition);
	}

	/**
	 * Polls the condition for up to 10 s; between tries the main looper runs, its clock moved on
	 * by the step (zero: only what is due runs), so that work posted with a delay comes due.
	 */
	public static void waitUntil(Duration step, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			if (step.isZero()) {
				idle();
			} else {
				shadowOf(Looper.getMainLooper()).idleFor(step);
			}
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
