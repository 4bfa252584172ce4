/*
 * Performs the confirmed logout: it dismisses the dialog, removes three stored preference keys,
 * opens the home screen and finishes the settings activity.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.alnovan.android.common.PreferenceHelper;

class SetLogoutButtonOkListener implements OnClickListener {

    final SetLogoutButtonListener holder;

    SetLogoutButtonOkListener(SetLogoutButtonListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // LSTATUS, P1 and P2 are all removed before home opens, so the next screen sees no saved
        // login.
        PreferenceHelper.getInstance(holder.activity).remove("LSTATUS");
        PreferenceHelper.getInstance(holder.activity).remove("P1");
        PreferenceHelper.getInstance(holder.activity).remove("P2");
        Intent intent = new Intent(holder.activity, HomeActivity.class);
        holder.activity.startActivity(intent);
        // Finishing settings means back from home does not reopen it.
        holder.activity.finish();
    }

}
