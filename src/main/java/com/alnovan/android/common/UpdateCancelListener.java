/*
 * On any button click, hands over to the checker's showProgressDialog; it does not dismiss the
 * dialog itself.
 */
package com.alnovan.android.common;

import android.content.DialogInterface;

class UpdateCancelListener implements android.content.DialogInterface.OnClickListener {
    final UpdateChecker checker;

    UpdateCancelListener(UpdateChecker updatechecker) {
        checker = updatechecker;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        checker.showProgressDialog();
    }
}
