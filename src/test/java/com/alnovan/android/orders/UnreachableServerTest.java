/*
 * Robolectric tests of order-area screens when the server can't be reached. Before each test a
 * user is registered and the backend made unreachable; after it the backend is started again. One
 * test opens three list screens in turn and waits for each to show the network-failure text. The
 * other submits a question and a payment account, and checks the failure toast, that the question
 * screen stays open and that no account was stored.
 */
package com.alnovan.android.orders;

import static com.alnovan.android.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alnovan.android.R;
import com.alnovan.android.activity.GetRebateAccountActivity;
import com.alnovan.android.activity.MyCouponActivity;
import com.alnovan.android.activity.OrderActivity;
import com.alnovan.android.activity.RebateActivity;
import com.alnovan.android.activity.SeekAdviceInfoActivity;
import com.alnovan.android.common.PreferenceHelper;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The network error path of the area's lists and requests: the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class UnreachableServerTest {

	@Before
	public void signedInThenServerGone() throws Exception {
		OrdersUi.register("down");
		// Registering needs the server, so it has to happen before the backend is made
		// unreachable.
		Backend.unreachable();
	}

	@After
	public void serverBack() {
		// Restarted after every test, even a failed one, so later tests find the server running.
		Backend.start();
	}

	/**
	 * Creates, starts and resumes the screen from an empty intent, the way each screen here is
	 * opened.
	 */
	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent()).setup().get();
	}

	@Test
	public void listsSayTheNetworkFailed() throws Exception {
		for (Class<? extends Activity> type : new Class[] { OrderActivity.class, MyCouponActivity.class, RebateActivity.class }) {
			Activity list = open(type);
			// The failure text is read from each screen's own resources before waiting for it to
			// appear in that screen.
			String failed = list.getString(R.string.msg_abnormal_net2work);
			waitUntil(() -> Screens.texts(list).contains(failed));
		}
	}

	@Test
	public void sendingSaysTheNetworkFailedAndKeepsTheInput() throws Exception {
		SeekAdviceInfoActivity ask = open(SeekAdviceInfoActivity.class);
		((EditText) ask.findViewById(R.id.et_question)).setText("头痛怎么办");
		((EditText) ask.findViewById(R.id.et_symptom)).setText("头痛");
		((EditText) ask.findViewById(R.id.et_age)).setText("20");
		ask.findViewById(R.id.btn_adviceSubmit).performClick();
		waitUntil(() -> ask.getString(R.string.msg_abnormal_net2work).equals(ShadowToast.getTextOfLatestToast()));
		// The question screen is not finished after the failure, so what was typed is still on it.
		assertFalse(ask.isFinishing());

		GetRebateAccountActivity account = open(GetRebateAccountActivity.class);
		((EditText) account.findViewById(R.id.et_pay_account)).setText("pay@example.com");
		// The question screen left a toast with the same text; clearing it keeps the wait below
		// from passing on that old toast.
		ShadowToast.reset();
		account.findViewById(R.id.bt_submit).performClick();
		waitUntil(() -> account.getString(R.string.msg_abnormal_net2work).equals(ShadowToast.getTextOfLatestToast()));
		// The preference still holds its "0" default, so a failed request stored no account.
		assertEquals("0", PreferenceHelper.getInstance(account).getString("aliPayAccount", "0"));
	}
}
