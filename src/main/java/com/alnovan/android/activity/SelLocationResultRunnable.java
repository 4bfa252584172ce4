/*
 * Returns the selected point and its address to the calling activity with result code 70, then
 * closes the picker.
 */
package com.alnovan.android.activity;

import android.content.Intent;

class SelLocationResultRunnable implements Runnable {

    final SelLocationSearchListener holder;

    SelLocationResultRunnable(SelLocationSearchListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Intent result = new Intent();
        // E6 values are degrees times one million, so multiplying by 0.000001 gives degrees, e.g.
        // 39915000 becomes 39.915.
        result.putExtra("longitude", holder.activity.geoPoint.getLongitudeE6() * 0.000001);
        result.putExtra("latitude", holder.activity.geoPoint.getLatitudeE6() * 0.000001);
        result.putExtra("addressInfo", holder.activity.address);
        holder.activity.setResult(70, result);
        holder.activity.finish();
    }
}
