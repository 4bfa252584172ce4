/*
 * Positive-button handler for the member-delete dialog. It removes the member on the server, then
 * from the local patient store, then from the adapter's list, and then redraws the list. The steps
 * run in that order, so if any step throws, the later ones are skipped and the row stays on
 * screen.
 */
package com.alnovan.android.adapter;

import android.content.DialogInterface;

import com.alnovan.android.common.AppCache;
import com.alnovan.android.api.PatientApi;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;

import java.util.Map;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteMemberClickListener clickListener;
    private final Map item;
    private final int position;

    ConfirmDeleteListener(final DeleteMemberClickListener clickListener, final Map item, final int position) {
        this.clickListener = clickListener;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface di, final int i) {
        try {
            // 通知服务器删除成员信息
            final OrderGroup loginReturnInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", clickListener.adapter.context);
            final ShopOrder order = new ShopOrder();
            order.setGroup(loginReturnInfo);
            // The map's patientId is parsed as a long and sent as the order id, which also keys
            // the local delete.
            order.setOrderId(Long.valueOf(item.get("patientId").toString()));
            PatientApi.removePatient(order);

            // 从本地缓存删除成员信息
            DaoFactory.getPatientDao(clickListener.adapter.context).deleteById(order.getOrderId().longValue());
            // 刷新UI
            clickListener.adapter.items.remove(position);
            // The row is removed by the position captured when the row was bound, and notifying
            // the adapter redraws the list without it.
            clickListener.adapter.notifyDataSetChanged();
        } catch (final NumberFormatException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
