/*
 * Ties the activity's single progress dialog to the WebView's page lifecycle. Each page start
 * replaces the dialog, and finish, load error and SSL error each dismiss it.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnovan.android.R;

class WebPageClient extends WebViewClient {

	final WebViewActivity activity;
	
	WebPageClient(WebViewActivity activity){
		this.activity = activity;
	}
	
    public void onPageFinished(WebView webview, String url) {
    	activity.logger.debug("uyao", "onPageFinished....");
    	// Dismissal is attempted a second time if the first throws, and any exception is only
    	// logged, so page completion never fails here.
    	try {
			activity.progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				activity.progressDialog.dismiss();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
    }

    public void onPageStarted(WebView wv, String str, Bitmap bm) {
    	// Any earlier dialog is closed first, so repeated page starts, such as redirects, do not
    	// stack dialogs.
    	if (activity.progressDialog != null) {
    		activity.progressDialog.dismiss();
    	}
    	activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_operate_processing_alert), true);
        super.onPageStarted(wv, str, bm);
    }
    
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
    	activity.logger.debug("uyao", "+++++");
    	activity.progressDialog.dismiss();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { 	
        this.activity.progressDialog.dismiss();
        // Cancelling the handler aborts the load of a page whose certificate has an error.
        handler.cancel();
    }

}
