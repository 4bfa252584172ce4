/*
 * Handles clicks on a settings view by doing nothing, so the click is taken without any action.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SetEmptyClickListener implements OnClickListener {

    final SetActivity activity;

    SetEmptyClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }

}
