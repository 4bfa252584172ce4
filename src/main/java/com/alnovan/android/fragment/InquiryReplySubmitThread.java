/*
 * Sends a reply as an order through OrderApi on its own thread and records the outcome in the
 * fragment's errorCode. It then sends uiHandler what 1 so the handler shows the result.
 */
package com.alnovan.android.fragment;

import android.os.Message;

import com.alnovan.android.api.OrderApi;
import com.alnovan.android.domain.Promotion;

import org.apache.http.conn.HttpHostConnectException;

class InquiryReplySubmitThread extends Thread {

    InquiryReplySubmitThread(InquiryReplyFragment fragment, Long userId, Long promotionId, String promotionName) {
        super();
        this.fragment = fragment;
        this.userId = userId;
        this.replyId = promotionId;
        this.replyContent = promotionName;
    }

    @Override
    public void run() {
        // errorCode is reset first so that an error left by an earlier call does not mask this
        // one. A connection failure sets -10 and any other exception sets 500.
        fragment.errorCode = 1;

        try {
            Promotion promotion = new Promotion();
            promotion.setEndTime(userId);
            // The reply is packed into bannerUrl as comma-joined text; for example, id 42 and
            // content "ok" give "42,1,ok".
            promotion.setBannerUrl(replyId + "," + "1" + "," + replyContent);
            promotion.setDiscountType(1);
            promotion.setSubtitle("");
            OrderApi.submitOrder(fragment.loginInfo, promotion);
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            fragment.errorCode = -10;
        } catch (Exception e) {
            e.printStackTrace();
            fragment.errorCode = 500;
        }

        Message message = new Message();
        message.what = 1;
        fragment.uiHandler.sendMessage(message);
    }

    final InquiryReplyFragment fragment;
    private final Long userId;
    private final Long replyId;
    private final String replyContent;
}
