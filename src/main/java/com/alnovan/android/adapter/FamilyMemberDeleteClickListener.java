/*
 * On click, asks the adapter's context to confirm deleting a member, passing the member's
 * getOrderId value and the row position; that context must be a FamilyMembersActivity or the cast
 * throws ClassCastException.
 */
package com.alnovan.android.adapter;

import android.view.View;

import com.alnovan.android.activity.FamilyMembersActivity;
import com.alnovan.android.domain.ShopOrder;

/**
 * 删除家庭成员
 */
class FamilyMemberDeleteClickListener implements android.view.View.OnClickListener {

    final FamilyMemberListAdapter adapter;
    private final ShopOrder member;
    private final int position;

    FamilyMemberDeleteClickListener(FamilyMemberListAdapter adapter, ShopOrder member, int position) {

        this.adapter = adapter;
        this.member = member;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // 确认删除
        ((FamilyMembersActivity) adapter.context).confirmDelete(member.getOrderId(), position);
    }
}
