/*
 * Worker thread that builds an order request, submits it through OrderApi and hands the returned
 * Promotion to the activity's handler in msg.obj. The message code is 3, or 4 for the
 * "orderConfirm" action. operationState starts at 1 and becomes -10 on a connection failure or 0
 * on any other exception, in which case obj stays unset.
 */
package com.alnovan.android.activity;

import android.os.Message;

import com.alnovan.android.api.OrderApi;
import com.alnovan.android.domain.Promotion;

import org.apache.http.conn.HttpHostConnectException;

class PharmacyOrderSubmitThread extends Thread {

    private final String action;
    private final PharmacyInfoActivity activity;

    PharmacyOrderSubmitThread(final PharmacyInfoActivity activity, final String action) {
        super();
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        Promotion promotion = null;
        final Message message = activity.handler.obtainMessage();
        message.what = 3;
        activity.operationState = 1;
        try {
            promotion = new Promotion();
            // The store id travels in the end-time field.
            promotion.setEndTime(Long.valueOf(activity.storeId));
            // The banner-url field packs drug id, the literal 1 and shop id joined by commas, so
            // drug 12 at shop 7 gives "12,1,7".
            promotion.setBannerUrl(new StringBuilder(String.valueOf(activity.drugId)).append(",").append("1").append(",").append(activity.storeItem.getShopId()).toString());
            promotion.setDiscountType(1);
            promotion.setPriority(0);
            promotion.setSubtitle("");
            if ("orderConfirm".equals(action)) {
                message.what = 4;
            }
            promotion = OrderApi.submitOrder(activity.userInfo, promotion);
            message.obj = promotion;
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            activity.operationState = -10;
        } catch (Exception e) {
            e.printStackTrace();
            activity.operationState = 0;
        }
        message.sendToTarget();
    }
}
