/*
 * Cancel button of the item-triggered logout dialog; it only closes the dialog and keeps the user
 * logged in.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SetLogoutItemCancelListener implements OnClickListener {

    final SetLogoutItemListener holder;

    SetLogoutItemCancelListener(SetLogoutItemListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
