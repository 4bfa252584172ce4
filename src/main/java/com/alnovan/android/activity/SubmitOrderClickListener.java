/*
 * Handles OrderConfirmActivity's main button, whose role depends on the flag extra. With flag 1 it
 * opens CodeActivity, but only when orderState is 3, or 2 with delivery type 1; other states get a
 * toast. Otherwise it submits. The form must pass isFormValid, and the address id must be set and
 * unchanged according to isAddressChanged. Then a progress dialog is shown and SubmitOrderThread
 * starts.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

class SubmitOrderClickListener implements View.OnClickListener {
    
    final OrderConfirmActivity activity;
    
    SubmitOrderClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getInt gives 0 when the flag is missing, which takes the submit path.
        if (1 == activity. extras.getInt("flag")) {
            if (3 == activity.orderState || (2 == activity.orderState && 1 == activity.order.getDiscountType())) {
                Intent intent = new Intent( activity, CodeActivity.class);
                // orderId is sent as a string and the getPromotionName value as code; the answer
                // returns under request code 140.
                intent.putExtra("orderId", activity.orderId.toString());
                intent.putExtra("enterType", 1);
                intent.putExtra("code", activity.order.getPromotionName());
                activity.startActivityForResult(intent, 140);
            } else {
                Toast.makeText( activity, "自提“已确认”状态、配送订单“配送中”状态才能查看二维码哦！", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (activity.isFormValid()) {
                // 判断收货地址ID是否为空
                if ( activity.addressId == null) {
                    Toast.makeText( activity, //
                        R.string.complete_addressinfo_hint, //
                        Toast.LENGTH_SHORT).show();
                } else {
                    // 判断收货地址是否选择
                    if ( activity.isAddressChanged( activity.addressId)) {
                        // 提示重新选择配送地址
                        Toast.makeText( activity, //
                            R.string.change_addressinfo_hint, //
                            Toast.LENGTH_SHORT).show();
                        // Returning here means no progress dialog is shown and no thread is
                        // started.
                        return;
                    }
                    // 显示进度条对话框
                    activity.progressDialog = ProgressDialog.show( activity, //
                        "", //
                        activity.getResources().getString(R.string.msg_operate_processing_alert),
                        true);
                    // 启动线程提交订单信息
                    (new SubmitOrderThread(this)).start();
                }
            }
        }
    }
}
