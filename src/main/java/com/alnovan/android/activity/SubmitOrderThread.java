/*
 * Submits OrderConfirmActivity's order on a background thread. It turns pictures without an id
 * into files and copies address, delivery type, remark, priority 1 and the drug string into
 * activity.order. It then replaces the order with what OrderApi.submitOrder returns. resultCode is
 * 1 at start, -10 on a connect failure, and 0 on other errors. Message 3 is always sent, and
 * OrderConfirmHandler chooses error or success from resultCode.
 */
package com.alnovan.android.activity;

import android.os.Message;

import java.io.File;
import java.util.ArrayList;

import com.alnovan.android.api.OrderApi;

import org.apache.http.conn.HttpHostConnectException;

class SubmitOrderThread extends Thread {

    final SubmitOrderClickListener listener;
    
    SubmitOrderThread(SubmitOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The message is obtained before the try so that it is still sent when the request throws.
        Message message = listener.activity.handler.obtainMessage();
        message.what = 3;
        try {
            listener.activity.resultCode = 1;
            listener.activity.prescriptionFiles = new ArrayList<File>();
            for (int i = 0; i < listener.activity.picList.size(); i++) {
                // Pictures that carry an id are not sent as files; only entries without one add
                // their prescriptions path.
                if (listener.activity.picList.get( i).get("id") == null) {
                    listener.activity.prescriptionFiles.add( new File(listener.activity.picList.get(i).get("prescriptions").toString()));
                }
            }
            listener.activity.order.setRules(listener.activity.prescriptionFiles);
            listener.activity.order.setHeadline(listener.activity.addressId);
            // Spinner position 0 becomes delivery type 1, matching the minus one in
            // OrderConfirmHandler.
            listener.activity.order.setDiscountType(listener.activity.deliverySpinner.getSelectedItemPosition() + 1);
            listener.activity.order.setSubtitle(listener.activity.remarkEdit.getText().toString());
            listener.activity.order.setPriority(1);
            listener.activity.order.setBannerUrl(listener.activity.orderDrugString());
            // 发送网络请求提交订单
            listener.activity.order = OrderApi.submitOrder(listener.activity.userInfo, listener.activity.order);
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            listener.activity.resultCode = -10;
        } catch (Exception e) {
            e.printStackTrace();
            listener.activity.resultCode = 0;
        }
        // 通知主线程更新UI
        message.sendToTarget();
    }
}
