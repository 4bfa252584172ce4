/*
 * Listens for map search results on the location picker, and only the address callback acts. A
 * nonzero error is shown in a toast with its number. A result of type 1 stores its street address
 * on the activity and posts a runnable that returns point and address to the caller. Every other
 * callback is empty.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class SelLocationSearchListener implements MKSearchListener {

    final SelLocationActivity activity;

    SelLocationSearchListener(SelLocationActivity activity) {
        this.activity = activity;
    }

    // 返回查询结果
    @Override
    public void onGetAddrResult(MKAddrInfo res, int error) {
        // 0 means success; any other code, e.g. 3, is shown with its number and the picker stays
        // open.
        if (error != 0) {
            String str = String.format("错误号：%d", error);
            Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
            return;
        }
        // Results of any other type are ignored, so the picker stays open with no message.
        if (res.type == 1) {
            activity.address = res.strAddr;
            // new Handler() binds to the current thread's looper; posting runs setResult and
            // finish after this callback returns instead of inside it.
            Handler handler = new Handler();
            handler.post(new SelLocationResultRunnable(this));
        }
    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

    }

    @Override
    public void onGetPoiDetailSearchResult(int arg0, int arg1) {

    }

    @Override
    public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {

    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {

    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
    }
}
