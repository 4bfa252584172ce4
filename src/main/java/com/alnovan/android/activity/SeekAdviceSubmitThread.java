/*
 * Submits the advice built by the submit listener on a background thread. It turns the activity's
 * image paths into File objects and attaches them to the advice. It then sends the advice with the
 * login info, the application's stored location and adviceId, and posts the API's return value as
 * arg1 to the activity's handler.
 */
package com.alnovan.android.activity;

import android.os.Message;

import com.alnovan.android.api.AdviceSubmitApi;
import com.alnovan.android.common.UyaoApplication;
import com.baidu.mapapi.map.LocationData;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.conn.HttpHostConnectException;

class SeekAdviceSubmitThread extends Thread {

    final SeekAdviceSubmitListener holder;

    SeekAdviceSubmitThread(SeekAdviceSubmitListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // statusCode starts at 1 and only the catch blocks overwrite it; the handler decides
        // success from this field, not from arg1.
        holder.activity.statusCode = 1;
        holder.activity.imageFiles = new ArrayList<File>();
        for (int i = 0; i < holder.activity.imagePaths.size(); i++) {
            holder.activity.imageFiles.add(new File(holder.activity.imagePaths.get(i)));
        }
        holder.activity.advice.setBannerList(holder.activity.imageFiles);
        // Stays 0 if the API call throws.
        int sCode = 0;
        try {
            // The user's current position, as the location service last reported it.
            LocationData location = ((UyaoApplication) holder.activity.getApplication()).locationData;
            // If locationData is null the field access throws, and the general catch turns that
            // into statusCode 0.
            sCode = AdviceSubmitApi.addAdvice(holder.activity.loginInfo, holder.activity.advice,
                    location.longitude, location.latitude,
                    holder.activity.adviceId);
        } catch (HttpHostConnectException e) {
            holder.activity.statusCode = -10;
            e.printStackTrace();
        } catch (Exception e) {
            holder.activity.statusCode = 0;
            e.printStackTrace();
        }
        // obtainMessage ties the message to the activity's handler, so sendToTarget delivers it on
        // that handler's thread.
        Message msg = holder.activity.handler.obtainMessage();
        msg.arg1 = sCode;
        msg.sendToTarget();
    }
}
