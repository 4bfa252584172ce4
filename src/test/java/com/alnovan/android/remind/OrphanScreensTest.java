/*
 * Robolectric tests of two screens opened straight from intents. The patient selector's laid-out
 * rows are read for their names, and its right-bottom button closes it. AlarmTest finishes as soon
 * as it is set up, and the alarms it scheduled are checked for their delays and messages.
 */
package com.alnovan.android.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.AlarmTest;
import com.alnovan.android.activity.DrugUseSelecterActivity;
import com.alnovan.android.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.List;

/** The screens nothing in the app starts, opened by their intents: the patient selector and AlarmTest. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

	@Test
	public void patientSelectorListsTheFamilyNamesAndCloses() {
		DrugUseSelecterActivity selector = Screens.open(DrugUseSelecterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DrugUseSelecterActivity.class));
		RemindApp.layout();
		ListView names = (ListView) selector.findViewById(R.id.patientLv);
		List<String> shown = new ArrayList<String>();
		// Names are read from laid-out child rows, which is why a layout pass runs first.
		for (int i = 0; i < names.getChildCount(); i++) {
			shown.add(((TextView) names.getChildAt(i).findViewById(R.id.nicknameTv)).getText().toString());
		}
		assertEquals("[本人, 父亲, 母亲, 孩子]", shown.toString());
		selector.findViewById(R.id.btn_rightBottom).performClick();
		assertTrue(selector.isFinishing());
	}

	@Test
	public void alarmTestSetsThreeAlarmsTenSecondsApartWithTheirMessages() {
		// now is read before the screen is built, so each alarm's delay is measured from just
		// before it was set.
		long now = System.currentTimeMillis();
		assertTrue(Robolectric.buildActivity(AlarmTest.class).setup().get().isFinishing());
		List<String> messages = new ArrayList<String>();
		for (ScheduledAlarm alarm : RemindApp.alarms()) {
			// Rounding to whole seconds absorbs the few milliseconds between now and the alarm
			// being set: 10 000 ms plus 3 ms gives 10.003, which rounds to 10.
			long seconds = Math.round((alarm.triggerAtTime - now) / 1000.0);
			messages.add(seconds + " " + shadowOf(alarm.operation).getSavedIntent().getStringExtra("msg"));
		}
		assertEquals("[10 该吃感冒药了, 20 该吃胃药了, 30 该吃消炎药了]", messages.toString());
	}
}
