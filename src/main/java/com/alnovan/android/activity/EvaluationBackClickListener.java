/*
 * Closes OrderEvaluationActivity on click without a result, so the caller never receives code 85
 * from this path.
 */
package com.alnovan.android.activity;

import android.view.View;

class EvaluationBackClickListener implements View.OnClickListener {
    
    final OrderEvaluationActivity activity;
    
    EvaluationBackClickListener(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
