/*
 * Asks for logout confirmation when the settings item is clicked. OK goes to
 * SetLogoutItemOkListener, which clears the login, and cancel to SetLogoutItemCancelListener,
 * which only closes the dialog.
 */
package com.alnovan.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.alnovan.android.R;

class SetLogoutItemListener implements OnClickListener {

    final SetActivity activity;

    SetLogoutItemListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // Both button listeners receive this object to reach the activity through holder.
        dialog.setPositiveButton(R.string.soft_btn_ok, new SetLogoutItemOkListener(this));
        dialog.setNegativeButton(R.string.soft_btn_cancle, new SetLogoutItemCancelListener(this));
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setMessage(R.string.msg_user_logout);
        dialog.show();
    }

}
