/*
 * For a forced update (flag "1"), finishes every registered activity; otherwise it stores
 * IS_UPDATE_NEXT as true in AppCache. UpdateChecker.latestVersion and its flag must be set before
 * a click.
 */
package com.alnovan.android.common;

import android.content.DialogInterface;

class UpdateLaterListener implements android.content.DialogInterface.OnClickListener {
    final UpdateChecker checker;

    UpdateLaterListener(UpdateChecker updatechecker) {
        checker = updatechecker;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (UpdateChecker.latestVersion.getForceUpdate().equals("1")) {
            ActivityStack.exit();
        } else {
            AppCache.put("IS_UPDATE_NEXT", Boolean.valueOf(true));
        }
    }
}
