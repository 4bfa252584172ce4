/*
 * Item-click handler for a settings menu whose rows are maps with a "menuIco" entry holding a
 * drawable id. A logged-out user is sent to login on any row. A logged-in user who taps the row
 * whose id matches R.drawable.set opens MySetActivity with the patient's order id as "patientId".
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnovan.android.R;
import com.alnovan.android.common.UpdateChecker;

import java.util.Map;

class MySetMenuClickListener implements AdapterView.OnItemClickListener {

    private final PersonalCenterActivity activity;

    MySetMenuClickListener(final PersonalCenterActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(final AdapterView adapter, final View view, final int position, final long id) {
        @SuppressWarnings("rawTypes")
        final Map map = (Map) adapter.getItemAtPosition(position);
        final UpdateChecker checker = new UpdateChecker(activity);
        // The id is parsed from the entry's string form, so a row without "menuIco" or with a
        // non-numeric value throws here, before the login check.
        final int value = Integer.parseInt(map.get("menuIco").toString());
        if (!activity.loggedIn) {
            final Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (value == R.drawable.set) {
            final Intent intent = new Intent(activity, MySetActivity.class);
            intent.putExtra("patientId", activity.patientInfo.getOrderId());
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
