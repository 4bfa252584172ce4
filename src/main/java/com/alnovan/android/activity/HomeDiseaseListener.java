/*
 * Click handler that opens DiseaseNameListActivity from the home screen with a fade transition;
 * unlike the medicine and scan entries it does not check the login flag.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class HomeDiseaseListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeDiseaseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DiseaseNameListActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
