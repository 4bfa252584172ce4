/*
 * The OK button of the reject-reason dialog. It does nothing itself, and AlertDialog dismisses the
 * dialog after its button is clicked.
 */
package com.alnovan.android.adapter;

import android.content.DialogInterface;

class RejectReasonDismissListener implements android.content.DialogInterface.OnClickListener {

    final OrderActionClickListener actionListener;

    RejectReasonDismissListener(OrderActionClickListener orderActionClickListener) {
        this.actionListener = orderActionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing!
    }
}
