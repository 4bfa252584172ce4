/*
 * Dialog button handler whose only action is dismissing the dialog it belongs to.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;

class PharmacyDismissListener implements DialogInterface.OnClickListener {

    private final PharmacyInfoActivity activity;

    PharmacyDismissListener(final PharmacyInfoActivity activity) {
        this.activity = activity;
    }


    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
