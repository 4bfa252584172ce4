/*
 * Click handler for the logout entry. A user whose info has a non-empty group name gets a confirm
 * dialog, and its confirm and cancel listeners receive this object to reach the activity. Anyone
 * else goes straight to login for request code 5.
 */
package com.alnovan.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;

class LogoutClickListener implements View.OnClickListener {

    /**
     * Package-visible so LogoutConfirmListener can reach the activity's views and fields through
     * its owner.
     */
    final PersonalCenterActivity activity;

    LogoutClickListener(final PersonalCenterActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        if (activity.userInfo != null && !StringUtils.isEmpty(activity.userInfo.getGroupName())) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setPositiveButton(R.string.soft_btn_ok, new LogoutConfirmListener(this));
            dialog.setNegativeButton(R.string.button_cancel, new LogoutCancelListener(this));
            dialog.setIcon(android.R.drawable.ic_dialog_info);
            dialog.setMessage(R.string.msg_user_logout);
            dialog.show();
        } else {
            final Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 5);
        }
    }
}
