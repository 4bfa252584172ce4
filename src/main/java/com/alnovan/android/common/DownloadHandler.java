/*
 * Handles message codes 1 and 2, which ApkDownloadThread posts, on the thread whose looper it was
 * created on. Code 1 copies checker.count into the progress bar. Code 2 installs the file at
 * checker.title, a separator and the "name" parameter. Other codes are ignored.
 */
package com.alnovan.android.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class DownloadHandler extends Handler {
    final UpdateChecker checker;

    DownloadHandler(UpdateChecker updatechecker) {
        super();
        checker = updatechecker;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1: 
            checker.progressBar.setProgress(checker.count);
            break;

        case 2: {
            // checker.context must be an Activity, or this cast throws.
            FileUtils.installApk((new StringBuilder(String.valueOf(checker.title))).append(File.separator).append((String) checker.updateParams.get("name")).toString(), 
                    (Activity) checker.context);
            break;
        }
        }
    }
}
