/*
 * Keeps a static list of registered activities so the whole app can be closed at once; register
 * appends, and finishAll, which exit also reaches, finishes each one in registration order and
 * then empties the list.
 */
package com.alnovan.android.common;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;

public class ActivityStack {

    private static final LinkedList activities = new LinkedList();
    private static boolean initialized = true;
    
    public static void exit() {
        finishAll();
    }
    
    public static void register(Activity activity) {
        activities.add(activity);
    }
    
    public static void finishAll() {
        for (Iterator iter = activities.iterator(); iter.hasNext();) {
            Activity activity = (Activity) iter.next();
            activity.finish();
        }
        activities.clear();
    }
}
