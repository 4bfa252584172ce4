/*
 * Robolectric tests of the reminder list and the screens its rows lead to. seed saves a reminder
 * through UyaoApi; seededList signs in and opens the list with that reminder; edit opens a row's
 * confirm screen; save confirms and waits for the alarms. Tests check row texts, paging by pull
 * and footer, the empty and offline texts, deleting, editing days, making a diagnosis record from
 * a reminder, and a ringing alarm's dialog and sound.
 */
package com.alnovan.android.remind;

import static com.alnovan.android.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alnovan.android.R;
import com.alnovan.android.activity.AlarmActivity;
import com.alnovan.android.activity.DiagnosisRecordInfoActivity;
import com.alnovan.android.activity.DiseaseNameSearchActivity;
import com.alnovan.android.activity.DrugInfoActivity;
import com.alnovan.android.activity.DrugToDiagnosisActivity;
import com.alnovan.android.activity.DrugUseRemindActivity;
import com.alnovan.android.activity.HomeActivity;
import com.alnovan.android.activity.RemindConfirmActivity;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.ShoppingCart;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;
import com.alnovan.android.widget.PullDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The reminder list, deleting, editing, a diagnosis record and a ringing alarm. */
@RunWith(RobolectricTestRunner.class)
public class ReminderListTest {

	/** A reminder saved for the user's own family member: 08:00 and 20:00, drug 101, 3 days. */
	static long seed() throws Exception {
		// Times go as "time,drugId" pairs joined by "|", then the day count "3", then the drug
		// ids; the returned map's remindId is the new reminder's id.
		return (Long) UyaoApi.saveRemind(RemindApp.patient().getOrderId(), 0L, Screens.user(),
				"08:00,101|20:00,101", "3", "", "101").get("remindId");
	}

	static View row(DrugUseRemindActivity list, int index) {
		ListView rows = ((PullDownListView) list.findViewById(R.id.sreach_list)).listView;
		// Only visible rows have child views, and the pull-down header takes adapter position 0,
		// so reminder i sits at position i + 1. Subtracting the first visible position gives the
		// child: index 0 with nothing scrolled is child 1.
		return rows.getChildAt(index + 1 - rows.getFirstVisiblePosition());
	}

	/** How many reminders the list holds. */
	static int rows(DrugUseRemindActivity list) {
		ListView rows = ((PullDownListView) list.findViewById(R.id.sreach_list)).listView;
		// The adapter's count, unlike row(), does not depend on which rows are laid out.
		return Screens.rows(rows).getCount();
	}

	/** Home, then the list with one seeded reminder. */
	static DrugUseRemindActivity seededList(String user) throws Exception {
		HomeActivity home = RemindApp.home(user);
		// seed runs after sign-in, since it needs the signed-in user and patient, and before the
		// list opens, so the first load includes the reminder.
		seed();
		return RemindApp.list(home);
	}

	/** The row's modify button, then the confirm screen once it has loaded the reminder. */
	static RemindConfirmActivity edit(DrugUseRemindActivity list, int index) throws Exception {
		row(list, index).findViewById(R.id.modifyBtn).performClick();
		RemindConfirmActivity confirm = Screens.follow(list, RemindConfirmActivity.class);
		Screens.waitUntil(() -> confirm.findViewById(R.id.contentSv).isShown());
		RemindApp.layout();
		return confirm;
	}

	/** OK on the confirm screen; waits until it has closed and the phone holds that many alarms. */
	static void save(RemindConfirmActivity confirm, DrugUseRemindActivity list, int alarms) throws Exception {
		confirm.findViewById(R.id.btn_center).performClick();
		// Alarms are scheduled only after the save, so their count is part of the wait's end
		// condition.
		Screens.waitUntil(() -> confirm.isFinishing() && RemindApp.alarms().size() == alarms);
		// Handing the result back lets the list reload before its rows are read.
		Screens.giveBack(confirm, list);
		RemindApp.layout();
	}

	@Test
	public void listShowsTheUsersReminders() throws Exception {
		DrugUseRemindActivity list = seededList("rl");
		View row = row(list, 0);
		assertEquals(RemindApp.patient().getBuyerName(), text(row, R.id.nicknameTv));
		assertEquals("有效", text(row, R.id.statusValueTv));
		assertEquals("重复3天", text(row, R.id.tv_number_of_repeat));
		assertEquals("每天2次", text(row, R.id.tv_number_of_times));
		assertEquals("转为诊疗记录", text(row, R.id.convertBtn));
	}

