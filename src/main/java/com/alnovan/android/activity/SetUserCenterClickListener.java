/*
 * Opens the user center with request code 1, so its result returns to the settings activity's
 * result callback.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SetUserCenterClickListener implements OnClickListener {

    final SetActivity activity;

    SetUserCenterClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserCenterActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
