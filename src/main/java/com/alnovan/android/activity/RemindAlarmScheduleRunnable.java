/*
 * Runs on the activity's handler after RemindConfirmSaveThread finishes, and sets the reminder
 * alarms for RemindConfirmActivity. In an error mode it only shows a status. Otherwise it cancels
 * the old alarms of an existing reminder, then sets one alarm per reminder item per day, each
 * opening AlarmActivity with that item's msg. Request codes are built from title, the item index
 * and the day index, and cancelAlarms rebuilds codes the same way, so the two must keep the same
 * scheme.
 */
package com.alnovan.android.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

class RemindAlarmScheduleRunnable implements Runnable{
	
	final RemindConfirmSaveThread saveThread;
	RemindAlarmScheduleRunnable(RemindConfirmSaveThread saveThread){
		this.saveThread = saveThread;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// Mode 0 is handled like 500, so it only shows status 500 and schedules nothing.
		if ((saveThread.listener.activity.mode == 500) || (saveThread.listener.activity.mode == 0)) {
			saveThread.listener.activity.requestHelper.showStatus(500);
		}else if(saveThread.listener.activity.mode == -10){
			saveThread.listener.activity.requestHelper.showStatus(-10);
		} else {
			// 设置闹钟
			saveThread.listener.activity.alarmManager = (AlarmManager) saveThread.listener.activity
					.getSystemService(Context.ALARM_SERVICE);
			// A non-zero remindId means an existing reminder, whose earlier alarms are cancelled
			// before new ones are set.
			if (0L != saveThread.listener.activity.remindId
					.longValue()) {
				// 关闭旧的闹铃
				cancelAlarms(saveThread.listener.activity.alarmManager);
			}
			Calendar c = Calendar.getInstance();
			for (int i = 0; i < saveThread.listener.activity.remindItems.size(); i++) {
				// temp starts from title, which the save thread takes from the saved remindId
				// beginning at index 15. It is the prefix of every request code for this item.
				StringBuffer temp = new StringBuffer(saveThread.listener.activity.title);
				HashMap<String, Object> map = (HashMap<String, Object>) saveThread.listener.activity.remindItems
						.get(i);
				Intent i1 = new Intent(saveThread.listener.activity,
						AlarmActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("msg", (String) map.get("msg"));
				i1.putExtras(bundle);
				c = Calendar.getInstance();
				// If the item's time today has already passed, or is the current minute, the first
				// alarm moves to tomorrow. For example, at 14:30 the items 14:30 and 09:00 start
				// tomorrow, while 15:00 starts today.
				if ((Integer.parseInt((String) map.get("hourOfDay")) < c
						.get(Calendar.HOUR_OF_DAY))
						|| ((Integer.parseInt((String) map.get("hourOfDay")) == c
								.get(Calendar.HOUR_OF_DAY)) && (Integer
								.parseInt((String) map.get("MINUTE")) <= c
								.get(Calendar.MINUTE)))) {
					// 修改闹铃首次执行的时间
					c.add(Calendar.DATE, 1);
				}
				c.set(Calendar.HOUR_OF_DAY,
						Integer.parseInt((String) map.get("hourOfDay")));
				c.set(Calendar.MINUTE, Integer.parseInt((String) map
						.get("MINUTE")));
				c.set(Calendar.SECOND, 0);
				SimpleDateFormat s = new SimpleDateFormat(
						"MM/dd/yyyy HH:mm:ss");
				// Sets one alarm per day for numOfDay days, each one day after the last.
				for (int j = 0; j < saveThread.listener.activity.numOfDay; j++) {
					StringBuffer sb = new StringBuffer(temp);
					// The request code is title, item index and day index joined as text, so title
					// 123 with item 1 and day 4 gives 12314. Integer.parseInt throws
					// NumberFormatException if the digits exceed int range.
					sb.append(i).append(j);
					// FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same code and
					// replaces its extras with the current msg.
					PendingIntent pi = PendingIntent.getActivity(
							saveThread.listener.activity,
							Integer.parseInt(sb.toString()), i1,
							PendingIntent.FLAG_UPDATE_CURRENT);
					saveThread.listener.activity.logger.debug("uyao",
							"bbb:" + sb + " c::::" + s.format(c.getTime()));
					saveThread.listener.activity.alarmManager.set(
							AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
					c.add(Calendar.DATE, 1); // 从第二天开始
					saveThread.listener.activity.logger.debug("uyao", "=======================");
				}
			}
		}
	}
	
	/**
	 * Cancels earlier alarms by rebuilding the codes for frequencyIndex items and, for each, as
	 * many days as the stored remind's invoice type. The codes must match those used when
	 * scheduling, or cancel finds nothing.
	 */
	private void cancelAlarms(AlarmManager alarmManager) {
		for (int i = 0; i < saveThread.listener.activity.frequencyIndex; i++) {
			StringBuffer temp = new StringBuffer(
					saveThread.listener.activity.title);
			for (int j = 0; j < Integer.parseInt(saveThread.listener.activity.remind.getInvoiceType()); j++) {
				StringBuffer sb = new StringBuffer(temp);
				sb.append(i).append(j);
				saveThread.listener.activity.logger.debug("uyao", "bbb:" + sb);
				PendingIntent pi = PendingIntent.getActivity(
						saveThread.listener.activity,
						Integer.parseInt(sb.toString()),
						new Intent(saveThread.listener.activity, AlarmActivity.class),
						PendingIntent.FLAG_CANCEL_CURRENT);
				alarmManager.cancel(pi);
			}
		}
	}
}
