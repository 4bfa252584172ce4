/*
 * Closes MySetActivity on click without setting a result, so any caller waiting for one gets the
 * default canceled code.
 */
package com.alnovan.android.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    
    final MySetActivity activity;
    
    BackClickListener2(MySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
