/*
 * Shows the outcome of an address search once the request reports back, reading errorCode and
 * addressList from the activity rather than from the message.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;

class SelectAddressHandler extends Handler {

    final SelectAddressActivity activity;

    SelectAddressHandler(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 500 shows the general network error and -10 the connection error; any other code means
        // the request returned.
        if (activity.errorCode == 500) {
            Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
        } else if (activity.errorCode == -10) {
            Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
        } else {
            // A null or empty list sets searchState to 2 and shows a no-results toast; otherwise
            // showResults displays the list.
            if (activity.addressList == null || activity.addressList.size() == 0) {
                activity.searchState = 2;
                Toast.makeText(activity, R.string.noSearchResult, Toast.LENGTH_SHORT).show();
            } else {
                activity.showResults();
            }
        }
    }

}
