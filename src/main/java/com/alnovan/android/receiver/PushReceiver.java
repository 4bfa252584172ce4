/*
 * Receives JPush broadcasts and dispatches on the intent action. Registration,
 * received-notification and rich-push events are only logged. A custom message is forwarded as an
 * app broadcast while FrameActivity is resumed, and an opened notification launches UyaoActivity.
 * Every intent's extras are dumped to the debug log first.
 */
package com.alnovan.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alnovan.android.activity.FrameActivity;
import com.alnovan.android.activity.UyaoActivity;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.common.TagLogger;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
	TagLogger logger = TagLogger.forClass(PushReceiver.class);

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		logger.debug("JPush", "[PushReceiver] onReceive - " + intent.getAction() + ", extras: "
		        + PushReceiver.printBundle(bundle));
		logger.debug("uyao", "*******************");
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			logger.debug("JPush", "[PushReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			logger.debug("JPush", "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			handleCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			logger.debug("JPush", "[PushReceiver] 接收到推送下来的通知");
			// 通知的ID
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			logger.debug("JPush", "[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			logger.debug("JPush", "[PushReceiver] 用户点击打开了通知");
			
			// 打开自定义的Activity
			String messageId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
			JPushInterface.reportNotificationOpened(context, messageId);
			Intent i = new Intent(context, UyaoActivity.class);
			i.putExtras(bundle);
			// isPush is passed as the string "true", not as a boolean.
			i.putExtra("isPush", "true");
			// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity and
			// cannot start one into an existing task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			if (!StringUtils.isEmpty(extra)) {
				// NotifiType is read from the JSON extra; fastjson's getIntValue gives 0 when the
				// key is absent, so {"NotifiType":3} yields 3 and {} yields 0.
				i.putExtra("NotifiType", JSON.parseObject(extra).getIntValue("NotifiType"));
			}
			
			context.startActivity(i);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			logger.debug("JPush", "[PushReceiver] 用户收到到RICH PUSH CALLBACK: "
			        + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			logger.debug("JPush", "[PushReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification ID is stored as an int, so getString would give null for it; all
			// other keys are read as strings.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void handleCustomMessage(Context context, Bundle bundle) {
		// Custom messages are dropped unless FrameActivity.resumed is set.
		if (!FrameActivity.resumed)
			return;

		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		bundle.getString(JPushInterface.EXTRA_EXTRA);
		String notifiType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);

		if (StringUtils.isEmpty(notifiType)) {
			return;
		}

		// The content type must be numeric text; parseInt throws on anything else, and nothing
		// here catches it.
		int notifiTypeInt = Integer.parseInt(notifiType);
		// Only type 11 is forwarded, as a broadcast carrying the message text under "message";
		// other types are ignored.
		if (11 == notifiTypeInt) {
			Intent intent = new Intent("com.alnovan.android.MESSAGE_RECEIVED_ACTION");
			intent.putExtra("message", message);
			context.sendBroadcast(intent);
		}
	}
}
