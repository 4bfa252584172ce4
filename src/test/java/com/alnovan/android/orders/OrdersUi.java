package com.alnovan.android.orders;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.LoginActivity;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.widget.PullDownListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;

/** Steps the orders tests share: log in through the login screen, wait, follow and answer screens. */
final class OrdersUi {

	private OrdersUi() {
	}

	/** Registers a fresh user on the server (not yet logged in on the device). */
	static OrderGroup register(String prefix) throws Exception {
		return Backend.signIn(RuntimeEnvironment.getApplication(), prefix + System.nanoTime() % 1000000000L);
	}

	/** Registers a fresh user and logs it in on the login screen; returns that screen (it has opened the personal centre). */
	static LoginActivity logIn(String prefix) throws Exception {
		return logIn(register(prefix));
	}

	/** Logs the user in on the login screen, which stores the user and its addresses on the device. */
	static LoginActivity logIn(OrderGroup user) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.loginName)).setText(user.getGroupName());
		((EditText) login.findViewById(R.id.loginPwd)).setText(Backend.PASSWORD);
		login.findViewById(R.id.loginSub).performClick();
		waitFor(login::isFinishing);
		return login;
	}

	/**
	 * Takes the picture the screen asked the camera for: the device's media scanner answers the
	 * file the intent names (as Android does for a file:// output of an app targeting SDK 10), the
	 * click is made, and a small JPEG is written where the camera was told to put it.
	 */
	static File takePhoto(Activity screen, View button) throws Exception {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		button.performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertTrue(MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		return photo;
	}

	/** The media scanner's answer to scan_file: the file's own uri. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Pulls the list down past its refresh bar and lets go, then lets the delayed refresh run. */
	static void pullDown(PullDownListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
	}

	/** Idles the main looper until the condition holds (at most 10 s). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Builds the activity the given one started last, from its intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen opened", intent != null);
		assertTrue("opened " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Opens a tab of a tab screen: Robolectric's TabHost keeps a tab's intent without starting it,
	 * so the activity is started here from that intent, as the tab host would.
	 */
	static Activity tab(TabActivity host, int index) throws Exception {
		host.getTabHost().setCurrentTab(index);
		TabHost.TabSpec spec = shadowOf(host.getTabHost()).getCurrentTabSpec();
		Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
		Class<? extends Activity> type = Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, content).setup().get();
	}

	/** The indicator (label view) of the tab shown. */
	static View indicator(TabActivity host) {
		TabHost.TabSpec spec = shadowOf(host.getTabHost()).getCurrentTabSpec();
		return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
	}

	/** Hands the finished child's result back to the screen that started it for a result. */
	static void giveBack(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** True when a shown TextView of the screen holds the text. */
	static boolean shows(Activity a, String text) {
		return shows(a.getWindow().getDecorView(), text);
	}

	static boolean shows(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
