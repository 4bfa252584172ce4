/*
 * Dismisses the dialog on any button click, whatever index arrives, and takes no other action.
 */
package com.alnovan.android.common;

import android.content.DialogInterface;

class DismissButtonListener implements android.content.DialogInterface.OnClickListener {
    final UpdateChecker checker;

    DismissButtonListener(UpdateChecker updatechecker) {
        checker = updatechecker;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
