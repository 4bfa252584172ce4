/*
 * Click handler for the family members entry. If the activity's user info is present and has a
 * non-empty group name, it opens FamilyMembersActivity for request code 75; otherwise it starts
 * login for request code 5.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.common.StringUtils;

class FamilyMembersClickListener implements View.OnClickListener {

    private final PersonalCenterActivity activity;

    FamilyMembersClickListener(final PersonalCenterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.userInfo != null && !StringUtils.isEmpty(activity.userInfo.getGroupName())) {
            Intent intent = new Intent(activity, FamilyMembersActivity.class);
            activity.startActivityForResult(intent, 75);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 5);
        }
    }
}
