/*
 * Asks for logout confirmation on click by showing an info dialog with the logout message. OK goes
 * to SetLogoutButtonOkListener, which clears the login and returns home; cancel goes to
 * SetLogoutButtonCancelListener, which only closes the dialog.
 */
package com.alnovan.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.alnovan.android.R;

class SetLogoutButtonListener implements OnClickListener {

    final SetActivity activity;

    SetLogoutButtonListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // Both button listeners receive this object so they can reach the activity through holder.
        dialog.setPositiveButton(R.string.soft_btn_ok, new SetLogoutButtonOkListener(this));
        dialog.setNegativeButton(R.string.soft_btn_cancle, new SetLogoutButtonCancelListener(this));
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setMessage(R.string.msg_user_logout);
        dialog.show();
    }

}
