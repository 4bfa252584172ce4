/*
 * Click handler for the home scan entry: logged-out users go to LoginActivity, and logged-in users
 * get a ScanMenu anchored at the clicked view.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.R;
import com.alnovan.android.support.menu.ScanMenu;

class HomeScanListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeScanListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.loggedIn) {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // A new menu is built on every click and kept on the activity; it lists the scan_type
            // string array and uses the activity as its host.
            activity.helper = new ScanMenu(activity);
            activity.helper.setTypes(activity.getResources().getStringArray(R.array.scan_type));
            activity.helper.setHost(activity);
            activity.helper.show(view);
        }
    }
}
