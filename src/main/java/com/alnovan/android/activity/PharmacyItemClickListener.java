/*
 * Item-click handler for the pharmacy action list, dispatching on row position. Rows 0 and 1 start
 * a callback request of type 1 or 2 on PharmacyOperationThread behind a processing dialog. Row 2
 * opens route planning to the store's coordinates, and row 3 opens StoreCommonActivity with the
 * store id. Other positions do nothing.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alnovan.android.R;

class PharmacyItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Package-visible so PharmacyOperationThread can reach the activity through its owner.
     */
    final PharmacyInfoActivity activity;

    PharmacyItemClickListener(final PharmacyInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog is stored on the activity so the handler can dismiss it when the thread's message
     * arrives.
     */
    private void startOperation(final int operationCode) {
        activity.progressDialog = ProgressDialog.show(
                activity,
                "",
                activity.getResources().getString(
                        R.string.msg_operate_processing_alert), true);
        new PharmacyOperationThread(this, operationCode).start();
    }

    public void onItemClick(final AdapterView<?> parent, View view, int position, final long id) {
        switch (position) {
            case 0:
                startOperation(1);
                break;
            case 1:
                startOperation(2);
                break;
            // A missing or zero latitude or longitude counts as no location and only shows a long
            // toast. The null checks come first, so the zero comparisons never unbox null.
            case 2:
                // 去药店
                if (activity.storeItem.getLatitude() == null
                        || activity.storeItem.getLongitude() == null
                        || activity.storeItem.getLatitude() == 0
                        || activity.storeItem.getLongitude() == 0) {
                    Toast.makeText(activity,
                            R.string.msg_drug_store_path_go, Toast.LENGTH_LONG)
                            .show();
                } else {
                    Intent intent = new Intent(activity,
                            RoutePlanActivity.class);
                    intent.putExtra("lngTarget",
                            activity.storeItem.getLongitude());
                    intent.putExtra("latTarget",
                            activity.storeItem.getLatitude());
                    activity.startActivity(intent);
                }
                break;
            case 3:
                final Intent intent = new Intent(activity, StoreCommonActivity.class);
                intent.putExtra("storeId", activity.storeId);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                break;
        }
    }


}
