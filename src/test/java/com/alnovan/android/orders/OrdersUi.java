package com.alnovan.android.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.alnovan.android.R;
import com.alnovan.android.activity.LoginActivity;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.PhoneMedia;
import com.alnovan.android.testing.Screens;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Steps the orders tests share (the general ones are in testing.Screens): register, log in through the login screen, take a photo. */
final class OrdersUi {

	private OrdersUi() {
	}

	/** Registers a fresh user on the server (not yet logged in on the device). */
	static OrderGroup register(String prefix) throws Exception {
		return Backend.signIn(RuntimeEnvironment.getApplication(), prefix + System.nanoTime() % 1000000000L);
	}

	/** Registers a fresh user and logs it in on the login screen; returns that screen (it has opened the personal centre). */
	static LoginActivity logIn(String prefix) throws Exception {
		return logIn(register(prefix));
	}

	/** Logs the user in on the login screen, which stores the user and its addresses on the device. */
	static LoginActivity logIn(OrderGroup user) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.loginName)).setText(user.getGroupName());
		((EditText) login.findViewById(R.id.loginPwd)).setText(Backend.PASSWORD);
		login.findViewById(R.id.loginSub).performClick();
		Screens.waitUntil(login::isFinishing);
		return login;
	}

	/**
	 * Takes the picture the screen asked the camera for: the phone's media store scans the file
	 * the intent names (as Android does for a file:// output of an app targeting SDK 10), the
	 * click is made, and a small JPEG is written where the camera was told to put it.
	 */
	static File takePhoto(Activity screen, View button) throws Exception {
		PhoneMedia.install();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		button.performClick();
		return PhoneMedia.answer(screen, MediaStore.ACTION_IMAGE_CAPTURE, null);
	}

	/** The indicator (label view) of the tab shown. */
	static View indicator(TabActivity host) {
		return shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getIndicatorAsView();
	}
}
