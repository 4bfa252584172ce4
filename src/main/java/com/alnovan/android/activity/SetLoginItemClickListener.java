/*
 * Opens the login screen from a settings item on click, leaving settings open beneath it and
 * asking for no result.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SetLoginItemClickListener implements OnClickListener {

    final SetActivity activity;

    SetLoginItemClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
