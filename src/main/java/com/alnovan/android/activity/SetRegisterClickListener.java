/*
 * Opens the registration screen on click, with settings left open underneath and no result
 * requested.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SetRegisterClickListener implements OnClickListener {

    final SetActivity activity;

    SetRegisterClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
