/*
 * Click handler that opens FindMedicineActivity, or LoginActivity instead when the home activity's
 * loggedIn flag is false.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class HomeFindMedicineListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeFindMedicineListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the flag is checked, and no login result is awaited, so after logging in the user
        // must tap again to reach the search.
        if (!activity.loggedIn) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(activity, FindMedicineActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
