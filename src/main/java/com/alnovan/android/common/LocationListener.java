/*
 * Receives fixes from the location client set up in UyaoApplication and writes them into that
 * application's shared state. Coordinates, radius and direction go into locationData. Latitude,
 * longitude and city go into locationInfo, replacing the default city.
 */
package com.alnovan.android.common;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationListener implements BDLocationListener {

    final UyaoApplication app;
    
    public LocationListener (UyaoApplication app) {
        this.app = app;
    }
    
    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix leaves every stored value unchanged.
        if (location == null) {
            return;
        }
        
        app.locationData.latitude = location.getLatitude();
        app.locationData.longitude = location.getLongitude();
        app.locationData.accuracy = location.getRadius();
        app.locationData.direction = location.getDerect();

        // pendingAnimate is cleared on the first fix or whenever it was set. firstLocation turns
        // false after every fix, so this log appears once unless pendingAnimate is set again.
        if (app.pendingAnimate || (app.firstLocation)) {
            UyaoApplication.log.debug("LocationOverlay", "receive location, animate to it");
            app.pendingAnimate = false;
        }
        
        app.firstLocation = false;
        if (app.locationData != null) {
            
            app.locationInfo.put("latitude", app.locationData.latitude);
            app.locationInfo.put("longitude", app.locationData.longitude);
            app.locationInfo.put("city", location.getCity());
            UyaoApplication.log.debug("uyao", "locData.latitude:" + app.locationData.latitude);
            UyaoApplication.log.debug("uyao", "locData.longitude:" +  app.locationData.longitude);
            UyaoApplication.log.debug("uyao", "city:" + location.getCity());
        }
    }

    /**
     * Point-of-interest results are ignored.
     */
    @Override
    public void onReceivePoi(BDLocation poilocation) {
        // ignore it
    }

}
