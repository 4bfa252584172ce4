/*
 * Cancel button of the logout confirmation dialog: it only dismisses the dialog, leaving the
 * stored login data as it was.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SetLogoutButtonCancelListener implements OnClickListener {

    final SetLogoutButtonListener holder;

    SetLogoutButtonCancelListener(SetLogoutButtonListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
