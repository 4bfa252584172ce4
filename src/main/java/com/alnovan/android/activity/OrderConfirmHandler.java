/*
 * Applies background results to OrderConfirmActivity. resultCode wins first: 500 or 0 shows the
 * 500 status and -10 shows the -10 status, whatever the message. Message 1, from
 * OrderConfirmLoadThread, fills the screen from activity.order. Message 3, from SubmitOrderThread,
 * confirms submission, may return the order to the caller, and closes. The progress dialog is
 * dismissed after every message, so one must exist before any message arrives.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.adapter.DrugListAdapter2;
import com.alnovan.android.adapter.PrescriptionImageAdapter;
import com.alnovan.android.common.ListViewHeightHelper;
import com.alnovan.android.common.StringUtils;

class OrderConfirmHandler extends Handler {
    
    final OrderConfirmActivity activity;
    
    OrderConfirmHandler(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // SubmitOrderThread stores 0 for a general failure, so 0 is treated like 500.
        if (activity.resultCode == 500 || activity.resultCode == 0) {
            activity.stateView.showStatus(500);
        } else if (activity.resultCode == -10) {
            activity.stateView.showStatus(-10);
        } else if (msg.what == 1) {
            // 订单加载线程成功返回，更新显示
            activity.stateView.hideStatus();
            activity.showPrescriptions(activity.order.getCoupons());
            activity.drugAdapter = new DrugListAdapter2( activity.order.getGoods(), activity, R.layout.listitem_order_drug, activity.getIntent().getIntExtra("flag", 0));
            activity.drugListView.setAdapter( activity.drugAdapter);
            // The height is set after the adapter so that it measures the new rows.
            ListViewHeightHelper.setListViewHeight( activity.drugListView);
            activity.updateSummary();
            activity.picAdapter = new PrescriptionImageAdapter( activity, activity.picList, R.layout.listitem_orderconfirmpiclist);
            activity.picListView.setAdapter( activity.picAdapter);
            // 定位到第二项
            if (activity.picList.size() > 1) {
                // Only done with at least two pictures, since index 1 would not exist otherwise.
                activity.picListView.setSelection(1);
            }
            activity.orderNoText.setText( activity.order.getPromotionName());
            activity.statusText.setText( OrderConfirmActivity.stateName(activity, activity.order.getPriority()));
            // orderState mirrors the loaded priority, which the back and submit listeners test.
            activity.orderState = activity.order.getPriority();
            // An empty headline means no address is attached yet, so the empty address view shows
            // and pictures can be removed by long press. Otherwise the address fields are filled,
            // and read-only note text replaces the remark box.
            if ("".equals( activity.order.getHeadline())) {
                activity.showEmptyAddress();
                // 为处方单列表项添加长点击事件监听器
                activity.picListView.setOnItemLongClickListener( new OrderItemLongClickListener(this));
            } else {
                activity.consigneeText.setText( activity.order.getRuleTitle());
                activity.phoneText.setText( activity.order.getBadgeText());
                activity.addressText.setText( activity.order.getRuleDesc());
                activity.addressId = activity.order.getHeadline();
                activity.remarkEdit.setVisibility(View.GONE);
                activity.noteText.setVisibility(View.VISIBLE);
                if (! StringUtils.isEmpty( activity.order.getSubtitle())) {
                    activity.noteText.setText( activity.order.getSubtitle());
                }
            }
            // Delivery types start at 1 and spinner positions at 0, so type 2 selects position 1;
            // SubmitOrderThread adds the 1 back.
            activity.deliverySpinner.setSelection( activity.order.getDiscountType() - 1);
        } else if (msg.what == 3) {
            // 显示Toast提示
            Toast.makeText( activity, //
                R.string.msg_order_confirm_success, //
                Toast.LENGTH_LONG).show();
            // Checking get("position") tells a missing extra apart from 0, which getIntExtra
            // cannot do. getExtras() must be non-null here.
            if (activity.getIntent().getExtras().get("position") != null) {
                int position = activity.getIntent().getIntExtra("position", 0);
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("order", activity.order);
                activity.setResult(110, intent);
            }
            // 关闭本页面
            activity.finish();
        }
        // 关闭进度条对象
        activity.progressDialog.dismiss();
    }
}
