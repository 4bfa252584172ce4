package com.alnovan.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnovan.android.common.Md5Util;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registration and login through UserApi against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

	@Before
	public void startServer() {
		Backend.start();
	}

	private static OrderGroup user(String name, String password) {
		OrderGroup user = new OrderGroup();
		user.setGroupName(name);
		user.setGroupCode(Md5Util.md5(password));
		return user;
	}

	private static String freshName() {
		return "u" + Long.toString(System.nanoTime(), 36);
	}

	@Test
	public void registeredUserLogsInAndGetsHimselfAsFamilyMember() throws Exception {
		String name = freshName();
		assertEquals(1, UserApi.register(user(name, "pass1234"), 120.15, 30.27));

		OrderGroup login = user(name, "pass1234");
		assertTrue(UserApi.login(login, "registration-id"));
		ShopOrder owner = (ShopOrder) login.getItems().get(0);
		assertEquals(1, login.getItems().size());
		assertEquals(name, owner.getBuyerName());
		assertEquals(0, owner.getOrderStatus());
		assertEquals("0", owner.getReceiverPhone());
	}

	@Test
	public void wrongPasswordAndUnknownNameAreRefused() throws Exception {
		String name = freshName();
		UserApi.register(user(name, "pass1234"), 120.15, 30.27);

		OrderGroup wrongPassword = user(name, "pass9999");
		assertFalse(UserApi.login(wrongPassword, ""));
		assertTrue(wrongPassword.getItems().isEmpty());
		assertFalse(UserApi.login(user(freshName(), "pass1234"), ""));
	}

	@Test
	public void secondRegistrationOfATakenNameAnswers2() throws Exception {
		String name = freshName();
		assertEquals(1, UserApi.register(user(name, "pass1234"), 120.15, 30.27));
		assertEquals(2, UserApi.register(user(name, "other123"), 120.15, 30.27));
		assertTrue(UserApi.login(user(name, "pass1234"), ""));
	}
}
