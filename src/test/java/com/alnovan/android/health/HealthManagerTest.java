/*
 * These tests cover the health manager's records tab: the member tiles along its top, the paged
 * record list, deleting a record and opening a record's reminder. Each test signs in a new user
 * and seeds members or records straight through the server APIs in HealthApp. It then opens tab 0,
 * so the screen loads what was seeded. Rows are built from the adapter Screens.rows returns, and
 * the record list is reached through a field of the PullDownListView that wraps it. Server state
 * is rechecked by reloading, either by tapping a member tile or by pulling the list down.
 */
package com.alnovan.android.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.HealthManagerActivity;
import com.alnovan.android.activity.HealthManagerTabActivity;
import com.alnovan.android.activity.HomeActivity;
import com.alnovan.android.activity.MedicalReportActivity;
import com.alnovan.android.activity.RemindConfirmActivity;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.api.UserApi;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The health manager and a family member's diagnosis records. */
@RunWith(RobolectricTestRunner.class)
public class HealthManagerTest {

	/**
	 * The records live in the ListView held by the pull-down widget, not in the widget itself.
	 */
	private static ListView list(HealthManagerActivity records) {
		return ((PullDownListView) records.findViewById(R.id.sreach_list)).listView;
	}

	@Test
	public void homeOpensTheTwoTabsAndBackReturnsHome() throws Exception {
		HealthManagerTabActivity tabs = HealthApp.healthManager("hm");
		HealthManagerActivity records = (HealthManagerActivity) Screens.tab(tabs, 0);
		HealthApp.settle();
		LinearLayout tiles = (LinearLayout) records.findViewById(R.id.remindUserList);
		// A fresh user has one member, the owner, so there is one tile. The tile's second child
		// holds the name, which must equal the user's group name.
		assertEquals(1, tiles.getChildCount());
		assertEquals(Screens.user().getGroupName(), ((TextView) ((ViewGroup) tiles.getChildAt(0)).getChildAt(1)).getText());
		assertTrue(Screens.tab(tabs, 1) instanceof MedicalReportActivity);
		HealthApp.settle();
		// Back on the tab screen both finishes it and starts Home.
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(tabs.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aMembersRecordsListAndFollowTheTappedMember() throws Exception {
		// The child member is added before the launch screen runs, so the login it performs stores
		// both members and the records tab shows two tiles.
		Backend.signIn(RuntimeEnvironment.getApplication(), "rec" + System.nanoTime());
		ShopOrder child = new ShopOrder();
		child.setBuyerName("小明");
		UserApi.addPatient(child, Screens.user(), null);
		HealthManagerTabActivity tabs = HealthApp.healthManager(HealthApp.launch());
		Long owner = HealthApp.members().get(0).getOrderId();
		HealthApp.uploadRecord(owner, "2024-03-01");
		HealthApp.uploadRecord(owner, "2024-04-01");
		HealthManagerActivity records = (HealthManagerActivity) Screens.tab(tabs, 0);
		HealthApp.settle();
		ListAdapter rows = Screens.rows(list(records));
		// Two uploads give two rows, newest first, so row 0 is the 2024-04-01 record. Its reminder
		// button is GONE because the record was not made from a drug reminder.
		assertEquals(2, rows.getCount());
		View row = rows.getView(0, null, list(records));
		assertEquals("感冒", ((TextView) row.findViewById(R.id.diseaseNameTv)).getText().toString());
		assertEquals("发热", ((TextView) row.findViewById(R.id.symptomValueTv)).getText().toString());
		assertEquals("2024-04-01", ((TextView) row.findViewById(R.id.dateTv)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.remindBtn).getVisibility());

		LinearLayout tiles = (LinearLayout) records.findViewById(R.id.remindUserList);
		// Tile 1 is the child, who has no records: the screen toasts noSearchResult and hides the
		// list (INVISIBLE). Tapping the owner's tile then reloads both rows and makes the owner
		// the screen's current patient.
		tiles.getChildAt(1).performClick();
		HealthApp.settle();
		assertEquals(records.getString(R.string.noSearchResult), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, records.findViewById(R.id.sreach_list).getVisibility());
		tiles.getChildAt(0).performClick();
		HealthApp.settle();
		assertEquals(2, Screens.rows(list(records)).getCount());
		assertEquals(owner, records.getPatientId());
	}

	@Test
	public void deletingARecordRemovesItHereAndOnTheServer() throws Exception {
		HealthManagerTabActivity tabs = HealthApp.healthManager("del");
		Long owner = HealthApp.members().get(0).getOrderId();
		HealthApp.uploadRecord(owner, "2024-03-01");
		HealthApp.uploadRecord(owner, "2024-04-01");
		HealthManagerActivity records = (HealthManagerActivity) Screens.tab(tabs, 0);
		HealthApp.settle();
		// Deletes row 0, the 2024-04-01 record. After the success toast the row count drops to 1
		// straight away.
		Screens.rows(list(records)).getView(0, null, list(records)).findViewById(R.id.iv_del).performClick();
		HealthApp.settle();
		assertEquals(records.getString(R.string.msg_user_success_operate), ShadowToast.getTextOfLatestToast());
		assertEquals(1, Screens.rows(list(records)).getCount());
		((LinearLayout) records.findViewById(R.id.remindUserList)).getChildAt(0).performClick();
		HealthApp.settle();
		// The tile tap above reloaded the list from the server, and only the 2024-03-01 record is
		// left, so the delete reached the server as well.
		ListAdapter rows = Screens.rows(list(records));
		assertEquals(1, rows.getCount());
		assertEquals("2024-03-01", ((TextView) rows.getView(0, null, list(records)).findViewById(R.id.dateTv)).getText().toString());
	}

	@Test
	public void aRecordFromAReminderOpensItsReminder() throws Exception {
		HealthManagerTabActivity tabs = HealthApp.healthManager("rem");
		Long owner = HealthApp.members().get(0).getOrderId();
		Long remindId = HealthApp.remindRecord(owner);
		HealthManagerActivity records = (HealthManagerActivity) Screens.tab(tabs, 0);
		HealthApp.settle();
		View row = Screens.rows(list(records)).getView(0, null, list(records));
		// The row shows the full name the server gives for the reminder's drug 102.
		assertEquals("布洛芬缓释胶囊", ((TextView) row.findViewById(R.id.drugUseContentTv)).getText().toString());
		row.findViewById(R.id.remindBtn).performClick();
		// peekNextStartedActivity leaves the intent queued, so Screens.follow can still take it
		// and open the reminder confirmation. The row put the remindId and patientId extras into
		// that intent.
		Intent intent = shadowOf(records).peekNextStartedActivity();
		assertEquals(remindId, intent.getSerializableExtra("remindId"));
		assertEquals(owner, intent.getSerializableExtra("patientId"));
		Screens.follow(records, RemindConfirmActivity.class);
		HealthApp.settle();
	}

	@Test
	public void recordsComeTenAPageAndMoreLoadsTheRest() throws Exception {
		HealthManagerTabActivity tabs = HealthApp.healthManager("paged");
		Long owner = HealthApp.members().get(0).getOrderId();
		// Eleven records dated 2024-01-1 to 2024-01-11, one more than a page of ten.
		for (int day = 1; day <= 11; day++) {
			HealthApp.uploadRecord(owner, "2024-01-" + day);
		}
		HealthManagerActivity records = (HealthManagerActivity) Screens.tab(tabs, 0);
		HealthApp.settle();
		ListView list = list(records);
		assertEquals(10, Screens.rows(list).getCount());
		// The footer is the last item of the list's own adapter, which counts more items than the
		// record rows do. Its first child is the load-more control, which is visible while records
		// remain.
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals(View.VISIBLE, footer.getChildAt(0).getVisibility());
		footer.getChildAt(0).performClick();
		// Loading more runs in the background, so the test polls every 20 ms until the eleventh
		// row arrives. That row is the first upload, 2024-01-1, at the end of the newest-first
		// list. The load-more control then hides because nothing is left.
		Screens.waitUntil(Duration.ofMillis(20), () -> Screens.rows(list).getCount() == 11);
		assertEquals("2024-01-1", ((TextView) Screens.rows(list).getView(10, null, list).findViewById(R.id.dateTv)).getText().toString());
		assertEquals(View.GONE, footer.getChildAt(0).getVisibility());

		// A twelfth record and a pull-down refresh reset the list to its first page: ten rows
		// again, with the new 2024-02-01 record on top. The load-more control shows again, since
		// two of the twelve records lie past the page.
		HealthApp.uploadRecord(owner, "2024-02-01");
		Screens.pullDown((PullDownListView) records.findViewById(R.id.sreach_list));
		Screens.waitUntil(Duration.ofMillis(20), () -> Screens.rows(list).getCount() == 10);
		assertEquals("2024-02-01", ((TextView) Screens.rows(list).getView(0, null, list).findViewById(R.id.dateTv)).getText().toString());
		assertEquals(View.VISIBLE, footer.getChildAt(0).getVisibility());
	}
}
