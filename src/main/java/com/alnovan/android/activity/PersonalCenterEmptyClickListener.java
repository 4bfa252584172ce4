/*
 * Click handler with an empty body, so a view it is attached to consumes clicks without acting.
 */
package com.alnovan.android.activity;

import android.view.View;

class PersonalCenterEmptyClickListener implements View.OnClickListener {

    private final PersonalCenterActivity activity;

    PersonalCenterEmptyClickListener(final PersonalCenterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
