/*
 * These tests drive a diagnosis record through its screens. They create one with a searched
 * disease, a symptom, a date and two photos, then edit its photos and date. They also view a
 * reminder-made record's details, rate its drug, add a remark, and turn a drug reminder into a
 * record. Photos come from PhoneMedia answering the gallery, camera and crop intents the upload
 * screen starts; each file returned is kept in pictures and deleted after the test. Screens that
 * return a result are handed back with Screens.giveBack, and outcomes are checked on screen and
 * against the server through HealthApp.record or the API.
 */
package com.alnovan.android.health;

import static com.alnovan.android.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.DiagnosisRecordInfoActivity;
import com.alnovan.android.activity.DiagnosisRecordInfoCommonActivity;
import com.alnovan.android.activity.DiagnosisRemindActivity;
import com.alnovan.android.activity.DiseaseNameSearchActivity;
import com.alnovan.android.activity.DrugToDiagnosisActivity;
import com.alnovan.android.activity.DrugUseRemindActivity;
import com.alnovan.android.activity.HomeActivity;
import com.alnovan.android.activity.HealthManagerActivity;
import com.alnovan.android.activity.HealthManagerTabActivity;
import com.alnovan.android.activity.UploadDiagnosisRecordActivity;
import com.alnovan.android.api.HealthRemarkApi;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.domain.OrderInfo;
import com.alnovan.android.testing.PhoneMedia;
import com.alnovan.android.testing.Screens;
import com.alnovan.android.widget.PullDownListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Adding and editing a diagnosis record with photos, its details, drug rating and remarks. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	/**
	 * Photo files written during one test. JUnit makes a new instance for each test, so the list
	 * starts empty every time and removePictures deletes only that test's files.
	 */
	private final List<File> pictures = new ArrayList<File>();

	@After
	public void removePictures() {
		for (File f : pictures) {
			f.delete();
		}
	}

	private static ListView list(HealthManagerActivity records) {
		return ((PullDownListView) records.findViewById(R.id.sreach_list)).listView;
	}

	/** The gallery: the picked picture, cropped, is left where the app asked (EXTRA_OUTPUT). */
	private void pickFromGallery(Activity screen) throws Exception {
		// Storage must be mounted first; with it removed, the photo buttons only show a hint and
		// start nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.findViewById(R.id.toPhotoBtn).performClick();
		// Answers the GET_CONTENT intent the button started, and keeps the returned file for
		// deletion.
		pictures.add(PhoneMedia.answer(screen, Intent.ACTION_GET_CONTENT, null));
	}

	/** The camera saves its picture at EXTRA_OUTPUT; then the crop screen the app asks for answers. */
	private void takePhoto(Activity screen) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhoneMedia.install();
		screen.findViewById(R.id.toCameraBtn).performClick();
		File photo = PhoneMedia.answer(screen, MediaStore.ACTION_IMAGE_CAPTURE, null);
		pictures.add(photo);
		// After the camera answers, the app starts a crop intent. The test checks its action and
		// returns RESULT_OK with the photo's file Uri as the cropped result.
		Intent crop = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	/**
	 * The symptom check boxes sit in a TableLayout of TableRows, and row and column index into it.
	 */
	private static CheckBox symptom(UploadDiagnosisRecordActivity upload, int row, int column) {
		return (CheckBox) ((TableRow) ((TableLayout) upload.findViewById(R.id.tl_symptomSel)).getChildAt(row)).getChildAt(column);
	}

	@Test
	public void addingARecordWithPhotosShowsItInTheList() throws Exception {
		HealthManagerTabActivity tabs = HealthApp.healthManager("add");
		HealthManagerActivity records = (HealthManagerActivity) Screens.tab(tabs, 0);
		HealthApp.settle();
		tabs.findViewById(R.id.topBtn).performClick();
		UploadDiagnosisRecordActivity upload = Screens.follow(tabs, UploadDiagnosisRecordActivity.class);
		// The upload screen starts on the owner, who is named by the user's group name.
		assertEquals(Screens.user().getGroupName(), ((TextView) upload.findViewById(R.id.ownNameTV)).getText().toString());

		((TextView) upload.findViewById(R.id.searchEt)).setText("肠胃");
		upload.findViewById(R.id.browserBtn).performClick();
		DiseaseNameSearchActivity search = Screens.follow(upload, DiseaseNameSearchActivity.class);
		HealthApp.settle();
		ListView found = ((PullDownListView) search.findViewById(R.id.sreach_list)).listView;
		// Searching 肠胃 gives exactly one disease, yet position 1 is clicked for it, because the
		// list's positions count one item ahead of the rows. Picking the disease finishes the
		// search screen, and its result is then handed back.
		assertEquals(1, Screens.rows(found).getCount());
		found.performItemClick(null, 1, 0);
		assertTrue(search.isFinishing());
		Screens.giveBack(search, upload);
		HealthApp.settle();
		assertEquals("您选择的疾病：急性肠胃炎", ((TextView) upload.findViewById(R.id.symptomuse_selectTv)).getText().toString());
		// The first check box of the symptom table after the disease is chosen. Its own text is
		// what the list row must show later.
		CheckBox first = symptom(upload, 0, 0);
		first.performClick();

		upload.findViewById(R.id.treatmentDateET).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 4 is May. The field then reads 2024-5-20, with
		// no zero padding.
		picker.updateDate(2024, 4, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals("2024-5-20", ((TextView) upload.findViewById(R.id.treatmentDateET)).getText().toString());

		pickFromGallery(upload);
		takePhoto(upload);
		// One gallery pick plus one camera shot make two photos in the grid.
		assertEquals(2, ((GridView) upload.findViewById(R.id.grv_content)).getAdapter().getCount());
		upload.findViewById(R.id.topBtn).performClick();
		HealthApp.settle();
		assertEquals(upload.getString(R.string.msg_user_success_operate), ShadowToast.getTextOfLatestToast());
		// A new record finishes the screen with result code 100. Handing that result to the tab
		// screen puts the new record on top of the list.
		assertEquals(100, shadowOf(upload).getResultCode());
		Screens.giveBack(upload, tabs);
		HealthApp.settle();

		View row = Screens.rows(list(records)).getView(0, null, list(records));
		assertEquals("急性肠胃炎", ((TextView) row.findViewById(R.id.diseaseNameTv)).getText().toString());
		assertEquals(first.getText().toString(), ((TextView) row.findViewById(R.id.symptomValueTv)).getText().toString());
		assertEquals("2024-5-20", ((TextView) row.findViewById(R.id.dateTv)).getText().toString());
		// The server keeps both photos on the record. Index 0 is the newest record of the patient
		// the list is showing.
		assertEquals(2, HealthApp.record(records.getPatientId(), 0).getShipment().getImages().size());
	}

	@Test
	public void editingARecordReplacesItsPhotosAndDate() throws Exception {
		HealthManagerTabActivity tabs = HealthApp.healthManager("edit");
		Long owner = HealthApp.members().get(0).getOrderId();
		HealthApp.uploadRecord(owner, "2024-03-01");
		// The seeded record's single photo as the server stores it, kept to show later that
		// editing dropped it.
		Object oldPhoto = HealthApp.record(owner, 0).getShipment().getImages().get(0);
		HealthManagerActivity records = (HealthManagerActivity) Screens.tab(tabs, 0);
		HealthApp.settle();
		// Tapping the record opens the upload screen filled from it: disease 感冒, date 2024-03-01,
		// the 发热 symptom checked and its one photo.
		list(records).performItemClick(null, 1, 0);
		UploadDiagnosisRecordActivity upload = Screens.follow(records, UploadDiagnosisRecordActivity.class);
		HealthApp.settle();
		assertEquals("您选择的疾病：感冒", ((TextView) upload.findViewById(R.id.symptomuse_selectTv)).getText().toString());
		assertEquals("2024-03-01", ((TextView) upload.findViewById(R.id.treatmentDateET)).getText().toString());
		assertEquals("发热", symptom(upload, 0, 0).getText().toString());
		assertTrue(symptom(upload, 0, 0).isChecked());
		GridView photos = (GridView) upload.findViewById(R.id.grv_content);
		assertEquals(1, photos.getAdapter().getCount());

		// A long press on a photo removes it from the grid; here that is the only one, leaving 0.
		photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
		assertEquals(0, photos.getAdapter().getCount());
		pickFromGallery(upload);
		upload.findViewById(R.id.treatmentDateET).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 5 counts from 0, so it is June and the date becomes 2024-6-1.
		picker.updateDate(2024, 5, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		upload.findViewById(R.id.topBtn).performClick();
		HealthApp.settle();
		// Editing finishes with result code 105, unlike the 100 of a new record.
		assertEquals(105, shadowOf(upload).getResultCode());
		Screens.giveBack(upload, records);

		View row = Screens.rows(list(records)).getView(0, null, list(records));
		assertEquals("2024-6-1", ((TextView) row.findViewById(R.id.dateTv)).getText().toString());
		assertEquals("感冒", ((TextView) row.findViewById(R.id.diseaseNameTv)).getText().toString());
		OrderInfo saved = HealthApp.record(owner, 0);
		// On the server the edited date comes back through getOrderNo. The record holds one photo,
		// and it is not the old one.
		assertEquals("2024-6-1", saved.getOrderNo());
		assertEquals(1, saved.getShipment().getImages().size());
		assertTrue(!saved.getShipment().getImages().contains(oldPhoto));
	}

	/** A record made from a drug reminder, opened from the list (it opens read-only). */
	private static DiagnosisRecordInfoActivity details(String name) throws Exception {
		// Each call signs in a new user and adds a reminder-made record for the owner. It then
		// opens that record by clicking list position 1, the first record.
		HealthManagerTabActivity tabs = HealthApp.healthManager(name);
		HealthApp.remindRecord(HealthApp.members().get(0).getOrderId());
		HealthManagerActivity records = (HealthManagerActivity) Screens.tab(tabs, 0);
		HealthApp.settle();
		list(records).performItemClick(null, 1, 0);
		DiagnosisRecordInfoActivity info = Screens.follow(records, DiagnosisRecordInfoActivity.class);
		HealthApp.settle();
		return info;
	}

	private static View drugRow(DiagnosisRecordInfoActivity info) {
		ListView drugs = (ListView) info.findViewById(R.id.drugUseLv);
		// Fails unless the record lists exactly one drug, then builds that drug's row.
		assertEquals(1, drugs.getAdapter().getCount());
		return drugs.getAdapter().getView(0, null, drugs);
	}

	@Test
	public void aRecordFromAReminderShowsItsDetails() throws Exception {
		DiagnosisRecordInfoActivity info = details("info");
		assertEquals("感冒", text(info, R.id.diseaseNameTv));
		assertEquals("发热", text(info, R.id.symptomValueTv));
		// Hospital and store are the ones HealthApp.remindRecord passed to addTreatment. A
		// reminder-made record also shows the diagnosisRl section.
		assertEquals("市第一医院", text(info, R.id.hospitalNameTv));
		assertEquals("康宁大药房", text(info, R.id.drugStoreNameTv));
		assertEquals("(0条)", text(info, R.id.remarkCntTv));
		assertEquals(View.VISIBLE, info.findViewById(R.id.diagnosisRl).getVisibility());
		assertEquals("布洛芬缓释胶囊", ((TextView) drugRow(info).findViewById(R.id.drugsName)).getText().toString());
	}

	@Test
	public void ratingADrugOfTheRecordIsKept() throws Exception {
		DiagnosisRecordInfoActivity info = details("rate");
		// The drug row's remind button opens the rating screen, which has one score row per
		// symptom of the record; here that is only 发热.
		drugRow(info).findViewById(R.id.remindBtn).performClick();
		DiagnosisRecordInfoCommonActivity rate = Screens.follow(info, DiagnosisRecordInfoCommonActivity.class);
		HealthApp.settle();
		LinearLayout symptoms = (LinearLayout) rate.findViewById(R.id.symptomScoreLL);
		assertEquals(1, symptoms.getChildCount());
		assertEquals("发热", ((TextView) symptoms.getChildAt(0).findViewById(R.id.symptomTv)).getText().toString());
		((RatingBar) symptoms.getChildAt(0).findViewById(R.id.symptomRB)).setRating(5);
		((RatingBar) rate.findViewById(R.id.effectRB)).setRating(4);
		((RatingBar) rate.findViewById(R.id.priceRB)).setRating(3);
		((EditText) rate.findViewById(R.id.feedbackEt)).setText("退烧很快");
		// Submitting sends symptom 5, effect 4, price 3 and the feedback text. On success the
		// rating screen closes.
		rate.findViewById(R.id.btn_rightBottom).performClick();
		HealthApp.settle();
		assertEquals(rate.getString(R.string.msg_user_success_operate), ShadowToast.getTextOfLatestToast());
		assertTrue(rate.isFinishing());

		// A new details screen built from the same intent reloads the record. That way the changed
		// button text and the restored scores come from the server, not from the first screen's
		// state.
		info = Robolectric.buildActivity(DiagnosisRecordInfoActivity.class, info.getIntent()).setup().get();
		HealthApp.settle();
		Button rated = (Button) drugRow(info).findViewById(R.id.remindBtn);
		assertEquals(info.getString(R.string.btn_text_commen_on_al), rated.getText().toString());
		rated.performClick();
		rate = Screens.follow(info, DiagnosisRecordInfoCommonActivity.class);
		HealthApp.settle();
		assertEquals(4f, ((RatingBar) rate.findViewById(R.id.effectRB)).getRating(), 0f);
		assertEquals(5f, ((RatingBar) ((LinearLayout) rate.findViewById(R.id.symptomScoreLL)).getChildAt(0)
				.findViewById(R.id.symptomRB)).getRating(), 0f);
		assertEquals("退烧很快", text(rate, R.id.feedbackEt));
	}

	@Test
	public void aRemarkAddedToTheRecordIsListedAndCounted() throws Exception {
		DiagnosisRecordInfoActivity info = details("remark");
		info.findViewById(R.id.remarkRL).performClick();
		DiagnosisRemindActivity remarks = Screens.follow(info, DiagnosisRemindActivity.class);
		HealthApp.settle();
		// A record without remarks opens with the noSearchResult toast.
		assertEquals(remarks.getString(R.string.noSearchResult), ShadowToast.getTextOfLatestToast());
		((EditText) remarks.findViewById(R.id.remarkEt)).setText("饭后服用");
		remarks.findViewById(R.id.btn_rightBottom).performClick();
		HealthApp.settle();
		// Idling the main looper after settle lets work that the save posted run before the
		// success toast is checked.
		Screens.idle();
		assertEquals(remarks.getString(R.string.record_upload_success), ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) remarks.findViewById(R.id.remarkLv);
		assertEquals("饭后服用", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.remindContentTv)).getText().toString());
		// The left nav button closes the remark screen. Once its result is handed back, the
		// details show (1条), matching the one remark on the server.
		remarks.findViewById(R.id.nav_left).performClick();
		Screens.giveBack(remarks, info);
		assertEquals("(1条)", text(info, R.id.remarkCntTv));
		assertEquals(1, HealthRemarkApi.getHealthRemarks(info.getIntent().getLongExtra("hbjlId", 0), Screens.user()).size());
	}

	@Test
	public void aDrugReminderGetsItsDiagnosisRecord() throws Exception {
		HomeActivity home = HealthApp.home("fromremind");
		Long owner = HealthApp.members().get(0).getOrderId();
		// Saves only a reminder, with no treatment, so it has no diagnosis record yet and its
		// convert button opens the record form.
		UyaoApi.saveRemind(owner, 0L, Screens.user(), "08:00,102", "7", "", "102");
		home.findViewById(R.id.remind_drug_use_iv).performClick();
		DrugUseRemindActivity reminders = Screens.follow(home, DrugUseRemindActivity.class);
		HealthApp.settle();
		ListView remindList = ((PullDownListView) reminders.findViewById(R.id.sreach_list)).listView;
		Screens.rows(remindList).getView(0, null, remindList).findViewById(R.id.convertBtn).performClick();
		DrugToDiagnosisActivity diagnosis = Screens.follow(reminders, DrugToDiagnosisActivity.class);
		HealthApp.settle();
		LinearLayout drugs = (LinearLayout) diagnosis.findViewById(R.id.drugUserSelRL);
		assertEquals(1, drugs.getChildCount());
		// The reminder's one drug is listed by its full name in the tile's second child.
		assertEquals("布洛芬缓释胶囊", ((TextView) ((ViewGroup) drugs.getChildAt(0)).getChildAt(1)).getText().toString());

		((EditText) diagnosis.findViewById(R.id.searchEt)).setText("感冒");
		diagnosis.findViewById(R.id.browserBtn).performClick();
		DiseaseNameSearchActivity search = Screens.follow(diagnosis, DiseaseNameSearchActivity.class);
		HealthApp.settle();
		((PullDownListView) search.findViewById(R.id.sreach_list)).listView.performItemClick(null, 1, 0);
		Screens.giveBack(search, diagnosis);
		HealthApp.settle();
		LinearLayout symptoms = (LinearLayout) diagnosis.findViewById(R.id.symptomSelRL);
		// Choosing 感冒 in the search loads five symptom check boxes. The second (index 1) is
		// checked, and the details later show it as 头痛.
		assertEquals(5, symptoms.getChildCount());
		((CheckBox) symptoms.getChildAt(1)).setChecked(true);
		((EditText) diagnosis.findViewById(R.id.visHospitalEt)).setText("省人民医院");
		((EditText) diagnosis.findViewById(R.id.buyStoreEt)).setText("百草堂药店");
		diagnosis.findViewById(R.id.btn_rightBottom).performClick();
		HealthApp.settle();
		assertEquals(diagnosis.getString(R.string.msg_user_success_operate), ShadowToast.getTextOfLatestToast());
		// Saving ends the form with result code 80, which is handed to the reminder list.
		assertEquals(80, shadowOf(diagnosis).getResultCode());
		Screens.giveBack(diagnosis, reminders);

		// Once the reminder has a record, the same convert button opens that record's details
		// instead of the form. The details show the chosen disease, symptom, hospital and store.
		Screens.rows(remindList).getView(0, null, remindList).findViewById(R.id.convertBtn).performClick();
		DiagnosisRecordInfoActivity info = Screens.follow(reminders, DiagnosisRecordInfoActivity.class);
		HealthApp.settle();
		assertEquals("感冒", text(info, R.id.diseaseNameTv));
		assertEquals("头痛", text(info, R.id.symptomValueTv));
		assertEquals("省人民医院", text(info, R.id.hospitalNameTv));
		assertEquals("百草堂药店", text(info, R.id.drugStoreNameTv));
	}
}
