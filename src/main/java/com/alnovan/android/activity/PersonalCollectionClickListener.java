/*
 * Click handler for the collection entry. With user info present and a non-empty group name, it
 * opens MyCollectionListActivity with "enterWay" set to 1 and a fade; otherwise it starts login
 * for request code 5.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.common.StringUtils;

class PersonalCollectionClickListener implements View.OnClickListener {

    private final PersonalCenterActivity activity;

    PersonalCollectionClickListener(final PersonalCenterActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        if (activity.userInfo != null && !StringUtils.isEmpty(activity.userInfo.getGroupName())) {
            Intent intent = new Intent(activity, MyCollectionListActivity.class);
            intent.putExtra("enterWay", 1);
            // Plain startActivity is used here, so unlike the coupon and family entries the
            // activity gets no result back from the list.
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 5);
        }
    }
}
