/*
 * Negative-button handler for the logout dialog built by LogoutClickListener; it only dismisses
 * the dialog and leaves login state unchanged.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {

    private final LogoutClickListener owner;

    LogoutCancelListener(final LogoutClickListener owner) {
        this.owner = owner;
    }

    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
