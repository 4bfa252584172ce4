package com.alnovan.android.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.alnovan.android.R;
import com.alnovan.android.activity.HealthManagerTabActivity;
import com.alnovan.android.activity.HomeActivity;
import com.alnovan.android.activity.UyaoActivity;
import com.alnovan.android.api.HealthRecordApi;
import com.alnovan.android.api.PatientApi;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.OrderInfo;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Drives the health screens as the app joins them: a signed-in user's start through the launch
 * screen (which logs in and stores the family members), then the screens each click starts.
 */
final class HealthApp {

	private HealthApp() {
	}

	/** Signs a fresh user in, runs the launch screen's auto-login and returns Home as it opens. */
	static HomeActivity home(String name) throws Exception {
		Backend.signIn(RuntimeEnvironment.getApplication(), name + System.nanoTime());
		return launch();
	}

	/** The launch screen of a signed-in user: it logs in (storing the family members) and opens Home. */
	static HomeActivity launch() throws Exception {
		final UyaoActivity launch = Robolectric.buildActivity(UyaoActivity.class).setup().get();
		waitUntil(() -> shadowOf(launch).peekNextStartedActivity() != null);
		return open(launch, HomeActivity.class);
	}

	/** Home's health manager tile. */
	static HealthManagerTabActivity healthManager(String name) throws Exception {
		return healthManager(home(name));
	}

	static HealthManagerTabActivity healthManager(HomeActivity home) throws Exception {
		home.findViewById(R.id.health_manager_iv).performClick();
		return open(home, HealthManagerTabActivity.class);
	}

	/** Selects a tab and builds the activity its intent names, as the tab host does; waits for its load. */
	static <T extends Activity> T tab(HealthManagerTabActivity tabs, int index, Class<T> type) throws Exception {
		TabHost host = tabs.getTabHost();
		host.setCurrentTab(index);
		ShadowTabHost shadowHost = Shadow.extract(host);
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowHost.getCurrentTabSpec()))
				.getContentAsIntent();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T child = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(tabs).setCurrentActivity(child);
		settle();
		return child;
	}

	/** Builds the activity that {@code from} started last, checking its class. */
	static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return next;
	}

	/** Hands the result a finished screen set back to the screen that started it. */
	static void returnResult(Activity from, Activity to) {
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(),
				shadowOf(from).getResultIntent());
	}

	/** Runs what the main thread has queued. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the busy dialog the screen showed is closed (its background work done). */
	static void settle() throws Exception {
		waitUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || !d.isShowing() || !(d instanceof ProgressDialog);
		});
	}

	/** Waits up to 10 s for a background thread's result to reach the main thread. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The rows a pull-down list shows (without its header and footer). */
	static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static OrderGroup user() {
		return (OrderGroup) AppCache.getCached("LOGININFO_OBJ", RuntimeEnvironment.getApplication());
	}

	/** The user's family members as the server lists them (the owner first). */
	static List<ShopOrder> members() throws Exception {
		return PatientApi.listPatients(user());
	}

	/** A record of the member as the server keeps it (index 0 = the newest). */
	@SuppressWarnings("unchecked")
	static OrderInfo record(Long patientId, int index) throws Exception {
		List<OrderInfo> list = (List<OrderInfo>) HealthRecordApi.getDiagnosisRecords(user(), patientId, 10, 1).get("hbjlList");
		return HealthRecordApi.getDiagnosisRecordInfo(user(), list.get(index).getOrderId());
	}

	/**
	 * The device's media scanner, as far as a camera request reaches it: for an app targeting an
	 * old SDK, Android has it scan a file:// EXTRA_OUTPUT and passes on the Uri it answers; this
	 * one answers the file's own Uri, where the camera then saves.
	 */
	public static class MediaScanner extends ContentProvider {
		public static void install() {
			Robolectric.setupContentProvider(MediaScanner.class, "media");
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri u) {
			return null;
		}

		@Override
		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** A physical exam report of the member with one picture, as the upload screen sends it. */
	static void uploadReport(Long patientId, String date) throws Exception {
		File photo = picture(RuntimeEnvironment.getApplication().getCacheDir() + "/report" + System.nanoTime() + ".png");
		HealthRecordApi.uploadMedicalReport(user(), Arrays.asList(photo), patientId.toString(), date);
	}

	/** A small picture as the camera or gallery leaves it. */
	static File picture(String path) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		file.deleteOnExit();
		return file;
	}

	/** A record uploaded as the upload screen sends it: 感冒 (301) with 发热 (501), one photo. */
	static void uploadRecord(Long patientId, String date) throws Exception {
		File photo = picture(RuntimeEnvironment.getApplication().getCacheDir() + "/seed" + System.nanoTime() + ".png");
		UyaoApi.uploadHealthRecord(user(), patientId, date, 301L, "501", Arrays.asList(photo), 120.15, 30.27);
	}

	/** A drug reminder (布洛芬 102) and the diagnosis record made from it; returns the remind id. */
	static Long remindRecord(Long patientId) throws Exception {
		Map saved = UyaoApi.saveRemind(patientId, 0L, user(), "08:00,102", "7", "", "102");
		Long remindId = (Long) saved.get("remindId");
		UyaoApi.addTreatment(user(), 301L, "501", patientId, remindId, "市第一医院", "康宁大药房");
		return remindId;
	}
}
