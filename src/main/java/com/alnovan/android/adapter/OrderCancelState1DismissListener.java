/*
 * The no button of a state 1 cancel dialog. It does nothing itself, and AlertDialog dismisses the
 * dialog after any of its buttons is clicked.
 */
package com.alnovan.android.adapter;

import android.content.DialogInterface;

class OrderCancelState1DismissListener implements android.content.DialogInterface.OnClickListener {
    final OrderActionClickListener actionListener;

    OrderCancelState1DismissListener(OrderActionClickListener orderActionClickListener) {
        this.actionListener = orderActionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing!
    }
}
