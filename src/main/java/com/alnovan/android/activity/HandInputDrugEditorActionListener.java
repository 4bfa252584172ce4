/*
 * Makes the keyboard's search key act like a click on the activity's browse button.
 */
package com.alnovan.android.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class HandInputDrugEditorActionListener implements TextView.OnEditorActionListener {

    final HandInputDrugActivity activity;

    HandInputDrugEditorActionListener(HandInputDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action ids other than search fall through untouched.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                activity.browserButton.performClick();
                activity.logger.debug("uyao", "IME_ACTION_SEARCH");
                break;
        }
        // Returning false reports the action as unhandled, so the editor's default handling still
        // runs after the click.
        return false;
    }
}
