/*
 * Stand-in for the JPush push SDK (which can't be had here), under the name the app calls it by.
 * There is no push service: init keeps a registration id for this install (never null, since a
 * login sends it) and announces it to the app's receiver, as the SDK does after registering. The
 * action names are those of the manifest's PushReceiver filter; a test delivers a push by
 * broadcasting them with these extras.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class d {

	/** Actions (PushReceiver's intent filter). */
	public static final String a = "cn.jpush.android.intent.REGISTRATION";
	public static final String e = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String f = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String g = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String C = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

	/** Extras: registration id, message text, notification id (int), message id, extra JSON, content type. */
	public static final String k_2 = "cn.jpush.android.REGISTRATION_ID";
	public static final String r = "cn.jpush.android.MESSAGE";
	public static final String v_2 = "cn.jpush.android.NOTIFICATION_ID";
	public static final String p = "cn.jpush.android.MSG_ID";
	public static final String u = "cn.jpush.android.EXTRA";
	public static final String s = "cn.jpush.android.CONTENT_TYPE";

	/** init */
	public static void a(Context context) {
		Intent registered = new Intent(a);
		registered.addCategory(context.getPackageName());
		registered.setPackage(context.getPackageName());
		registered.putExtra(k_2, b(context));
		context.sendBroadcast(registered);
	}

	/** registration id of this install */
	public static String b(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
		String id = prefs.getString("registrationId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("registrationId", id).commit();
		}
		return id;
	}

	/** onResume */
	public static void c(Context context) {
	}

	/** onPause */
	public static void d(Context context) {
	}

	/** reportNotificationOpened: there is no push service to report to */
	public static void a(Context context, String messageId) {
	}
}
