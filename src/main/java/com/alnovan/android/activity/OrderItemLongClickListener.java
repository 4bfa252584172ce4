/*
 * Removes a prescription picture from OrderConfirmActivity on long press. A picture that has an id
 * is first recorded through addRemovedPrescriptionId; one without an id is simply dropped. The
 * adapter and the summary are then refreshed.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.widget.AdapterView;

class OrderItemLongClickListener implements AdapterView.OnItemLongClickListener {
    
    final OrderConfirmHandler handler;
    
    OrderItemLongClickListener(OrderConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 判断处方ID是否存在
        if ( handler.activity.picList.get( position).get("id") != null) {
            // 放入移除列表
            handler.activity.addRemovedPrescriptionId( handler.activity.picList.get( position).get("id").toString());
        }
        // 移除当前项并通知列表更新
        handler.activity.picList.remove( position);
        handler.activity.picAdapter.notifyDataSetChanged();
        // 更新数量信息
        handler.activity.updateSummary();
        // Returning false leaves the long click unconsumed.
        return false;
    }
};
