/*
 * Completes the item-triggered logout: it closes the dialog, deletes three stored preference keys,
 * opens the home screen and finishes settings.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.alnovan.android.common.PreferenceHelper;

class SetLogoutItemOkListener implements OnClickListener {

    final SetLogoutItemListener holder;

    SetLogoutItemOkListener(SetLogoutItemListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // LSTATUS, P1 and P2 are removed before home opens, so nothing of the old login remains
        // stored.
        PreferenceHelper.getInstance(holder.activity).remove("LSTATUS");
        PreferenceHelper.getInstance(holder.activity).remove("P1");
        PreferenceHelper.getInstance(holder.activity).remove("P2");
        Intent intent = new Intent(holder.activity, HomeActivity.class);
        holder.activity.startActivity(intent);
        // Finishing here keeps back from home from returning to settings.
        holder.activity.finish();
    }
}
