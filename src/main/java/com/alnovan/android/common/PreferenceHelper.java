/*
 * Wraps one SharedPreferences file opened in private mode behind a lazily created singleton.
 * getInstance records the caller's context. Each read or write first re-fetches the preferences
 * from that context. Every write edits and commits synchronously.
 */
package com.alnovan.android.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provides shared preference helpers. A wrapper of
 * {@link android.content.SharedPreferences}
 */
public class PreferenceHelper {
    /**
     * Created on the first getInstance call and never replaced.
     */
    private static PreferenceHelper instance;
    /**
     * The same file name is opened directly by UpdateChecker, so both share these values.
     */
    private static String key = "uyao_preferences";
    private static int mode = Context.MODE_PRIVATE;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static Context context;
    
    private PreferenceHelper() {

    }

    public static PreferenceHelper getInstance(Context ctx) {
        // The static context is replaced on every call, even when the instance already exists, so
        // later reads and writes use the most recent caller's context.
        PreferenceHelper.context = ctx;
        if (null == instance) {
            instance = new PreferenceHelper();
        }
        return instance;
    }
    
    /**
     * Re-fetched on every call, so no separate setup step is needed once getInstance has stored a
     * context.
     */
    private void ensurePrefs() {
    	prefs = context.getSharedPreferences(key, mode);
    }
    
    public SharedPreferences getPreferences() {
    	ensurePrefs();
    	return prefs;
    }

    public String getString(String which, String defaultValue) {
        ensurePrefs();
        return prefs.getString(which, defaultValue);
    }

    /**
     * Removes a key-value pair.
     */
    public void remove(String key) {
    	ensurePrefs();
        editor = prefs.edit();
        editor.remove(key);
        // commit writes synchronously; its success result is ignored.
        editor.commit();
    }
    
    public boolean getBoolean(String which, boolean defaultValue) {
        ensurePrefs();
        return prefs.getBoolean(which, defaultValue);
    }

    public void putString(String which, String value) {
    	ensurePrefs();
        editor = prefs.edit();
        editor.putString(which, value);
        editor.commit();
    }

    public void putBoolean(String which, boolean value) {
    	ensurePrefs();
        editor = prefs.edit();
        editor.putBoolean(which, value);
        editor.commit();
    }
    
   
}
