/*
 * These tests cover the family member list, reached from Home through the personal centre: adding,
 * renaming and deleting members, and adding one after the list failed to load. Adds and edits go
 * through the member form that a button on the list opens. save fills that form, submits it and
 * hands its result back to the list. Each change is checked in the list; in the main test it is
 * also checked on the server and in the local patient store.
 */
package com.alnovan.android.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.FamilyMembersActivity;
import com.alnovan.android.activity.HomeActivity;
import com.alnovan.android.activity.PersonalCenterActivity;
import com.alnovan.android.activity.UserCenterActivity;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Family members: add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

	/**
	 * Builds a new view for the position from the adapter, so it reflects the adapter's current
	 * data.
	 */
	private static View row(FamilyMembersActivity members, int position) {
		ListView list = (ListView) members.findViewById(R.id.familyMemberList);
		return list.getAdapter().getView(position, null, list);
	}

	private static String name(FamilyMembersActivity members, int position) {
		return ((TextView) row(members, position).findViewById(R.id.sysSetMenuName)).getText().toString();
	}

	/** Fills the member form as a user does and saves it; returns the form's result to the list. */
	private static void save(FamilyMembersActivity members, String nickname) throws Exception {
		// The form must already have been started by a click on the list, either its top button or
		// a row's modify button; this follows that started intent.
		UserCenterActivity form = Screens.follow(members, UserCenterActivity.class);
		((EditText) form.findViewById(R.id.nickName)).setText(nickname);
		((EditText) form.findViewById(R.id.age)).setText("8");
		form.findViewById(R.id.topBtn).performClick();
		HealthApp.settle();
		// Hands the form's result back to the list screen, as returning from the form would.
		Screens.giveBack(form, members);
	}

	/** Home → 我的 → the personal centre, its family button pressed. */
	private static PersonalCenterActivity familyPressed(String name) throws Exception {
		HomeActivity home = HealthApp.home(name);
		home.findViewById(R.id.ib_my).performClick();
		PersonalCenterActivity centre = Screens.follow(home, PersonalCenterActivity.class);
		HealthApp.settle();
		centre.findViewById(R.id.pc_family).performClick();
		return centre;
	}

	@Test
	public void membersAreAddedRenamedAndDeleted() throws Exception {
		PersonalCenterActivity centre = familyPressed("family");
		FamilyMembersActivity members = Screens.follow(centre, FamilyMembersActivity.class);
		HealthApp.settle();
		ListView list = (ListView) members.findViewById(R.id.familyMemberList);
		assertEquals(1, list.getAdapter().getCount());
		// At first the only row is the owner's, and its delete button is INVISIBLE.
		assertEquals(View.INVISIBLE, row(members, 0).findViewById(R.id.delBtn).getVisibility());

		members.findViewById(R.id.topBtn).performClick();
		save(members, "小红");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("小红", name(members, 1));

		row(members, 1).findViewById(R.id.modifyBtn).performClick();
		save(members, "小红红");
		assertEquals("小红红", name(members, 1));
		// The rename is checked on the server too: member 1 there carries the new name.
		assertEquals("小红红", HealthApp.members().get(1).getBuyerName());

		row(members, 1).findViewById(R.id.delBtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(members.getString(R.string.msg_user_delete_patient), shadowOf(confirm).getMessage().toString());
		// Deleting asks for confirmation first. The positive button confirms, and idling the main
		// looper lets the delete and the list update run.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, HealthApp.members().size());
		// The delete must show in all three places: the list, the server's member list and the
		// local patient store for the login name.
		assertEquals(1, DaoFactory.getPatientDao(members).queryByLoginName(Screens.user().getGroupName()).size());
	}

	@Test
	public void aMemberAddedAfterTheListFailedToLoadIsListed() throws Exception {
		PersonalCenterActivity centre = familyPressed("famfail");
		// The server is cut before the list opens so that its load fails. It is restarted in
		// finally so the save that follows can reach it.
		Backend.unreachable();
		FamilyMembersActivity members;
		try {
			members = Screens.follow(centre, FamilyMembersActivity.class);
			HealthApp.settle();
		} finally {
			Backend.start();
		}
		members.findViewById(R.id.topBtn).performClick();
		save(members, "小明");
		// Expects the new member as the first row, the position the owner's row takes after a
		// successful load.
		assertEquals("小明", name(members, 0));
	}
}
