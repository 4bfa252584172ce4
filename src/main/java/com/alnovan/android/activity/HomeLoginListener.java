/*
 * Click handler that opens LoginActivity from the home screen with a fade transition, whatever the
 * current loggedIn flag is.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class HomeLoginListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeLoginListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