	@Test
	public void aPullReloadsTheFirstPageAndMoreRowsLoadFromTheFooter() throws Exception {
		HomeActivity home = RemindApp.home("rp");
		// Eleven reminders, one more than the ten rows of the first page checked below.
		for (int i = 0; i < 11; i++) {
			seed();
		}
		DrugUseRemindActivity list = RemindApp.list(home);
		assertEquals(10, rows(list));
		// A twelfth reminder is saved after the list has loaded; at 7 days it can be told apart
		// from the others.
		UyaoApi.saveRemind(RemindApp.patient().getOrderId(), 0L, Screens.user(), "09:00,102", "7", "", "102");
		PullDownListView pull = (PullDownListView) list.findViewById(R.id.sreach_list);
		Screens.pullDown(pull);
		// The pull reloads the first page only: still ten rows, now with the new reminder at the
		// top.
		assertEquals(10, rows(list));
		assertEquals("重复7天", text(row(list, 0), R.id.tv_number_of_repeat));
		// Scrolling to position 10 brings the footer into view, so find, which skips views that
		// aren't shown, can reach its "更多" text.
		pull.listView.setSelection(10);
		RemindApp.layout();
		RemindApp.find(pull, "更多").performClick();
		// Two seconds of the main looper let the next page load, after which all twelve reminders
		// are listed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(12, rows(list));
	}

	@Test
	public void emptyListOrNoConnectionSaysSo() throws Exception {
		HomeActivity home = RemindApp.home("re");
		assertTrue(Screens.texts(RemindApp.list(home)).contains("没有找到相关结果"));
		// The same Home opens the list a second time, now with the server gone.
		Backend.unreachable();
		try {
			assertTrue(Screens.texts(RemindApp.list(home)).contains("网络连接失败，请检查网络设置"));
		} finally {
			Backend.start();
		}
	}

