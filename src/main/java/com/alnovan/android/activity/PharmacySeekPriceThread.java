package com.alnovan.android.activity;

import com.alnovan.android.api.DrugStoreApi;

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
            // Uses the locator's current longitude and latitude. A refused connection sets state
            // -10 and any other exception sets 500.
            owner.activity.seekPrice = DrugStoreApi.getStoreCount(owner.activity.userInfo, owner.activity.drugCode, owner.activity.locator.location.longitude,
                    owner.activity.locator.location.latitude, Long.valueOf(owner.activity.storeId));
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
