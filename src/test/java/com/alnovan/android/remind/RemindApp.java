package com.alnovan.android.remind;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.DrugUseRemindActivity;
import com.alnovan.android.activity.HomeActivity;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Drives the reminder screens as a user does, from the app's start (the general steps are in testing.Screens). */
final class RemindApp {

	private RemindApp() {
	}

	/** Signs a fresh user in, lets the launch screen log in (it stores the family) and opens Home. */
	static HomeActivity home(String name) throws Exception {
		Backend.signIn(RuntimeEnvironment.getApplication(), name + System.nanoTime());
		return Screens.follow(Screens.launch(), HomeActivity.class);
	}

	/** Home's drug-use tile, then the reminder list once it has loaded. */
	static DrugUseRemindActivity list(HomeActivity home) throws Exception {
		home.findViewById(R.id.remind_drug_use_iv).performClick();
		DrugUseRemindActivity list = Screens.follow(home, DrugUseRemindActivity.class);
		Screens.waitUntil(() -> list.findViewById(R.id.sreach_list).isShown() || Screens.texts(list).contains("没有找到相关结果")
				|| Screens.texts(list).contains("网络连接失败，请检查网络设置"));
		layout();
		return list;
	}

	/** The signed-in user's own family member, as the launch screen stored it. */
	static ShopOrder patient() throws Exception {
		return (ShopOrder) DaoFactory.getPatientDao(RuntimeEnvironment.getApplication())
				.queryByLoginName(Screens.user().getGroupName()).get(0);
	}

	/** The alarms scheduled on the phone. */
	static List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
	}

	/** The times of day the alarms ring at, sorted, checking that no two ring at the same moment. */
	static List<String> times(List<ScheduledAlarm> alarms) {
		List<String> times = new ArrayList<String>();
		Set<Long> moments = new HashSet<Long>();
		for (ScheduledAlarm alarm : alarms) {
			times.add(new SimpleDateFormat("HH:mm").format(new Date(alarm.triggerAtTime)));
			assertTrue(moments.add(alarm.triggerAtTime));
		}
		Collections.sort(times);
		return times;
	}

	/** Lets the main looper draw a frame, so lists lay out their rows. */
	static void layout() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** The shown view with that text inside the view, or null. */
	static View find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