	@Test
	public void deleteRemovesTheRowTheReminderAndItsAlarms() throws Exception {
		DrugUseRemindActivity list = seededList("rd");
		// Saving the seeded reminder unchanged schedules its alarms: 2 times × 3 days = 6.
		save(edit(list, 0), list, 6);
		row(list, 0).findViewById(R.id.delBtn).performClick();
		Screens.waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, RemindApp.alarms().size());
		assertEquals(0, rows(list));
		// The server's totalCnt is 0 as well, not just the list.
		assertEquals(0, UyaoApi.getRemindList(Screens.user(), new HashMap(), 10, 1).get("totalCnt"));
	}

	@Test
	public void editedDaysShowInTheListAndReplaceTheOldAlarms() throws Exception {
		DrugUseRemindActivity list = seededList("ed");
		RemindConfirmActivity confirm = edit(list, 0);
		assertEquals("3", ((EditText) confirm.findViewById(R.id.setNumOfDayET)).getText().toString());
		// The edit screen has loaded the saved reminder: 3 days, and 20:00 on the second time row.
		assertEquals("20:00", text(NewReminderTest.timeRows(confirm).getChildAt(1), R.id.tv_drugUseTime));
		((ViewGroup) NewReminderTest.timeRows(confirm).getChildAt(0).findViewById(R.id.remindConfirmTL)).getChildAt(0).performClick();
		Intent drug = Screens.started(confirm, DrugInfoActivity.class);
		assertEquals("阿莫西林胶囊", ((GoodsDetail) drug.getSerializableExtra("drugInfo")).getGoodsName());
		save(confirm, list, 6);
		confirm = edit(list, 0);
		confirm.findViewById(R.id.iv_minus).performClick();
		confirm.findViewById(R.id.iv_minus).performClick();
		// Two iv_minus clicks take 3 days to 1, so the six old alarms are replaced by 2 × 1 = 2.
		save(confirm, list, 2);
		assertEquals("[08:00, 20:00]", RemindApp.times(RemindApp.alarms()).toString());
		assertEquals("重复1天", text(row(list, 0), R.id.tv_number_of_repeat));
		ShoppingCart saved = UyaoApi.getRemind(Screens.user(), remindId());
		// The saved reminder's getInvoiceType holds the new day count "1".
		assertEquals("1", saved.getInvoiceType());
	}

	@Test
	public void editingTicksOnlyTheDrugsOfTheTimeWhenOneIdHoldsAnother() throws Exception {
		HomeActivity home = RemindApp.home("ri");
		long own;
		do { // the user's own drugs until one's id holds drug 101's, as 1011 or 1101 does
			own = UyaoApi.addTempDrug(Screens.user(), "自备药", null).getGoodsId();
		} while (!String.valueOf(own).contains("101"));
		// The reminder holds drugs 101 and own, but only own is set at 08:00, although own's id
		// contains "101".
		UyaoApi.saveRemind(RemindApp.patient().getOrderId(), 0L, Screens.user(), "08:00," + own, "3", "", "101," + own);
		RemindConfirmActivity confirm = edit(RemindApp.list(home), 0);
		ViewGroup drugs = (ViewGroup) NewReminderTest.timeRows(confirm).getChildAt(0).findViewById(R.id.remindConfirmTL);
		for (int i = 0; i < drugs.getChildCount(); i++) {
			CheckBox box = (CheckBox) ((ViewGroup) drugs.getChildAt(i)).getChildAt(0);
			// Each box's tag is its drug id, and only the box tagged own may be ticked; the tag
			// also serves as the failure message.
			assertEquals(box.getTag().toString(), box.getTag().equals(own), box.isChecked());
		}
	}

	/**
	 * The id of the first reminder on the server's first page, the only reminder in the test that
	 * calls it.
	 */
	private static Long remindId() throws Exception {
		List<?> rows = (List<?>) UyaoApi.getRemindList(Screens.user(), new HashMap(), 10, 1).get("remindList");
		return ((ShoppingCart) rows.get(0)).getCartId();
	}

	@Test
	public void diagnosisRecordIsMadeFromAReminderAndOpensAfterwards() throws Exception {
		DrugUseRemindActivity list = seededList("rg");
		row(list, 0).findViewById(R.id.convertBtn).performClick();
		DrugToDiagnosisActivity record = Screens.follow(list, DrugToDiagnosisActivity.class);
		((EditText) record.findViewById(R.id.searchEt)).setText("感冒");
		record.findViewById(R.id.browserBtn).performClick();
		DiseaseNameSearchActivity diseases = Screens.follow(record, DiseaseNameSearchActivity.class);
		ListView found = ((PullDownListView) diseases.findViewById(R.id.sreach_list)).listView;
		// More than two children means the header and at least one result are drawn; child 1 is
		// the first result.
		Screens.waitUntil(() -> found.getChildCount() > 2);
		found.performItemClick(found.getChildAt(1), 1, 1);
		assertTrue(diseases.isFinishing());
		Screens.giveBack(diseases, record);
		ViewGroup symptoms = (ViewGroup) record.findViewById(R.id.symptomSelRL);
		// The chosen disease's symptoms appear in symptomSelRL after the search screen has handed
		// its result back; the first one is clicked.
		Screens.waitUntil(() -> symptoms.getChildCount() > 0);
		symptoms.getChildAt(0).performClick();
		record.findViewById(R.id.btn_rightBottom).performClick();
		Screens.waitUntil(record::isFinishing);
		Screens.giveBack(record, list);
		RemindApp.layout();
		// Once a record exists, the row's button offers to view it.
		assertEquals("查看诊疗记录", text(row(list, 0), R.id.convertBtn));
		row(list, 0).findViewById(R.id.convertBtn).performClick();
		Intent info = Screens.started(list, DiagnosisRecordInfoActivity.class);
		// The list opens the record with the same hbjlId the record screen returned as its result.
		assertEquals(shadowOf(record).getResultIntent().getLongExtra("hbjlId", 0), info.getLongExtra("hbjlId", 0L));
		DiagnosisRecordInfoActivity shown = Screens.open(DiagnosisRecordInfoActivity.class, info);
		Screens.waitUntil(() -> Screens.texts(shown).contains("感冒"));
	}

	@Test
	public void alarmOfASavedReminderRingsListsTheDrugAndStops() throws Exception {
		DrugUseRemindActivity list = seededList("ra");
		save(edit(list, 0), list, 6);
		// Both alarm sounds get 500 ms media info under their resource URIs, so the shadow player
		// can prepare and play them.
		String app = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
		for (int sound : new int[] {R.raw.alarm_one, R.raw.alarm_two}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app + sound), new ShadowMediaPlayer.MediaInfo(500, 0));
		}
		List<MediaPlayer> sounds = new ArrayList<MediaPlayer>();
		// Every player the app creates is recorded in order: the first ring uses sounds[0], the
		// second sounds[1].
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
		ScheduledAlarm alarm = RemindApp.alarms().get(0);
		// Firing the first scheduled alarm makes the app start a screen; that intent is then used
		// to open AlarmActivity.
		shadowOf((android.app.AlarmManager) list.getSystemService(android.content.Context.ALARM_SERVICE)).fireAlarm(alarm);
		Intent fired = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AlarmActivity ringing = Screens.open(AlarmActivity.class, fired);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提醒，请吃以下药品", shadowOf(dialog).getTitle().toString());
		assertEquals("阿莫西林胶囊\r\n", shadowOf(dialog).getMessage().toString());
		// The sound loops until the dialog is dismissed.
		assertTrue(sounds.get(0).isPlaying() && sounds.get(0).isLooping());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertFalse(sounds.get(0).isPlaying());
		assertTrue(ringing.isFinishing());
		AlarmActivity again = Screens.open(AlarmActivity.class, fired); // the back key, in place of the button
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		Screens.idle();
		// The second opening made a second player, and the back key stops that one too.
		assertFalse(sounds.get(1).isPlaying());
		assertTrue(again.isFinishing());
	}
}
