package com.alnovan.android.activity;

import android.widget.Toast;

import com.alnovan.android.R;

/**
 * Posted to the main handler so the toast is shown on the UI thread. A failed request tells why;
 * otherwise the message is two strings with the seek price between them.
 */
class PharmacySeekPriceToast implements Runnable {

    private final PharmacySeekPriceThread owner;

    PharmacySeekPriceToast(final PharmacySeekPriceThread owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.owner.activity.operationState == 500) {
            Toast.makeText(owner.owner.activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
        } else if (owner.owner.activity.operationState == -10) {
            Toast.makeText(owner.owner.activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(
                    owner.owner.activity,
                    String.valueOf(owner.owner.activity
                            .getResources().getString(
                                    R.string.msg_seek_price_success))
                            + owner.owner.activity.seekPrice
                            + owner.owner.activity.getResources().getString(
                            R.string.msg_seek_price_success2),
                    Toast.LENGTH_LONG).show();
        }
    }
}
