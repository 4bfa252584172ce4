/*
 * DrugReminderAdapter builds one listener per drug table row. Each listener holds that row's
 * GoodsDetail and starts the activity from the adapter's context, so a tap on the row opens that
 * drug's details.
 */
package com.alnovan.android.adapter;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.activity.DrugInfoActivity;
import com.alnovan.android.domain.GoodsDetail;

/**
 * Opens DrugInfoActivity for the drug of a row, passed as "drugInfo".
 */
class DrugInfoClickListener implements View.OnClickListener {

    final DrugReminderAdapter adapter;

    /**
     * Fixed when the row is built; the listener does not re-read the adapter's drugs list.
     */
    final GoodsDetail goods;

    DrugInfoClickListener(DrugReminderAdapter adapter, GoodsDetail goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DrugInfoActivity.class);
        adapter.context.startActivity(intent.putExtra("drugInfo", goods));
    }
}
