/*
 * Click handler that finishes the rebate-account screen it was built with; the entered account is
 * not saved.
 */
package com.alnovan.android.activity;

import android.view.View;

class GetRebateAccountBackListener implements View.OnClickListener {

    final GetRebateAccountActivity activity;

    GetRebateAccountBackListener(GetRebateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
