/*
 * Opens the address screen for adding an address with extra activity=1, under request code 60 so
 * its result can be told apart from other requests.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SelectAddressAddClickListener implements OnClickListener {

    final SelectAddressActivity activity;

    SelectAddressAddClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, AddressActivity.class);
        intent.putExtra("activity", 1);
        activity.startActivityForResult(intent, 60);
    }
}
