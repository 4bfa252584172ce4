/*
 * Edit handler for one family member row. It opens UserCenterActivity for a result with request
 * code 75, passing the member's order id as "patientId", its order status as "isOwner", the row
 * position and modifyType 2. The adapter's context must be a FamilyMembersActivity, which receives
 * the result.
 */
package com.alnovan.android.adapter;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.activity.FamilyMembersActivity;
import com.alnovan.android.activity.UserCenterActivity;
import com.alnovan.android.domain.ShopOrder;

class FamilyMemberClickListener implements View.OnClickListener {

    final FamilyMemberListAdapter adapter;
    private final int position;
    private final ShopOrder member;

    FamilyMemberClickListener(FamilyMemberListAdapter adapter, ShopOrder member, int position) {
        this.adapter = adapter;
        this.member = member;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UserCenterActivity.class);
        // toString is called on the order id, so it must be non-null.
        intent.putExtra("patientId", member.getOrderId().toString());
        intent.putExtra("isOwner", member.getOrderStatus());
        intent.putExtra("position", position);
        intent.putExtra("modifyType", 2);
        ((FamilyMembersActivity) adapter.context).startActivityForResult(intent, 75);
    }
}
