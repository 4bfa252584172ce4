/*
 * Robolectric tests that drive the new-reminder flow screen by screen: from the reminder list to
 * the patient screen, then to a drug found by hand search, bar-code scan or typed in as new, on to
 * the drug list, the confirm screen with its time rows and day count, and the default settings.
 * The fields list, pick and hand keep the screens that search opens, so a test can hand each
 * result back in reverse order at the end. Helpers open the confirm screen, set a row's time
 * through its picker and tick the row's drugs. Tests then check the alarms scheduled on the phone,
 * the row the list shows and what UyaoApi returns from the server.
 */
package com.alnovan.android.remind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.DrugInputActivity;
import com.alnovan.android.activity.DrugUseDefaultSetActivity;
import com.alnovan.android.activity.DrugUseRemindActivity;
import com.alnovan.android.activity.DrugUseSetActivity;
import com.alnovan.android.activity.HandInputDrugActivity;
import com.alnovan.android.activity.RemindActivity;
import com.alnovan.android.activity.RemindConfirmActivity;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.common.Paths;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.support.camera.CaptureActivity;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.PhoneMedia;
import com.alnovan.android.testing.Screens;
import com.alnovan.android.widget.PullDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A new reminder: pick a patient and a drug, the drug list, times, days and save, defaults. */
@RunWith(RobolectricTestRunner.class)
public class NewReminderTest {

	/**
	 * These three are set by search, or directly by the scan test, so the tests can later pass
	 * results back down this chain of screens.
	 */
	DrugUseRemindActivity list;
	RemindActivity pick;
	HandInputDrugActivity hand;

	/** From Home: the reminder list, its add button, the patient tiles, hand input and a search. */
	void search(String user, String drug) throws Exception {
		list = RemindApp.list(RemindApp.home(user));
		// topBtn on the reminder list starts the patient screen.
		list.findViewById(R.id.topBtn).performClick();
		pick = Screens.follow(list, RemindActivity.class);
		// notHasBarCode takes the hand-search path instead of the scanner.
		pick.findViewById(R.id.notHasBarCode).performClick();
		hand = Screens.follow(pick, HandInputDrugActivity.class);
		((EditText) hand.findViewById(R.id.searchEt)).setText(drug);
		hand.findViewById(R.id.browserBtn).performClick();
		// The wait ends when the result list is shown or when a btn_ok view can be found; tests
		// that search for an unknown drug go on through btn_ok.
		Screens.waitUntil(() -> hand.findViewById(R.id.sreach_list).isShown() || hand.findViewById(R.id.btn_ok) != null);
	}

	/** Ticks the first drug found and goes on to the drug list. */
	DrugUseSetActivity drugList(String user, String drug) throws Exception {
		search(user, drug);
		// A layout pass first gives the result list its child views; a row that has not been laid
		// out has no child to click.
		RemindApp.layout();
		ListView found = ((PullDownListView) hand.findViewById(R.id.sreach_list)).listView;
		// Child 0 is the pull-down header, so child 1 is the first drug found, and its check box
		// is ticked.
		found.getChildAt(1).findViewById(R.id.rightCkBox).performClick();
		hand.findViewById(R.id.btn_leftBottom).performClick();
		return Screens.follow(hand, DrugUseSetActivity.class);
	}

	static RemindConfirmActivity confirm(DrugUseSetActivity set) throws Exception {
		// btn_rightBottom goes from the drug list to the confirm screen.
		set.findViewById(R.id.btn_rightBottom).performClick();
		RemindConfirmActivity confirm = Screens.follow(set, RemindConfirmActivity.class);
		// Time rows are read only after contentSv is shown and a layout pass has run, so the
		// screen's loaded rows exist as child views.
		Screens.waitUntil(() -> confirm.findViewById(R.id.contentSv).isShown());
		RemindApp.layout();
		return confirm;
	}

	static ViewGroup timeRows(RemindConfirmActivity confirm) {
		return (ViewGroup) confirm.findViewById(R.id.remindConLV);
	}

	/** Taps a time view and sets that time in the picker it opens. */
	static void pickTime(View time, int hour, int minute) {
		time.performClick();
		// The picker is taken as the latest dialog shown, so it has to be the one this click
		// opened.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		// The time reaches the screen through the positive button's callback, and Screens.idle
		// lets posted work finish before the next read.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
	}

