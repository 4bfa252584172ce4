/*
 * Main-thread handler for the pharmacy screen's background requests, which set the activity's
 * operationState and send a message whose what code picks the outcome. Error states are checked
 * before the code: 500 or 0 and -10 show network toasts, and -2 opens the call dialog for the
 * request type carried in arg1. Otherwise, what 1 reports success, what 2 dials the store's phone,
 * and what 3 or 4 with state 1 apply a submitted order. The progress dialog is dismissed on every
 * path, so it must already exist.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.domain.Promotion;

class PharmacyInfoHandler extends Handler {

    private final PharmacyInfoActivity activity;

    PharmacyInfoHandler(final PharmacyInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        if (activity.operationState == 500 || activity.operationState == 0) {
            // 提示无网络
            Toast.makeText(activity, R.string.msg_abnormal_network,
                    Toast.LENGTH_SHORT).show();
        } else if (activity.operationState == -10) {
            // 提示无网络
            Toast.makeText(activity, R.string.msg_abnormal_net2work,
                    Toast.LENGTH_SHORT).show();
        } else if (activity.operationState == -2) {
            activity.showCallDialog(msg.arg1);
        } else if (msg.what == 1) {
            Toast.makeText(activity, R.string.msg_user_success_operate, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 2) {
            Intent intent = new Intent("android.intent.action.CALL",
                    Uri.parse("tel:" + activity.storeItem.getPhone()));
            activity.startActivity(intent);
        } else if (msg.what == 3 && activity.operationState == 1) {
            // msg.obj is the Promotion returned by the order API. A used count of 1 adds one to
            // the count kept as the order view's tag, so tag "2" becomes 3, before the displayed
            // count is refreshed.
            Promotion promotion = (Promotion) msg.obj;
            if (promotion.getUsedCount() == 1) {
                activity.orderDrugCountView.setTag(Integer.parseInt(activity.orderDrugCountView.getTag().toString()) + 1);
            }
            activity.updateOrderCount();
            Toast.makeText(activity, R.string.msg_user_success_operate,
                    Toast.LENGTH_SHORT).show();
        } else if (msg.what == 4 && activity.operationState == 1) {
            Promotion promotion = (Promotion) msg.obj;
            if (promotion.getUsedCount() == 1) {
                activity.orderDrugCountView.setTag(Integer.parseInt(activity.orderDrugCountView.getTag().toString()) + 1);
            }
            activity.updateOrderCount();
            // Code 4 also opens order confirmation, passing flag 0 and the promotion id as
            // "orderId".
            Intent intent = new Intent(activity, OrderConfirmActivity.class);
            intent.putExtra("flag", 0);
            intent.putExtra("orderId", promotion.getPromotionId());
            activity.startActivity(intent);
        }
        activity.progressDialog.dismiss();
    }
}
