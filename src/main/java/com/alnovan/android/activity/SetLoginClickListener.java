/*
 * Opens the login screen from settings on click; settings stays on the back stack and no result is
 * requested.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SetLoginClickListener implements OnClickListener {

    final SetActivity activity;

    SetLoginClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

}
