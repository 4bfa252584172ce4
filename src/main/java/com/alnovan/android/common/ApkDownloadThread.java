/*
 * Downloads an update package on a background thread and streams it in 1 KB chunks into a folder
 * under the app's base directory. The file is named by the checker's "name" parameter. It shares
 * state with UpdateChecker: the folder path goes into title and the percentage into count. It
 * posts code 1 to checker.handler after each read and code 2 at end of stream, and it stops early
 * once checker.updating becomes true.
 */
package com.alnovan.android.common;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadThread extends Thread {
    final UpdateChecker checker;

    ApkDownloadThread(UpdateChecker updatechecker) {
        super();
        checker = updatechecker;
    }

    @Override
    public void run() {
        try {
            // Nothing is downloaded unless external storage reports the "mounted" state, but the
            // progress dialog is still dismissed at the end.
            if (Environment.getExternalStorageState().equals("mounted")) {
                String s = FileUtils.getBaseDir();
                // title holds the folder path, and DownloadHandler rebuilds the file path as
                // title, separator and name, so the two must stay in step.
                checker.title = (new StringBuilder(String.valueOf(s))).append("download").toString();
                HttpURLConnection httpurlconnection = (HttpURLConnection) (new URL((String) checker.updateParams.get("url"))).openConnection();
                httpurlconnection.connect();
                // The length is -1 when the server sends none, and in that case count is never
                // updated.
                int l = httpurlconnection.getContentLength();
                InputStream inputstream = httpurlconnection.getInputStream();
                try {
                File file = new File(checker.title);
                if (!file.exists()) {
                    // mkdir creates only the last folder, so the base directory must already exist
                    // or opening the file below throws an IOException.
                    file.mkdir();
                }
                File file1 = new File(checker.title, (String) checker.updateParams.get("name"));
                FileOutputStream fileoutputstream = new FileOutputStream(file1);
                try {
                byte abyte0[] = new byte[1024];
                int total = 0;
                do {
                    int i = inputstream.read(abyte0);
                    if (i > 0) {
                        total += i;
                    }
                    if (l > 0) {
                        // The division is done in float so it is not truncated to zero: 512 of
                        // 2048 bytes gives 25.
                        checker.count = (int) ((float) total / l * 100F);
                    }
                    checker.handler.sendEmptyMessage(1);
                    // The end-of-stream read still posts code 1 first; code 2 follows and the loop
                    // exits without writing.
                    if (i <= 0) {
                        checker.handler.sendEmptyMessage(2);
                        break;
                    }
                    fileoutputstream.write(abyte0, 0, i);
                } while (!checker.updating);
                } finally {
                fileoutputstream.close();
                }
                } finally {
                inputstream.close();
                }
            }
        } catch (MalformedURLException malformedurlexception) {
            malformedurlexception.printStackTrace();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        checker.progressDialog.dismiss();
    }
}
