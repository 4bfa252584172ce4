/*
 * Each test drives a health screen to one of its checks on input or on the network, then asserts
 * the toast the screen shows. assertToast compares the latest toast's text with a string resource.
 * Screens are reached either by clicks from the health manager tabs or opened directly with the
 * Intent extras they read. HealthApp.settle waits out each busy dialog before a check. The offline
 * test turns the backend off only after the tabs are open, and always restarts it in a finally
 * block.
 */
package com.alnovan.android.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.alnovan.android.R;
import com.alnovan.android.activity.DiagnosisRemindActivity;
import com.alnovan.android.activity.DiseaseInfoActivity;
import com.alnovan.android.activity.DiseaseNameSearchActivity;
import com.alnovan.android.activity.HealthManagerTabActivity;
import com.alnovan.android.activity.UploadDiagnosisRecordActivity;
import com.alnovan.android.activity.UploadMedicalReportActivity;
import com.alnovan.android.domain.OrderDetail;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks the health jobs rest on: what an upload needs, empty entries, no connection. */
@RunWith(RobolectricTestRunner.class)
public class HealthChecksTest {

	/**
	 * Checks only the most recent toast, so each call must come right after the action expected to
	 * raise it.
	 */
	private static void assertToast(int message) {
		assertEquals(RuntimeEnvironment.getApplication().getString(message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecordNeedsAPhotoAndPhotosNeedAStorageCard() throws Exception {
		HealthManagerTabActivity tabs = HealthApp.healthManager("nophoto");
		Screens.tab(tabs, 0);
		HealthApp.settle();
		tabs.findViewById(R.id.topBtn).performClick();
		UploadDiagnosisRecordActivity upload = Screens.follow(tabs, UploadDiagnosisRecordActivity.class);
		// Storage is marked removed after the upload screen is already open, because both photo
		// buttons check it when clicked. Each button is expected to show the same hint and start
		// no activity.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		upload.findViewById(R.id.toCameraBtn).performClick();
		assertToast(R.string.msg_insert_sd_hint);
		upload.findViewById(R.id.toPhotoBtn).performClick();
		assertToast(R.string.msg_insert_sd_hint);
		assertNull(shadowOf(upload).getNextStartedActivity());
		// With no photo added, submitting must be refused with the record's photo message and must
		// leave the screen open.
		upload.findViewById(R.id.topBtn).performClick();
		assertToast(R.string.msg_img_upload_Diagn);
		assertEquals(false, upload.isFinishing());
	}

	@Test
	public void aReportNeedsADateAndAPhoto() throws Exception {
		HealthManagerTabActivity tabs = HealthApp.healthManager("nodate");
		Screens.tab(tabs, 1);
		HealthApp.settle();
		tabs.findViewById(R.id.topBtn).performClick();
		UploadMedicalReportActivity upload = Screens.follow(tabs, UploadMedicalReportActivity.class);
		// The date is checked before the photo, so an empty form yields the date message. Only
		// after the picker's default date is accepted, and the main looper is idled so its
		// listener runs, does submitting give the photo message.
		upload.findViewById(R.id.topBtn).performClick();
		assertToast(R.string.msg_visiting_date_input);
		upload.findViewById(R.id.treatmentDateET).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		upload.findViewById(R.id.topBtn).performClick();
		assertToast(R.string.msg_img_upload_sel);
		assertEquals(false, upload.isFinishing());
	}

	@Test
	public void emptyEntriesAreRefused() throws Exception {
		HealthApp.home("empty");
		// Index 0 is the account owner, per HealthApp.members. The uploaded record gives the
		// remark screen a real record id for its hbjlId extra.
		Long owner = HealthApp.members().get(0).getOrderId();
		HealthApp.uploadRecord(owner, "2024-03-01");
		DiagnosisRemindActivity remarks = Screens.open(DiagnosisRemindActivity.class,
				new Intent().putExtra("hbjlId", HealthApp.record(owner, 0).getOrderId()));
		HealthApp.settle();
		remarks.findViewById(R.id.btn_rightBottom).performClick();
		assertToast(R.string.msg_treatment_null);

		// Opened with the diseaseInfoMore operate type and no keyword, so pressing search must
		// raise the missing-keyword message.
		DiseaseNameSearchActivity search = Screens.open(DiseaseNameSearchActivity.class, new Intent().putExtra("operateType", "diseaseInfoMore"));
		HealthApp.settle();
		search.findViewById(R.id.browserBtn).performClick();
		assertToast(R.string.key_word_lose_msg);

		// A disease built locally with code 301 and a title is enough for the info screen.
		// Pressing its top button with nothing checked raises the noCheck message.
		OrderDetail cold = new OrderDetail();
		cold.setOrderCode("301");
		cold.setOrderTitle("感冒");
		DiseaseInfoActivity info = Screens.open(DiseaseInfoActivity.class, new Intent().putExtra("diseaseInfo", cold));
		HealthApp.settle();
		info.findViewById(R.id.topBtn).performClick();
		assertToast(R.string.noCheck);
	}

	@Test
	public void withTheServerOutOfReachTheScreensSaySo() throws Exception {
		HealthManagerTabActivity tabs = HealthApp.healthManager("offline");
		// The server is cut only after sign-in and the tab screen are set up, since those steps
		// need it. The finally block restarts it even when an assertion fails, so later tests get
		// a working backend.
		Backend.unreachable();
		try {
			Screens.tab(tabs, 0);
			HealthApp.settle();
			assertToast(R.string.msg_abnormal_net2work);
			Screens.tab(tabs, 1);
			HealthApp.settle();
			assertToast(R.string.msg_abnormal_net2work);
			DiseaseNameSearchActivity search = Screens.open(DiseaseNameSearchActivity.class,
					new Intent().putExtra("operateType", "queryDisease").putExtra("keyWord", "感冒"));
			HealthApp.settle();
			assertToast(R.string.msg_abnormal_net2work);
			// Besides the toast, a failed search hides the result list entirely (GONE).
			assertEquals(android.view.View.GONE, search.findViewById(R.id.sreach_list).getVisibility());
		} finally {
			Backend.start();
		}
	}
}
