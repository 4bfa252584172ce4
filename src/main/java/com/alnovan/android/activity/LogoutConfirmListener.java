/*
 * Confirm handler for the logout dialog. It removes three stored preference keys and resets the
 * activity's phone, points, coupon, collection, name and avatar views to their empty values. It
 * then clears the user info and login flag and opens login for request code 5.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.alnovan.android.R;
import com.alnovan.android.common.PreferenceHelper;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    private final LogoutClickListener owner;

    LogoutConfirmListener(final LogoutClickListener owner) {
        this.owner = owner;
    }

    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        PreferenceHelper.getInstance(owner.activity).remove("LSTATUS");
        PreferenceHelper.getInstance(owner.activity).remove("P1");
        PreferenceHelper.getInstance(owner.activity).remove("P2");
        owner.activity.phoneView.setText("");
        owner.activity.pointsView.setText("0分");
        owner.activity.couponCountView.setText("0");
        owner.activity.collectionCountView.setText("0个");
        owner.activity.nameView.setText(owner.activity.context.getString(R.string.login_hint));
        owner.activity.avatarView.setBackgroundResource(R.drawable.no_head);
        // With userInfo null and loggedIn false, the other personal-center listeners send later
        // clicks to login instead of the member screens.
        owner.activity.userInfo = null;
        owner.activity.loggedIn = false;
        final Intent loginIntent = new Intent(owner.activity, LoginActivity.class);
        owner.activity.startActivityForResult(loginIntent, 5);
        owner.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
