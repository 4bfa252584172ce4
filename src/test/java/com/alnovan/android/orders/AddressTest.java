/*
 * Robolectric tests walk the address screens as a user would: log in, go through the personal
 * centre and settings menus to the address list, then add, edit or delete entries through the form
 * and the confirmation dialog. Where it applies, each outcome is checked three ways: the toast
 * text, the rows of the list adapter, and the server's copy fetched with AddressApi. Form
 * activities are waited on until they finish, and their result is then handed back to the list
 * with giveBack before the list is read again. One test makes the server unreachable and restores
 * it in a finally block.
 */
package com.alnovan.android.orders;

import static com.alnovan.android.orders.OrdersUi.logIn;
import static com.alnovan.android.testing.Screens.follow;
import static com.alnovan.android.testing.Screens.giveBack;
import static com.alnovan.android.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alnovan.android.R;
import com.alnovan.android.activity.AddAddressActivity;
import com.alnovan.android.activity.AddressActivity;
import com.alnovan.android.activity.LoginActivity;
import com.alnovan.android.activity.MySetActivity;
import com.alnovan.android.activity.PersonalCenterActivity;
import com.alnovan.android.activity.SelectAddressActivity;
import com.alnovan.android.api.AddressApi;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ProfileDetail;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The address list, deleting, adding and editing an address. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/** Login → personal centre → settings → addresses, as the menus lead there. */
	private static AddressActivity openAddresses(LoginActivity login) throws Exception {
		// The first item of each menu is clicked. Item 0 of the personal centre's set menu leads
		// to settings, and item 0 of settings leads to the address list, so reordering either menu
		// breaks this path.
		PersonalCenterActivity centre = follow(login, PersonalCenterActivity.class);
		ListView setMenu = (ListView) centre.findViewById(R.id.pc_setMenu);
		setMenu.performItemClick(null, 0, 0);
		MySetActivity set = follow(centre, MySetActivity.class);
		ListView menu = (ListView) set.findViewById(R.id.setMenulistviewOne);
		menu.performItemClick(null, 0, 0);
		return follow(set, AddressActivity.class);
	}

	private static List<ProfileDetail> serverAddresses() throws Exception {
		OrderGroup user = Screens.user();
		// The server reply is a map, and its addressList entry is cast without a check to a list
		// of ProfileDetail records.
		return (List<ProfileDetail>) AddressApi.queryAddresses(user).get("addressList");
	}

	/** A registered user with one address on the server, logged in. */
	private static LoginActivity userWithOneAddress(String name) throws Exception {
		OrderGroup user = OrdersUi.register(name);
		// The record is put on the server directly rather than through the form, so the list shows
		// one row on its first load. addThenEditAnAddress reads the receiver name back with
		// getEmail, the same field that holds the name here.
		ProfileDetail home = new ProfileDetail();
		home.setCity("解放路1号");
		home.setEmail("王五");
		home.setGender("13900002222");
		home.setRealName("120.16");
		home.setSignature("30.26");
		home.setMobile("0");
		// The add must answer rs equal to 1, or the setup fails here before any screen opens.
		assertEquals("1", AddressApi.addAddress(user, home).get("rs").toString());
		return OrdersUi.logIn(user);
	}

	/**
	 * Fills only the three text fields, so every other control on the form keeps its default.
	 */
	private static void type(AddAddressActivity form, String phone, String name, String address) {
		((EditText) form.findViewById(R.id.receivePhone)).setText(phone);
		((EditText) form.findViewById(R.id.reciveName)).setText(name);
		((EditText) form.findViewById(R.id.reciveAddress)).setText(address);
	}

	@Test
	public void addThenEditAnAddress() throws Exception {
		AddressActivity list = openAddresses(logIn("addr"));
		// A new user starts with no addresses, so the list shows the no-result text.
		assertTrue(Screens.texts(list).contains(list.getString(R.string.noSearchResult)));

		list.findViewById(R.id.topBtn).performClick();
		AddAddressActivity form = follow(list, AddAddressActivity.class);
		type(form, "13800001111", "张三", "延安路100号");
		((CheckBox) form.findViewById(R.id.isDefault)).setChecked(true);
		form.findViewById(R.id.saveAddress).performClick();
		// waitUntil holds the test until the form is finishing, and only then is the success toast
		// checked.
		waitUntil(form::isFinishing);
		assertEquals(form.getString(R.string.save_addressInfo_success), ShadowToast.getTextOfLatestToast());
		// giveBack passes the finished form's result back to the list before its rows are read.
		giveBack(form, list);

		ListView rows = (ListView) list.findViewById(R.id.addressList);
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		// The row is built from the adapter with no convert view, and its texts are searched for
		// the name, the address and the phone.
		assertTrue(Screens.texts(row).contains("张三") && Screens.texts(row).contains("延安路100号") && Screens.texts(row).contains("13800001111"));

		row.findViewById(R.id.editAddress).performClick();
		// The edit button opens the same form, prefilled with the row's values.
		AddAddressActivity edit = follow(list, AddAddressActivity.class);
		assertEquals("张三", ((EditText) edit.findViewById(R.id.reciveName)).getText().toString());
		((EditText) edit.findViewById(R.id.reciveName)).setText("李四");
		edit.findViewById(R.id.saveAddress).performClick();
		waitUntil(edit::isFinishing);
		giveBack(edit, list);
		// The row is read again through a fresh getView, because the row built earlier is a
		// detached view and does not reflect the reload.
		assertTrue(Screens.texts(rows.getAdapter().getView(0, null, rows)).contains("李四"));

		List<ProfileDetail> stored = serverAddresses();
		assertEquals(1, stored.size());
		// The edit replaces the single record rather than adding one. The mobile field reads 1
		// after a save with the default box checked, while the directly stored record in the other
		// tests starts at 0.
		assertEquals("李四", stored.get(0).getEmail());
		assertEquals("1", stored.get(0).getMobile());
	}

	@Test
	public void deleteAnAddressAfterConfirming() throws Exception {
		AddressActivity list = openAddresses(userWithOneAddress("adel"));

		ListView rows = (ListView) list.findViewById(R.id.addressList);
		assertEquals(1, rows.getAdapter().getCount());
		// The delete button of a freshly built row opens a confirmation dialog, and its positive
		// button confirms the delete.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.delAddress).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait is on the adapter count, which drops to 0 once the list reloads after the
		// delete.
		waitUntil(() -> rows.getAdapter().getCount() == 0);
		assertEquals(list.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
		assertTrue(serverAddresses().isEmpty());
	}

	@Test
	public void savingAnEditAgainAfterANetworkErrorClosesTheForm() throws Exception {
		AddressActivity list = openAddresses(userWithOneAddress("aret"));
		ListView rows = (ListView) list.findViewById(R.id.addressList);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.editAddress).performClick();
		AddAddressActivity edit = follow(list, AddAddressActivity.class);
		((EditText) edit.findViewById(R.id.reciveName)).setText("李四");
		// Requests fail while the backend is unreachable. The finally block restores the server
		// even if the wait throws, so later code runs against a live backend.
		Backend.unreachable();
		try {
			edit.findViewById(R.id.saveAddress).performClick();
			// The network error appears as text on the form itself, and the form stays open so the
			// same save can be pressed again.
			waitUntil(() -> Screens.texts(edit).contains(edit.getString(R.string.msg_abnormal_net2work)));
		} finally {
			Backend.start();
		}
		edit.findViewById(R.id.saveAddress).performClick();
		waitUntil(edit::isFinishing);
		// The retry stores the edited name on the server.
		assertEquals("李四", serverAddresses().get(0).getEmail());
	}

	@Test
	public void addAnAddressWhileChoosingOneForAnOrder() throws Exception {
		logIn("adds");
		// as the order screen's "choose address" button opens it
		SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, new Intent()).setup().get();
		// With no addresses, the select screen shows the no-result toast. Waiting for that toast
		// makes sure the first load is done before the top button is pressed.
		waitUntil(() -> select.getString(R.string.noSearchResult).equals(ShadowToast.getTextOfLatestToast()));
		select.findViewById(R.id.topBtn).performClick();
		AddressActivity list = follow(select, AddressActivity.class);
		list.findViewById(R.id.topBtn).performClick();
		AddAddressActivity form = follow(list, AddAddressActivity.class);
		type(form, "13800003333", "赵六", "文三路5号");
		form.findViewById(R.id.saveAddress).performClick();
		waitUntil(form::isFinishing);
		giveBack(form, list);
		// The back key finishes the list. giveBack then returns its result to the select screen.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
		giveBack(list, select);
		ListView rows = (ListView) select.findViewById(R.id.lv_selectAddress);
		// The select list gets its adapter only later, so the test waits for it before reading row
		// 0.
		waitUntil(() -> rows.getAdapter() != null);
		assertTrue(Screens.texts(rows.getAdapter().getView(0, null, rows)).contains("文三路5号"));
	}

	@Test
	public void formRefusesAShortPhoneNumber() throws Exception {
		AddressActivity list = openAddresses(logIn("addv"));
		list.findViewById(R.id.topBtn).performClick();
		AddAddressActivity form = follow(list, AddAddressActivity.class);
		// Saving an empty form shows the incomplete-information toast first.
		form.findViewById(R.id.saveAddress).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(form.getString(R.string.complete_addressInfo_hint), ShadowToast.getTextOfLatestToast());
		// Ten digits, one fewer than the eleven used in the other tests, trigger the phone-number
		// error. The form stays open and nothing reaches the server.
		type(form, "1380000111", "张三", "延安路100号");
		form.findViewById(R.id.saveAddress).performClick();
		waitUntil(() -> form.getString(R.string.phonenum_error_hint).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		assertTrue(serverAddresses().isEmpty());
	}
}
