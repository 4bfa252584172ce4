/*
 * Checks a server for a newer app version and leads the user through dialogs to download it.
 * checkUpdate calls hasUpdate, which fetches the latest version on the calling thread, compares
 * dotted version numbers, saves the result in shared preferences and fills updateParams with the
 * apk name and download url. checkUpdate then shows an SD-card alert, the update prompt, a network
 * toast or a no-update notice. showProgressDialog opens a download dialog and starts
 * ApkDownloadThread, leaving the dialog, progress bar and handler on the instance for the listener
 * and download classes.
 */
package com.alnovan.android.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.api.AppUpdateApi;
import com.alnovan.android.domain.ContactInfo;

import java.util.HashMap;

import org.apache.http.conn.HttpHostConnectException;

/**
 * Provides software update management.
 */
public class UpdateChecker {

    Context context;
    Dialog progressDialog;
    ProgressBar progressBar;

    // set to 1 when the update server cannot be reached
    private int networkStatus;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Static, so the last version fetched by any instance is the one every instance sees.
     */
    static ContactInfo latestVersion;
    /**
     * Holds "name" and "url" once hasUpdate finds a newer version.
     */
    HashMap updateParams = new HashMap<String, String>();

    String title;
    int count;
    boolean updating = false;

    public UpdateChecker(Context ctx) {
        this.context = ctx;
        // Opens the same preferences file that PreferenceHelper uses.
        preferences = context.getSharedPreferences("uyao_preferences", Context.MODE_PRIVATE);
    }

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.soft_update_title);
        // The latest version's address field is shown as the dialog message.
        builder.setMessage(latestVersion.getAddress());

        builder.setPositiveButton(R.string.softUpdate_btn_ok, new UpdateCancelListener(this));
        builder.setNegativeButton(R.string.softUpdate_btn_no, new UpdateLaterListener(this));
        // The dialog cannot be cancelled, so the user must choose one of the two buttons.
        builder.setCancelable(false);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * displays a download progress dialog.
     */
    final void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.soft_updating);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_softupdate_progress, null);
        // Kept in a field so code outside this method can update the bar during the download.
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        builder.setNegativeButton(R.string.soft_update_cancel, new UpdateSkipListener(this));
        progressDialog = builder.create();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The download starts as soon as the dialog is shown.
        startDownload();
    }

    Handler handler = new DownloadHandler(this);;

    /**
     * run in {@link UpdateChecker#showProgressDialog()}.
     */
    private void startDownload() {
        // Each call starts a new download thread.
        new ApkDownloadThread(this).start();
    }

    public void checkUpdate(boolean onCreate) {
        // hasUpdate makes a network request on the calling thread before any dialog is shown.
        if (hasUpdate()) {
            // 判断SD卡是否存在
            boolean isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            // 如果没有SD卡，则提示
            if (!isSDCardExist) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.soft_system_alert);
                builder.setMessage(R.string.soft_system_noSDcard);
                builder.setPositiveButton(R.string.soft_btn_ok, new DismissDialogListener(this));
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                showUpdateDialog();
            }
        } else {
            if (networkStatus == 1) { // update server could not be reached
                Toast.makeText(context, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();

            } else if (!onCreate) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.soft_system_alert);
                builder.setMessage(R.string.soft_update_no);
                builder.setPositiveButton(R.string.soft_btn_ok, new DismissButtonListener(this));
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    /**
     * query version info in server.
     */
    public boolean hasUpdate() {
        // Stays false unless some dotted part of the server version is greater than the matching
        // part of the current one.
        boolean isUpdated = false;
        String curVersion = context.getString(R.string.appVersion);
        try {
            latestVersion = AppUpdateApi.getLatestVersion(curVersion);
        } catch (HttpHostConnectException e) {
            // networkStatus is only ever set to 1 here, so after one failure, later checks that
            // find no update on this instance also show the network toast.
            networkStatus = 1;
            return false;
        } catch (Exception e) {
            // Other failures are reported like a connect failure.
            e.printStackTrace();
            networkStatus = 1;
            return false;
        }

        // When the server returns no version, the has_update preference is left as it was and
        // false is returned.
        if (latestVersion != null) {
            // The dotted parts are compared as numbers, and each must parse, or parseInt throws.
            // For example, "1.10.0" is newer than "1.9.0", and "1.3" is newer than "1.2.3".
            String[] oldParts = curVersion.split("\\.");
            // The version string comes from the name field of the returned object.
            String[] newParts = latestVersion.getName().split("\\.");
            for (int i = 0; i < Math.max(oldParts.length, newParts.length); i++) {
                // Missing parts count as 0, so "1.2" and "1.2.0" are equal and give no update, and
                // "2.0" against "1.9" also gives false.
                int oldPart = i < oldParts.length ? Integer.parseInt(oldParts[i]) : 0;
                int newPart = i < newParts.length ? Integer.parseInt(newParts[i]) : 0;
                if (oldPart != newPart) {
                    isUpdated = oldPart < newPart;
                    break;
                }
            }
            if (isUpdated) {
                // set apk name and download url.
                updateParams.put("name", "uyao_update.apk");
                // The download url comes from the phone field of the returned object.
                updateParams.put("url", latestVersion.getPhone());

                editor = preferences.edit();
                // Saves the result so other code can read has_update without asking the server
                // again.
                editor.putBoolean("has_update", true);
                editor.commit();
                return true;
            }
            editor = preferences.edit();
            // Clears the flag, so a stored true from an earlier check is replaced.
            editor.putBoolean("has_update", false);
            editor.commit();
        }
        return false;
    }
}
