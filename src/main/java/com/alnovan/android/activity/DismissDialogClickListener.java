/*
 * Dialog button handler that only dismisses its own dialog, leaving MyCollectionListActivity's
 * list as it was.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    
    final MyCollectionListActivity activity;
    
    DismissDialogClickListener(MyCollectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