	/** Picks a time for a row through its time picker and ticks every drug of the row. */
	static void setRow(RemindConfirmActivity confirm, int index, int hour, int minute) {
		View row = timeRows(confirm).getChildAt(index);
		pickTime(row.findViewById(R.id.tv_drugUseTime), hour, minute);
		TableLayout drugs = (TableLayout) row.findViewById(R.id.remindConfirmTL);
		// Each TableRow's first child is its check box; ticked boxes are skipped, since clicking
		// one would untick it.
		for (int i = 0; i < drugs.getChildCount(); i++) {
			CheckBox box = (CheckBox) ((TableRow) drugs.getChildAt(i)).getChildAt(0);
			if (!box.isChecked()) {
				box.performClick();
			}
		}
	}

	@Test
	public void handTypedDrugReminderIsSavedListedAndScheduled() throws Exception {
		DrugUseSetActivity set = drugList("nr", "阿莫西林");
		List<?> drugs = set.getDrugList();
		assertEquals("阿莫西林胶囊", ((GoodsDetail) drugs.get(0)).getGoodsName());
		RemindConfirmActivity confirm = confirm(set);
		// The confirm screen starts with three time rows; deleting the third leaves two.
		assertEquals(3, timeRows(confirm).getChildCount());
		timeRows(confirm).getChildAt(2).findViewById(R.id.delBtn).performClick();
		RemindApp.layout();
		assertEquals(2, timeRows(confirm).getChildCount());
		setRow(confirm, 0, 8, 0);
		setRow(confirm, 1, 20, 30);
		((EditText) confirm.findViewById(R.id.setNumOfDayET)).setText("2");
		confirm.findViewById(R.id.btn_center).performClick();
		// 2 times × 2 days = 4 alarms; the wait ends only when the screen has closed and all four
		// are scheduled.
		Screens.waitUntil(() -> confirm.isFinishing() && RemindApp.alarms().size() == 4);
		// Each screen hands its result back to the one that opened it, newest first, so every one
		// finishes and the list gets the new reminder.
		Screens.giveBack(confirm, set);
		Screens.giveBack(set, hand);
		Screens.giveBack(hand, pick);
		Screens.giveBack(pick, list);
		RemindApp.layout();
		assertTrue(set.isFinishing() && hand.isFinishing() && pick.isFinishing());
		View row = ReminderListTest.row(list, 0);
		assertEquals(RemindApp.patient().getBuyerName(), Screens.text(row, R.id.nicknameTv));
		assertEquals("每天2次", Screens.text(row, R.id.tv_number_of_times));
		assertEquals("重复2天", Screens.text(row, R.id.tv_number_of_repeat));
		// Each of the two times appears once per day for both days. RemindApp.times sorts them and
		// also fails if two alarms share a moment.
		assertEquals("[08:00, 08:00, 20:30, 20:30]", RemindApp.times(RemindApp.alarms()).toString());
		// The alarm's saved intent carries the drug names in "msg", each followed by CRLF.
		assertEquals("阿莫西林胶囊\r\n", shadowOf(RemindApp.alarms().get(0).operation).getSavedIntent().getStringExtra("msg"));
		// The server's remindList holds one entry, since only this reminder was saved for the
		// user.
		assertEquals(1, ((List<?>) UyaoApi.getRemindList(Screens.user(), new java.util.HashMap(), 10, 1).get("remindList")).size());
	}

	/** Hands the scan screen the camera's picture of that code; it goes on to the drug list. */
	static DrugUseSetActivity shoot(CaptureActivity scan, String code) throws Exception {
		// PhoneMedia.scan hands the scanner the code's picture, and Screens.follow then returns
		// the screen the scan started, here the drug list.
		PhoneMedia.scan(scan, code);
		return (DrugUseSetActivity) Screens.follow(scan);
	}

	static String names(DrugUseSetActivity set) {
		List<String> names = new ArrayList<String>();
		// getDrugList gives untyped entries, each cast to GoodsDetail; List.toString joins the
		// names as "[a, b]".
		for (Object drug : set.getDrugList()) {
			names.add(((GoodsDetail) drug).getGoodsName());
		}
		return names.toString();
	}

