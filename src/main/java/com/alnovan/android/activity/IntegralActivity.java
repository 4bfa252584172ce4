/*
 * Shows the user's points. onCreate reads the cached login object, shows a progress dialog and
 * starts IntegralLoadThread, and handler is an IntegralHandler bound to this activity.
 * fetchIntegral performs the request and records the outcome in statusCode. onDestroy dismisses a
 * dialog that is still showing so it does not outlive the activity.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.api.UserApi;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;

import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 用户积分
 * 
 *
 */
public class IntegralActivity extends Activity {
	TextView integralText;
	
	private OrderGroup loginInfo;
	String integralValue;
	
	private ImageButton yesButton;

	ProgressDialog progressDialog;

	int defaultCode = 999;
	/**
	 * Stays 1 unless fetchIntegral sets -10 for a refused connection or 500 for any other
	 * exception; nothing resets it to 1.
	 */
	int statusCode = 1;
	
	Handler handler = new IntegralHandler( this );
	
	final String fetchIntegral() {		
		try {
			if ( UserApi.loadIntegral(loginInfo) ) {
				List<ShopOrder> integrals = loginInfo.getItems();
				
				if ( integrals != null ) {
					// The value is read from the receiver phone field of the first item; an empty
					// list throws here, and the generic catch then sets statusCode to 500.
					this.integralValue = integrals.get(0).getReceiverPhone();
				}
			}
		} catch(HttpHostConnectException e) {			
			statusCode = -10; 
		} catch (Exception e) {
			statusCode = 500;
		}
		
		return this.integralValue;
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_integral );
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);

		integralText = (TextView) findViewById( R.id.integral );
		yesButton = ( ( ImageButton ) findViewById( R.id.yesBtn ) );
		yesButton.setOnClickListener( new IntegralCloseListener( this ) );

		progressDialog = ProgressDialog
				.show( this, "", getResources().getString( R.string.msg_operate_processing_alert ), true );

		IntegralLoadThread thread = new IntegralLoadThread( this );
		thread.start();
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
