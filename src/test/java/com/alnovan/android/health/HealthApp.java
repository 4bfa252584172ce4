package com.alnovan.android.health;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.alnovan.android.R;
import com.alnovan.android.activity.HealthManagerTabActivity;
import com.alnovan.android.activity.HomeActivity;
import com.alnovan.android.api.HealthRecordApi;
import com.alnovan.android.api.PatientApi;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.domain.OrderInfo;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.PhoneMedia;
import com.alnovan.android.testing.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
		return Screens.follow(Screens.launch(), HomeActivity.class);
	}

	/** Home's health manager tile. */
	static HealthManagerTabActivity healthManager(String name) throws Exception {
		return healthManager(home(name));
	}

	static HealthManagerTabActivity healthManager(HomeActivity home) throws Exception {
		home.findViewById(R.id.health_manager_iv).performClick();
		return Screens.follow(home, HealthManagerTabActivity.class);
	}

	/** Waits until the busy dialog the screen showed is closed (its background work done). */
	static void settle() throws Exception {
		Screens.waitUntil(Duration.ofMillis(20), () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || !d.isShowing() || !(d instanceof ProgressDialog);
		});
	}

	/** The user's family members as the server lists them (the owner first). */
	static List<ShopOrder> members() throws Exception {
		return PatientApi.listPatients(Screens.user());
	}

	/** A record of the member as the server keeps it (index 0 = the newest). */
	@SuppressWarnings("unchecked")
	static OrderInfo record(Long patientId, int index) throws Exception {
		List<OrderInfo> list = (List<OrderInfo>) HealthRecordApi.getDiagnosisRecords(Screens.user(), patientId, 10, 1).get("hbjlList");
		return HealthRecordApi.getDiagnosisRecordInfo(Screens.user(), list.get(index).getOrderId());
	}

	/** A physical exam report of the member with one picture, as the upload screen sends it. */
	static void uploadReport(Long patientId, String date) throws Exception {
		File photo = PhoneMedia.writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "report" + System.nanoTime() + ".png"));
		HealthRecordApi.uploadMedicalReport(Screens.user(), Arrays.asList(photo), patientId.toString(), date);
	}

	/** A record uploaded as the upload screen sends it: 感冒 (301) with 发热 (501), one photo. */
	static void uploadRecord(Long patientId, String date) throws Exception {
		File photo = PhoneMedia.writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "seed" + System.nanoTime() + ".png"));
		UyaoApi.uploadHealthRecord(Screens.user(), patientId, date, 301L, "501", Arrays.asList(photo), 120.15, 30.27);
	}

	/** A drug reminder (布洛芬 102) and the diagnosis record made from it; returns the remind id. */
	static Long remindRecord(Long patientId) throws Exception {
		Map saved = UyaoApi.saveRemind(patientId, 0L, Screens.user(), "08:00,102", "7", "", "102");
		Long remindId = (Long) saved.get("remindId");
		UyaoApi.addTreatment(Screens.user(), 301L, "501", patientId, remindId, "市第一医院", "康宁大药房");
		return remindId;
	}
}
