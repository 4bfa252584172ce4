/*
 * Covers the member-info screen: adding a family member from Settings with a camera photo, editing
 * the account owner with a cropped album picture, and the photo panel when no storage card is
 * mounted. setUp starts the backend, marks external storage as mounted and installs PhoneMedia, so
 * camera, album and crop requests can be answered. Results are checked on the server through
 * PatientApi, whose members come back as ShopOrder. Buyer name holds the nickname and remark text
 * the photo URL. patient(index) reads the server's list in order, with the owner first.
 */
package com.alnovan.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.alnovan.android.R;
import com.alnovan.android.activity.UserCenterActivity;
import com.alnovan.android.api.PatientApi;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.PhoneMedia;
import com.alnovan.android.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Member info, adding a family member with a photo from the camera and editing one with an album picture. */
@RunWith(RobolectricTestRunner.class)
public class MemberInfoTest {

	@Before
	public void setUp() {
		Backend.start();
		// Mounted by default; withoutACardThePhotoPanelOnlyAsksForOne overrides this after setUp
		// has run.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhoneMedia.install();
	}

	@Test
	public void addAMemberWithACameraPhotoFromSettings() throws Exception {
		Screens.logInAtStart();
		Activity set = SettingsTest.settings();
		set.findViewById(R.id.set_userCenter).performClick();
		// Settings starts the member screen for a result, so the intent is taken from the
		// for-result record.
		Activity member = Screens.open(shadowOf(set).getNextStartedActivityForResult().intent);
		assertEquals("成员资料", Screens.text(member, R.id.topBarTextView));
		member.findViewById(R.id.topBtn).performClick();
		// Saving checks the nickname first and then the age, before anything is sent.
		assertEquals("请填写昵称！", ShadowToast.getTextOfLatestToast());
		Screens.type(member, R.id.nickName, "小明");
		member.findViewById(R.id.topBtn).performClick();
		assertEquals("请填写年龄！", ShadowToast.getTextOfLatestToast());

		Screens.type(member, R.id.age, "8");
		Screens.type(member, R.id.patientName, "王小明");
		// The female choice is expected back from the server as getPaidAt 2, and the real name as
		// getOrderSn.
		member.findViewById(R.id.v_female).performClick();
		member.findViewById(R.id.setPhoto).performClick();
		// Tapping the photo shows the choose panel. Answering the camera intent with no data
		// closes the panel and leaves a bitmap in the photo view.
		assertEquals(View.VISIBLE, member.findViewById(R.id.choosePhoneRl).getVisibility());
		member.findViewById(R.id.photograph).performClick();
		PhoneMedia.answer(member, MediaStore.ACTION_IMAGE_CAPTURE, null);
		assertEquals(View.GONE, member.findViewById(R.id.choosePhoneRl).getVisibility());
		assertTrue(((ImageView) member.findViewById(R.id.setPhoto)).getDrawable() instanceof BitmapDrawable);

		member.findViewById(R.id.topBtn).performClick();
		Screens.waitUntil(() -> member.isFinishing());
		assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
		// The new member is at index 1, after the owner at index 0.
		ShopOrder added = patient(1);
		assertEquals("小明", added.getBuyerName());
		// A URL under files/head/<number>/<number>.jpg shows the photo was uploaded to the server,
		// not only shown on screen.
		assertTrue(added.getRemarkText(), added.getRemarkText().matches("http://.*/files/head/\\d+/\\d+\\.jpg"));
		ShopOrder info = PatientApi.getPatientInfo(String.valueOf(added.getOrderId()), Screens.user());
		assertEquals(Long.valueOf(2), info.getPaidAt());
		assertEquals("王小明", info.getOrderSn());
		// The local patient table must also hold two members for this login.
		assertEquals(2, DaoFactory.getPatientDao(member).queryByLoginName(Screens.user().getGroupName()).size());
	}

	@Test
	public void editTheOwnerWithAnAlbumPicture() throws Exception {
		String name = Screens.logInAtStart();
		long ownerId = patient(0).getOrderId();
		// isOwner 1, position 0 and modifyType 2 open the edit path for the owner. The nickname
		// field showing the login name proves the owner's data has loaded.
		Activity member = Screens.open(new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)
				.putExtra("patientId", String.valueOf(ownerId)).putExtra("isOwner", 1)
				.putExtra("position", 0).putExtra("modifyType", 2));
		Screens.waitUntil(() -> name.equals(Screens.text(member, R.id.nickName)));

		member.findViewById(R.id.setPhoto).performClick();
		member.findViewById(R.id.fromSd).performClick();
		Intent album = Screens.next(member);
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// The album answers with an empty intent. The screen then asks for a crop, which is
		// answered with the cropped flag, and the panel closes.
		shadowOf(member).receiveResult(album, Activity.RESULT_OK, new Intent());
		PhoneMedia.answer(member, "com.android.camera.action.CROP", new Intent().putExtra("cropped", true));
		assertEquals(View.GONE, member.findViewById(R.id.choosePhoneRl).getVisibility());

		Screens.type(member, R.id.nickName, "老王");
		Screens.type(member, R.id.age, "60");
		member.findViewById(R.id.topBtn).performClick();
		Screens.waitUntil(() -> member.isFinishing());
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
		// Saving finishes with result code 75 and returns the position it was given, 0, in the
		// result intent.
		assertEquals(75, shadowOf(member).getResultCode());
		assertEquals(0, shadowOf(member).getResultIntent().getIntExtra("position", -1));
		ShopOrder owner = patient(0);
		assertEquals("老王", owner.getBuyerName());
		assertTrue(owner.getRemarkText(), owner.getRemarkText().matches("http://.*/files/head/\\d+/\\d+\\.jpg"));
	}

	@Test
	public void withoutACardThePhotoPanelOnlyAsksForOne() throws Exception {
		// Set after setUp had mounted the card, so this test alone runs without one.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Screens.signIn();
		Activity member = Screens.open(new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class));
		member.findViewById(R.id.setPhoto).performClick();
		// Without a card the camera choice only toasts, and the album choice starts nothing.
		// Cancel hides the panel and the screen stays open.
		member.findViewById(R.id.photograph).performClick();
		assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());
		member.findViewById(R.id.fromSd).performClick();
		assertEquals(null, shadowOf(member).getNextStartedActivity());
		member.findViewById(R.id.phoneCancel).performClick();
		assertEquals(View.GONE, member.findViewById(R.id.choosePhoneRl).getVisibility());
		assertFalse(member.isFinishing());
	}

	/** The user's family member at that position, as the server lists them. */
	private static ShopOrder patient(int index) throws Exception {
		// The server's list is read afresh on each call, so it reflects changes just saved.
		List members = PatientApi.listPatients(Screens.user());
		return (ShopOrder) members.get(index);
	}
}
