/*
 * Item-click handler for a menu whose rows are maps with a "menuIco" drawable id. Only the row
 * matching R.drawable.rebate acts: a logged-out user goes to login and a logged-in user goes to
 * RebateActivity, both with a fade transition.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnovan.android.R;
import com.alnovan.android.common.UpdateChecker;

import java.util.Map;

class RebateMenuClickListener implements AdapterView.OnItemClickListener {

    private final PersonalCenterActivity activity;

    RebateMenuClickListener(final PersonalCenterActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(final AdapterView adapter, final View view, final int position, final long id) {
        @SuppressWarnings("rawTypes")
        final Map map = (Map) adapter.getItemAtPosition(position);
        final UpdateChecker checker = new UpdateChecker(activity);
        // A row lacking "menuIco" throws a NullPointerException here, and a non-numeric value
        // throws a NumberFormatException, before the login check.
        final int value = Integer.parseInt(map.get("menuIco").toString());
        if (!activity.loggedIn && value == R.drawable.rebate) {
            final Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else if (value == R.drawable.rebate) {
            final Intent intent = new Intent(activity, RebateActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
    }
}