	@Test
	public void scannedDrugsGoToTheDrugListAndScanningGoesOn() throws Exception {
		list = RemindApp.list(RemindApp.home("sc"));
		list.findViewById(R.id.topBtn).performClick();
		pick = Screens.follow(list, RemindActivity.class);
		// Tile 0 is the user's own family member, and its second child holds the name.
		View tile = ((ViewGroup) pick.findViewById(R.id.remindUserList)).getChildAt(0);
		assertEquals(RemindApp.patient().getBuyerName(), ((TextView) ((ViewGroup) tile).getChildAt(1)).getText().toString());
		tile.performClick();
		pick.findViewById(R.id.hasBarCode).performClick();
		// Screens.started returns the intent that hasBarCode used to start CaptureActivity.
		Intent scanning = Screens.started(pick, CaptureActivity.class);
		assertEquals("barCodeScan", scanning.getStringExtra("operateType"));
		// The scanner is told the operation type and the id of the patient whose tile was clicked.
		assertEquals(RemindApp.patient().getOrderId().longValue(), scanning.getLongExtra("patientId", 0));
		DrugUseSetActivity set = shoot(Screens.open(CaptureActivity.class, scanning), "81000000000000000102");
		assertEquals("[布洛芬缓释胶囊]", names(set));
		// btn_center on the drug list closes it and starts the scanner again to add another drug.
		set.findViewById(R.id.btn_center).performClick();
		assertTrue(set.isFinishing());
		CaptureActivity again = Screens.follow(set, CaptureActivity.class);
		// With FLAG_ACTIVITY_FORWARD_RESULT, the new scanner's result goes to the screen that was
		// waiting for set's result, because set has already finished.
		assertTrue((again.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		set = shoot(again, "6930000001011");
		// The second scan adds its drug after the first instead of replacing it.
		assertEquals("[布洛芬缓释胶囊, 阿莫西林胶囊]", names(set));
		RemindApp.layout();
		assertEquals(2, ((ListView) set.findViewById(R.id.patientLv)).getChildCount()); // every drug shows as a row
		RemindConfirmActivity confirm = confirm(set);
		// Rows 2 and then 1 are deleted, higher index first so the lower one keeps its place,
		// leaving a single time row.
		timeRows(confirm).getChildAt(2).findViewById(R.id.delBtn).performClick();
		RemindApp.layout();
		timeRows(confirm).getChildAt(1).findViewById(R.id.delBtn).performClick();
		RemindApp.layout();
		setRow(confirm, 0, 9, 0);
		// iv_plus gives one day, so one time on one day makes a single alarm.
		confirm.findViewById(R.id.iv_plus).performClick();
		confirm.findViewById(R.id.btn_center).performClick();
		Screens.waitUntil(() -> confirm.isFinishing() && RemindApp.alarms().size() == 1);
		// Both drugs ticked by setRow go into that one alarm's message, in the drug list's order.
		assertEquals("布洛芬缓释胶囊\r\n阿莫西林胶囊\r\n", shadowOf(RemindApp.alarms().get(0).operation).getSavedIntent().getStringExtra("msg"));
		Screens.giveBack(confirm, set);
		Screens.giveBack(set, again);
		Screens.giveBack(again, pick);
		Screens.giveBack(pick, list);
		RemindApp.layout();
		assertTrue(set.isFinishing() && again.isFinishing() && pick.isFinishing());
		assertEquals("每天1次", Screens.text(ReminderListTest.row(list, 0), R.id.tv_number_of_times));
	}

	@Test
	public void drugNotInTheCatalogueIsAddedWithItsPicture() throws Exception {
		search("ni", "自制草药丸");
		hand.findViewById(R.id.btn_ok).performClick();
		DrugInputActivity input = Screens.follow(hand, DrugInputActivity.class);
		assertEquals("自制草药丸", ((EditText) input.findViewById(R.id.et_drug)).getText().toString());
		// Taking a picture needs mounted external storage, and the folder of Paths.tempDir is
		// created beforehand.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Uri.parse(Paths.tempDir).getPath()).mkdirs();
		PhoneMedia.install();
		input.findViewById(R.id.iv_camera).performClick();
		Intent camera = shadowOf(input).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test writes a picture to the URI the screen put in EXTRA_OUTPUT and keeps its bytes
		// to compare with the uploaded file.
		File photo = PhoneMedia.writePicture((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		byte[] jpeg = Files.readAllBytes(photo.toPath());
		try {
			// A camera result makes the screen start a crop, and the crop's result sets the
			// preview image.
			shadowOf(input).receiveResult(camera, Activity.RESULT_OK, null);
			Intent crop = shadowOf(input).getNextStartedActivity();
			assertEquals("com.android.camera.action.CROP", crop.getAction());
			shadowOf(input).receiveResult(crop, Activity.RESULT_OK, null);
			assertTrue(((ImageView) input.findViewById(R.id.v_pic)).getDrawable() != null);
			input.findViewById(R.id.btn_ok).performClick();
			Screens.waitUntil(input::isFinishing);
			Screens.giveBack(input, hand);
			// The upload toast is read once the input screen has handed its result back to hand
			// search.
			assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
			DrugUseSetActivity set = Screens.follow(hand, DrugUseSetActivity.class);
			assertEquals("[自制草药丸]", names(set));
			GoodsDetail drug = (GoodsDetail) set.getDrugList().get(0);
			// A reminder is saved straight through UyaoApi with the new drug, so that getRemind
			// returns the drug with its picture.
			Long remindId = (Long) UyaoApi.saveRemind(RemindApp.patient().getOrderId(), 0L, Screens.user(),
					"08:00," + drug.getGoodsId(), "1", "", String.valueOf(drug.getGoodsId())).get("remindId");
			// getBrand of the returned drug holds the picture's URL; the bytes read from it have
			// to equal the JPEG written above.
			String picture = ((GoodsDetail) UyaoApi.getRemind(Screens.user(), remindId).getItems().get(0)).getBrand();
			try (InputStream in = new URL(picture).openStream()) {
				assertArrayEquals(jpeg, in.readAllBytes());
			}
		} finally {
			// The written picture is removed even when an assertion fails.
			photo.delete();
		}
	}

	@Test
	public void drugInputNeedsANameAndAnSdCardAndShowsAnAlbumPicture() throws Exception {
		search("na", "自制草药丸");
		hand.findViewById(R.id.btn_ok).performClick();
		DrugInputActivity input = Screens.follow(hand, DrugInputActivity.class);
		((EditText) input.findViewById(R.id.et_drug)).setText("");
		// An empty name is refused with a toast before the drug is saved.
		input.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入药品名称", ShadowToast.getTextOfLatestToast());
		// With no mounted SD card the album button only shows a toast.
		input.findViewById(R.id.iv_picture).performClick();
		assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		input.findViewById(R.id.iv_picture).performClick();
		// PhoneMedia.answer replies to the ACTION_GET_CONTENT request with a picture file, which
		// is deleted afterwards.
		File picture = PhoneMedia.answer(input, Intent.ACTION_GET_CONTENT, null);
		try {
			assertTrue(((ImageView) input.findViewById(R.id.v_pic)).getDrawable() != null);
		} finally {
			picture.delete();
		}
	}

	@Test
	public void drugListDropsRowsAndNeedsOneDrugToGoOn() throws Exception {
		DrugUseSetActivity set = drugList("dl", "阿莫西林");
		RemindApp.layout();
		ListView rows = (ListView) set.findViewById(R.id.patientLv);
		assertEquals("阿莫西林胶囊", ((TextView) rows.getChildAt(0).findViewById(R.id.drugNameTv)).getText().toString());
		// Deleting the only drug empties the list and hides its scroll view.
		rows.getChildAt(0).findViewById(R.id.delBtn).performClick();
		assertEquals("[]", names(set));
		assertFalse(set.findViewById(R.id.scrollview).isShown());
		// With no drug, going on to the confirm screen only shows a toast.
		set.findViewById(R.id.btn_rightBottom).performClick();
		assertEquals("请至少添加一种药品", ShadowToast.getTextOfLatestToast());
		// btn_leftBottom starts hand search again for the same patient and closes the drug list.
		set.findViewById(R.id.btn_leftBottom).performClick();
		Intent more = Screens.started(set, HandInputDrugActivity.class);
		assertEquals(RemindApp.patient().getOrderId().longValue(), more.getLongExtra("patientId", 0));
		assertTrue(set.isFinishing());
	}

	@Test
	public void confirmChecksItsInputAndTellsOfANetworkError() throws Exception {
		RemindConfirmActivity confirm = confirm(drugList("cv", "阿莫西林"));
		View ok = confirm.findViewById(R.id.btn_center);
		// The checks fail in turn: day count first, then times, then a drug for each time, then
		// the phone number. Each click shows the first check that fails.
		ok.performClick();
		assertEquals("请输入用药天数", ShadowToast.getTextOfLatestToast());
		confirm.findViewById(R.id.iv_plus).performClick();
		ok.performClick();
		assertEquals("请设置用药时间", ShadowToast.getTextOfLatestToast());
		// topBtn adds a fourth time row to the three the screen started with.
		confirm.findViewById(R.id.topBtn).performClick();
		RemindApp.layout();
		assertEquals(4, timeRows(confirm).getChildCount());
		for (int i = 0; i < 4; i++) {
			// Times 07:00 to 10:00 are set on the four rows with no drug ticked, so the check for
			// drugs fails on the first row.
			pickTime(timeRows(confirm).getChildAt(i).findViewById(R.id.tv_drugUseTime), 7 + i, 0);
		}
		ok.performClick();
		assertEquals("第1次：请选择要服用的药品", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 4; i++) {
			setRow(confirm, i, 7 + i, 0);
		}
		((EditText) confirm.findViewById(R.id.phoneNumET)).setText("12345");
		ok.performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// Rows 3 down to 1 are deleted, highest first so the indexes stay valid; the last row then
		// can't be deleted.
		for (int i = 3; i > 0; i--) {
			timeRows(confirm).getChildAt(i).findViewById(R.id.delBtn).performClick();
			RemindApp.layout();
		}
		timeRows(confirm).getChildAt(0).findViewById(R.id.delBtn).performClick();
		assertEquals("至少保留一次用药时间", ShadowToast.getTextOfLatestToast());
		assertEquals(1, timeRows(confirm).getChildCount());
		((EditText) confirm.findViewById(R.id.phoneNumET)).setText("");
		Backend.unreachable();
		try {
			ok.performClick();
			Screens.waitUntil(() -> Screens.texts(confirm).contains("网络连接失败，请检查网络设置"));
		} finally {
			// Restarted in finally, so a failed wait can't leave later tests without a server.
			Backend.start();
		}
		assertFalse(confirm.isFinishing());
		// The failed save leaves the screen open and schedules no alarm.
		assertEquals(0, RemindApp.alarms().size());
	}

	@Test
	public void addingATimeOnAConfirmScreenThatFailedToLoadAddsNoRow() throws Exception {
		DrugUseSetActivity set = drugList("ca", "阿莫西林");
		RemindConfirmActivity confirm;
		// The backend goes away before the confirm screen loads, so its load fails.
		Backend.unreachable();
		try {
			set.findViewById(R.id.btn_rightBottom).performClick();
			confirm = Screens.follow(set, RemindConfirmActivity.class);
			Screens.waitUntil(() -> Screens.texts(confirm).contains("网络连接失败，请检查网络设置"));
		} finally {
			Backend.start();
		}
		// With nothing loaded, topBtn adds no time row.
		confirm.findViewById(R.id.topBtn).performClick();
		RemindApp.layout();
		assertEquals(0, timeRows(confirm).getChildCount());
	}

	@Test
	public void defaultSettingsAreSavedAndFillTheNextReminder() throws Exception {
		DrugUseSetActivity set = drugList("df", "阿莫西林");
		RemindConfirmActivity confirm = confirm(set);
		confirm.findViewById(R.id.btn_leftBottom).performClick();
		DrugUseDefaultSetActivity defaults = Screens.follow(confirm, DrugUseDefaultSetActivity.class);
		// Three default times are set here; the next confirm screen is expected to start with
		// them.
		pickTime(defaults.findViewById(R.id.tv_firstDinner), 7, 30);
		pickTime(defaults.findViewById(R.id.tv_secondDinner), 12, 0);
		pickTime(defaults.findViewById(R.id.tv_thirdDinner), 18, 45);
		defaults.findViewById(R.id.duanxCB).performClick();
		defaults.findViewById(R.id.appInfoCB).performClick();
		defaults.findViewById(R.id.btn_leftBottom).performClick();
		// With no phone number the first save is refused with the phone toast; once a number is
		// typed, the save succeeds.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) defaults.findViewById(R.id.phoneNumET)).setText("13800000000");
		defaults.findViewById(R.id.btn_leftBottom).performClick();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertTrue(defaults.isFinishing());
		// A new confirm screen from the same drug list shows the saved phone number and the three
		// default times.
		RemindConfirmActivity next = confirm(set);
		assertEquals("13800000000", ((EditText) next.findViewById(R.id.phoneNumET)).getText().toString());
		String[] times = {"07:30", "12:00", "18:45"};
		for (int i = 0; i < 3; i++) {
			assertEquals(times[i], ((TextView) timeRows(next).getChildAt(i).findViewById(R.id.tv_drugUseTime)).getText().toString());
		}
		next.findViewById(R.id.btn_leftBottom).performClick();
		DrugUseDefaultSetActivity again = Screens.follow(next, DrugUseDefaultSetActivity.class);
		// Reopened defaults keep the two boxes ticked above, while bellCB stays unticked.
		assertTrue(((CheckBox) again.findViewById(R.id.duanxCB)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.bellCB)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.appInfoCB)).isChecked());
	}
}
