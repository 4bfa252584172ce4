/*
 * Click handler whose empty body lets a view consume clicks without any action.
 */
package com.alnovan.android.activity;

import android.view.View;

class RebateNoOpClickListener implements View.OnClickListener {

    private final RebateActivity activity;

    RebateNoOpClickListener(final RebateActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        // NO OP
    }
}
