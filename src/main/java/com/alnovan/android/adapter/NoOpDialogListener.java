/*
 * Dialog button handler whose click does nothing; it keeps the DeleteDialogClickListener it was
 * built with.
 */
package com.alnovan.android.adapter;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final DeleteDialogClickListener adapter;

    NoOpDialogListener(final DeleteDialogClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final DialogInterface di, final int i) {}
}
