/*
 * Schedules three wake-up alarms, each opening AlarmActivity with a reminder's message, and then
 * finishes at once. The reminders are kept in a static list that is filled only when it is still
 * null, so they stay for the life of the process. Each reminder's "time" string is a count of
 * 10-second steps from now.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.alnovan.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmTest extends Activity {

    /**
     * Each entry is a map with "title", "msg" and "time" strings. The code below reads indexes 0
     * to 2, so the list must hold at least three entries.
     */
    public static List reminders;
    public static int reminderLimit = 5;

    private AlarmManager alarmManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(reminders == null) {
            reminders = new ArrayList();

            Map reminder = new HashMap();

            reminder.put("title", "用药提醒1");
            reminder.put("msg", "该吃感冒药了");
            reminder.put("time", "1");
            reminders.add(reminder);

            reminder = new HashMap();

            reminder.put("title", "用药提醒2");
            reminder.put("msg", "该吃胃药了");
            reminder.put("time", "2");
            reminders.add(reminder);

            reminder = new HashMap();

            reminder.put("title", "用药提醒3");
            reminder.put("msg", "该吃消炎药了");
            reminder.put("time", "3");
            reminders.add(reminder);
            
        }

        Map reminder = (Map)reminders.get(0);



        setContentView(R.layout.activity_alarm_test);

        Intent it = new Intent(AlarmTest.this, AlarmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("msg", (String)reminder.get("msg"));
        it.putExtras(bundle);
        // Each PendingIntent uses its own request code (0, 1 and 2). PendingIntents that differ
        // only in their extras count as the same one, so reusing a code would make the later alarm
        // replace the earlier one's intent.
        PendingIntent tt = PendingIntent.getActivity(AlarmTest.this, 0, it, 0);

        Calendar calendar = Calendar.getInstance();
        // "1" gives 1 × 10 × 1000 = 10,000 ms, so this alarm fires about 10 seconds from now. The
        // later reminders fire at about 20 and 30 seconds.
        calendar.setTimeInMillis(System.currentTimeMillis() + Integer.parseInt((String)reminder.get("time"))*10*1000);

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), tt);
        
        reminder = (Map)reminders.get(1);
        
        it = new Intent(AlarmTest.this, AlarmActivity.class);
        bundle = new Bundle();
        bundle.putString("msg", (String)reminder.get("msg"));
        it.putExtras(bundle);
        tt = PendingIntent.getActivity(AlarmTest.this, 1, it, 1);

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + Integer.parseInt((String)reminder.get("time"))*10*1000);

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), tt);
        
        reminder = (Map)reminders.get(2);
        
        it = new Intent(AlarmTest.this, AlarmActivity.class);
        bundle = new Bundle();
        bundle.putString("msg", (String)reminder.get("msg"));
        it.putExtras(bundle);
        tt = PendingIntent.getActivity(AlarmTest.this, 2, it, 2);

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + Integer.parseInt((String)reminder.get("time"))*10*1000);

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), tt);
        
        // The activity only schedules alarms and closes, so its layout and menu are shown only
        // briefly.
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        
        getMenuInflater().inflate(R.menu.alarm_test, menu);

        return true;
    }

}
