/*
 * Finishes the advice-request activity on click, without setting a result or keeping the form
 * input.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SeekAdviceCloseListener implements OnClickListener {

    final SeekAdviceInfoActivity activity;

    SeekAdviceCloseListener(SeekAdviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
