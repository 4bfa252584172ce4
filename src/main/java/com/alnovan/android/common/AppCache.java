/*
 * Process-wide key-value store backed by a synchronized static map. get, put and remove go
 * straight to that map. getCached intercepts one key and rebuilds a login group from stored
 * preferences instead of reading the map.
 */
package com.alnovan.android.common;

import android.app.Application;
import android.content.Context;

import com.alnovan.android.domain.OrderGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppCache extends Application {

    private static Map cache = null;
    
    static {
        cache = Collections.synchronizedMap(new HashMap());
    }
    
    public static Object get(String key) {
        return cache.get(key);
    }
    
    public static Object getCached(String key, Context context) {
        // When LSTATUS is "1", each call builds a fresh OrderGroup from the P1 and P2 preferences,
        // decoded as GBK text. The map is neither read nor updated.
        if ("LOGININFO_OBJ".equals(key) && String.valueOf(1).equals(PreferenceHelper.getInstance(context).getString("LSTATUS", ""))) {
            final String P1 = PreferenceHelper.getInstance(context).getString("P1", "");
            final String P2 = PreferenceHelper.getInstance(context).getString("P2", "");
            OrderGroup group = new OrderGroup ();
            try {
                group.setGroupName(new String(ParamEncoder.decode(P1), "GBK"));
                group.setGroupCode(new String(ParamEncoder.decode(P2), "GBK"));
            } catch (Exception e) {
                e.printStackTrace();
            } 
            return group;
        } else {
            return cache.get(key);
        }
    }
    
    public static void put(String key, Object obj) {
        cache.put(key, obj);
    }
    
    public static void remove(String key) {
        cache.remove(key);
    }
}
