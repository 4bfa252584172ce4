/*
 * Click handler that opens DrugUseRemindActivity from the home screen with a fade transition; it
 * does not check the loggedIn flag.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class HomeDrugRemindListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeDrugRemindListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, DrugUseRemindActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
