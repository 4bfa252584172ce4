/*
 * Click handler for the coupon entry. A user whose info has a non-empty group name opens
 * MyCouponActivity with a fade; anyone else goes to login for request code 5.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.common.StringUtils;

class PersonalCouponClickListener implements View.OnClickListener {

    private final PersonalCenterActivity activity;

    PersonalCouponClickListener(final PersonalCenterActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        if (activity.userInfo != null && !StringUtils.isEmpty(activity.userInfo.getGroupName())) {
            Intent intent = new Intent(activity, MyCouponActivity.class);
            // Request code 135 lets the activity tell this return apart from the login return,
            // which uses 5.
            activity.startActivityForResult(intent, 135);
            activity.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 5);
        }
    }
}
