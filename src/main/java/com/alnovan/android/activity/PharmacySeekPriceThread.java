/*
 * Worker thread that asks UyaoApi for a store count for the activity's drug at the app's current
 * location and store, storing it in seekPrice. A connection failure sets operationState to -10 and
 * any other exception sets it to 500. In every case, the finally block dismisses the progress
 * dialog and posts PharmacySeekPriceToast to the main handler.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.UyaoApi;

import org.apache.http.conn.HttpHostConnectException;

class PharmacySeekPriceThread extends Thread {

    final PharmacyAddDataClickListener owner;

    PharmacySeekPriceThread(final PharmacyAddDataClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.activity.operationState = 1;
            owner.activity.seekPrice = UyaoApi.getStoreCount(owner.activity.userInfo, owner.activity.drugId, owner.activity.app.locationData.longitude,
                    owner.activity.app.locationData.latitude, Long.valueOf(owner.activity.storeId));
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            owner.activity.operationState = -10;
        } catch (Exception e) {
            e.printStackTrace();
            owner.activity.operationState = 500;
        } finally {
            owner.activity.progressDialog.dismiss();
            owner.activity.mainHandler.post(new PharmacySeekPriceToast(this));
        }
    }
}
