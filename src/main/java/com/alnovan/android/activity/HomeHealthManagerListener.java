/*
 * Click handler that opens HealthManagerTabActivity from the home screen with a fade transition,
 * without checking the loggedIn flag.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class HomeHealthManagerListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeHealthManagerListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, HealthManagerTabActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
