/*
 * Handles the delete button of a family-member row by showing a confirmation dialog. OK runs
 * ConfirmDeleteListener with this row's map and position, and Cancel runs CancelDeleteListener, so
 * nothing is deleted until OK is pressed.
 */
package com.alnovan.android.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.alnovan.android.R;

import java.util.Map;

class DeleteMemberClickListener implements View.OnClickListener {
	final FamilyMemberAdapter adapter;
	private final Map item;
	private final int position;

	DeleteMemberClickListener(FamilyMemberAdapter adapter, Map item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		builder.setPositiveButton(R.string.soft_btn_ok,
				new ConfirmDeleteListener(this, item, position));
		builder.setNegativeButton(R.string.soft_btn_cancle,
				new CancelDeleteListener(this));
		builder.setMessage(R.string.msg_user_delete_patient);
		builder.show();
	}
}
