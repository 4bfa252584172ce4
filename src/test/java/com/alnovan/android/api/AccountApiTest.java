package com.alnovan.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnovan.android.common.FileUtils;
import com.alnovan.android.domain.AppVersion;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ProfileDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Addresses, feedback, integral, app update and the home banner against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

	private static ProfileDetail address(String text, String tel, String isDefault) {
		ProfileDetail address = new ProfileDetail();
		address.setCity(text);
		address.setEmail("张三");
		address.setGender(tel);
		address.setRealName("120.1683");
		address.setSignature("30.2596");
		address.setMobile(isDefault);
		return address;
	}

	@Test
	public void addressesAreAddedChangedAndRemoved() throws Exception {
		OrderGroup user = ServerFixture.signIn("address");
		Map first = AddressApi.addAddress(user, address("杭州市延安路1号", "13800000000", "1"));
		assertEquals(1, first.get("rs"));
		assertEquals(0, AddressApi.addAddress(user, address("杭州市延安路2号", "12345", "0")).get("rs"));
		ProfileDetail second = address("杭州市文三路2号", "13900000000", "1");
		second.setAvatarUrl((String) AddressApi.addAddress(user, second).get("addressId"));

		List kept = (List) AddressApi.queryAddresses(user).get("addressList");
		assertEquals(2, kept.size());
		assertEquals("0", ((ProfileDetail) kept.get(0)).getMobile());
		assertEquals("1", ((ProfileDetail) kept.get(1)).getMobile());

		second.setCity("杭州市文三路3号");
		assertTrue(AddressApi.modifyAddress(user, second));
		assertEquals("杭州市文三路3号", ((ProfileDetail) ((List) AddressApi.queryAddresses(user).get("addressList")).get(1)).getCity());
		assertTrue(AddressApi.removeAddress(user, second.getAvatarUrl()));
		assertFalse(AddressApi.removeAddress(user, second.getAvatarUrl()));
		assertEquals(1, AddressApi.queryAddresses(user).get("totalCnt"));
	}

	@Test
	public void feedbackIntegralUpdateAndBanner() throws Exception {
		AppVersion feedback = new AppVersion();
		feedback.setVersionName("希望增加夜间药店");
		feedback.setDownloadUrl("someone@example.com");
		feedback.setUpdateNotes("13800000000");
		assertEquals(1, FeedbackApi.submitFeedback(feedback));
		feedback.setVersionName("");
		assertEquals(0, FeedbackApi.submitFeedback(feedback));

		OrderGroup user = ServerFixture.signIn("points");
		assertTrue(UserApi.loadIntegral(user));
		OrderGroup stranger = new OrderGroup();
		stranger.setGroupName(user.getGroupName());
		stranger.setGroupCode("wrong");
		assertFalse(UserApi.loadIntegral(stranger));

		assertEquals("1.00", AppUpdateApi.getLatestVersion("1.0.0").getName());

		ToppictureSync.downloadToppictures();
		String dir = FileUtils.getStoragePath() + "download/";
		assertTrue(new File(dir + "toppicture/banner3").length() > 0);
		assertEquals("banner1,banner2,banner3,", new String(Files.readAllBytes(new File(dir + "uyaoPictureNameFile.txt").toPath()), "UTF-8"));
	}
}
