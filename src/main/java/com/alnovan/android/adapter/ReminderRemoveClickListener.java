/*
 * Delete handler for one reminder row. When only one entry remains it shows the
 * msg_only_one_confirm toast and keeps it. Otherwise it asks the RemindConfirmActivity context to
 * remove the captured position.
 */
package com.alnovan.android.adapter;

import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.activity.RemindConfirmActivity;

class ReminderRemoveClickListener implements View.OnClickListener {

    final DrugReminderAdapter adapter;
    private final int position;

    ReminderRemoveClickListener(DrugReminderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads the adapter's current list size at tap time, so the last remaining entry can never
        // be removed this way.
        if (adapter.items.size() == 1) {
            Toast.makeText(adapter.context, R.string.msg_only_one_confirm, Toast.LENGTH_SHORT).show();
        } else {
            ((RemindConfirmActivity) adapter.context).removeItem(position);
        }
    }
}
