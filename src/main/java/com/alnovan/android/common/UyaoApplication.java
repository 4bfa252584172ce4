/*
 * Sets up shared services at process start and keeps app-wide state in public fields: a static
 * instance, the map manager, the location client and the latest location. onCreate starts the
 * image loader, map engine, push service and location client in that order. LocationListener and
 * MapGeneralListener write their results back into this object's fields.
 */
package com.alnovan.android.common;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;

import java.util.HashMap;
import java.util.Map;

public class UyaoApplication extends Application {

    static TagLogger log = TagLogger.forClass(UyaoApplication.class);
    
    /**
     * Null until onCreate sets it.
     */
    private static UyaoApplication instance = null;
    
    public static UyaoApplication getInstance() {
        return instance;
    }

    /**
     * imageloader initialization
     * @param context
     */
    public static void initImageLoader(Context context) {
        // Uses three loader threads at priority 3 on the Thread scale of 1 to 10 and keeps one
        // cached size per image in memory. Disk cache file names are MD5 hashes, and LIFO order
        // loads the most recent requests first. This must run before any ImageLoader use, so
        // onCreate calls it first.
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config =
                new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                        .threadPoolSize(3)
                        .threadPriority(3)
                        .denyCacheImageMultipleSizesInMemory()
                        .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                		.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                		.writeDebugLogs()
                		.build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }
    
    public LocationClient locationClient;
    /**
     * Starts true and is overwritten when MapGeneralListener gets the permission result.
     */
    public boolean permissionGranted = true;
    public BMapManager mapManager = null;
    private LocationListener locationListener;
    public LocationData locationData = null;
    /** the same object as locationData, under the name the price and register screens read */
    public LocationData location = null;
    /**
     * Read and cleared by LocationListener; firstLocation turns false after the first fix.
     */
    boolean pendingAnimate = false;
    boolean firstLocation = true;

    /**
     * Applies the options to the client before it starts, so the first request uses them. If an
     * exception is thrown, it is printed and the client keeps whatever options it had.
     */
    private void configureLocation() {
        try {
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(500);
            option.setAddrType("all");
            this.locationClient.setLocOption(option);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
    
    /**
     * Creates the manager once and reuses it, but calls init on every call; a false result shows a
     * toast.
     */
    public void initMap(Context context) {
        if (mapManager == null) {
            mapManager = new BMapManager(context);
        }
        if (!mapManager.init(new MapGeneralListener())) {
            Toast.makeText(UyaoApplication.getInstance().getApplicationContext(),
                    "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holds the default city set in onCreate, then the latitude, longitude and city that
     * LocationListener writes.
     */
    public Map locationInfo = new HashMap();
    
    
    @TargetApi(9) @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
        // Must be set before initMap, because the init error toast and MapGeneralListener both
        // call getInstance.
        instance = this;
        initMap(this);
        cn.jpush.android.api.JPushInterface.init(this);
        locationInfo.put("city", "杭州");
        // Created before the client starts, because LocationListener writes into this object's
        // fields and never creates it.
        locationData = new LocationData();
        location = locationData;
            locationClient = new LocationClient(this);
            locationListener = new LocationListener(this);
            locationClient.registerLocationListener(locationListener);
            configureLocation();
            locationClient.start();
            // A location request is sent only when the client reports it has started.
            if (locationClient.isStarted()) {
                locationClient.requestLocation();
            }

    }
}
