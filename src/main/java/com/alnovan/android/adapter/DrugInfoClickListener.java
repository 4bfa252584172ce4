package com.alnovan.android.adapter;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.activity.DiseaseListActivity;
import com.alnovan.android.activity.DrugInfoActivity;

/**
 * Opens DrugInfoActivity from a drug row. adapter.context must be a DiseaseListActivity.
 */
class DrugInfoClickListener implements View.OnClickListener {

    final DrugReminderAdapter adapter;

    DrugInfoClickListener(DrugReminderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DrugInfoActivity.class);
        ((DiseaseListActivity) adapter.context).startActivity(intent);
    }
}
