/*
 * Handles the modify button of a family-member row. It opens UserCenterActivity with the member's
 * patientId as a string extra, started for a result with request code 20 from the hosting
 * FamilyMembersActivity.
 */
package com.alnovan.android.adapter;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.activity.FamilyMembersActivity;
import com.alnovan.android.activity.UserCenterActivity;

import java.util.Map;

class MemberCenterClickListener implements View.OnClickListener {
	final FamilyMemberAdapter adapter;
	private final Map item;

	MemberCenterClickListener(FamilyMemberAdapter adapter, Map item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, UserCenterActivity.class);
		intent.putExtra("patientId", item
				.get("patientId").toString());
		((FamilyMembersActivity) adapter.context).startActivityForResult(intent,
				20);
	}
}
