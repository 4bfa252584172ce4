package com.alnovan.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.activity.HomeActivity;
import com.alnovan.android.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the app's screens in tests: starts them from intents and waits for background work. */
final class Screens {

	private Screens() {
	}

	/** The launcher intent a phone's home screen sends, resolved from the manifest. */
	static Intent launcherIntent() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0);
		return launch.setClassName(found.activityInfo.packageName, found.activityInfo.name);
	}

	/** A fresh login name (at most 14 characters, as registration allows). */
	static String newName() {
		return "u" + System.nanoTime() % 1000000000000L;
	}

	/** Registers a fresh user on the server and stores the login as the app does; returns its name. */
	static String signIn() throws Exception {
		String name = newName();
		Backend.signIn(RuntimeEnvironment.getApplication(), name);
		return name;
	}

	/**
	 * Registers a fresh user and starts the app with the stored login, whose auto-login also keeps
	 * the user and its family members in the phone's database; returns the name once Home is next.
	 */
	static String logInAtStart() throws Exception {
		String name = signIn();
		next(open(launcherIntent()));
		return name;
	}

	/** Home, opened as the bottom bar's home button opens it. */
	static Activity home() {
		return open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
	}

	/** Builds the activity the intent names, through create, start and resume. */
	static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits (main looper running) until the app starts another activity, and returns its intent. */
	static Intent next(Activity from) throws Exception {
		Intent[] found = new Intent[1];
		waitUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
		return found[0];
	}

	/** Waits for the next started activity and opens it. */
	static Activity follow(Activity from) throws Exception {
		return open(next(from));
	}

	/** The texts the screen shows now (visible TextViews, buttons and edits included). */
	static List<String> texts(Activity screen) {
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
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
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The text of the screen's TextView with that id. */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the row of the screen's list with that id, as a finger would. */
	static void clickRow(Activity screen, int listId, int row) {
		ListView list = (ListView) screen.findViewById(listId);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
	}

	/** Presses the button (e.g. AlertDialog.BUTTON_POSITIVE) of the dialog on screen; returns its message. */
	static String answerDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/** The class name of the activity the intent starts. */
	static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** Polls the condition for up to 10 s, running the main looper between tries. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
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
