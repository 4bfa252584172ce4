/*
 * Confirms deletion of one collected item from a dialog button. It shows a progress dialog on
 * MyCollectionListActivity, then starts CollectionDeleteThread with the item id and list position,
 * so the request runs off the UI thread.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.alnovan.android.R;

class CollectionDeleteClickListener implements DialogInterface.OnClickListener {
    final MyCollectionListActivity activity;
    private final String itemId;
    /**
     * Index into the activity's items list that is removed once deletion succeeds.
     */
    private final int position;
    
    CollectionDeleteClickListener(MyCollectionListActivity activity, String itemId, int position) {
        this.activity = activity;
        this.itemId = itemId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog has no title and is indeterminate; it is kept in the activity field so other
        // code can close it.
        activity.progressDialog = ProgressDialog.show(activity, //
                "", //
                activity.getResources().getString(R.string.msg_operate_processing_alert), //
                true);
        (new CollectionDeleteThread(this, itemId, position)).start();
    }
}
