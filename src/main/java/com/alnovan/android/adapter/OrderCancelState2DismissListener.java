/*
 * The no button of a state 2 cancel dialog. It does nothing itself, and AlertDialog dismisses the
 * dialog after any of its buttons is clicked.
 */
package com.alnovan.android.adapter;

import android.content.DialogInterface;

class OrderCancelState2DismissListener implements android.content.DialogInterface.OnClickListener {
    final OrderActionClickListener actionListener;

    OrderCancelState2DismissListener(OrderActionClickListener orderActionClickListener) {
        this.actionListener = orderActionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing!
    }
}
