/*
 * Dismisses the dialog, then finishes every registered activity for a forced update. Otherwise it
 * sets checker.updating, the flag that ends ApkDownloadThread's read loop after its current chunk,
 * and stores IS_UPDATE_NEXT as true.
 */
package com.alnovan.android.common;

import android.content.DialogInterface;

class UpdateSkipListener implements android.content.DialogInterface.OnClickListener {
    final UpdateChecker checker;

    UpdateSkipListener(UpdateChecker updatechecker) {
        checker = updatechecker;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        if (UpdateChecker.latestVersion.getForceUpdate().equals("1")) {
            ActivityStack.exit();
        } else {
            checker.updating = true;
            AppCache.put("IS_UPDATE_NEXT", Boolean.valueOf(true));
        }
    }
}
