/*
 * Registration screen. onCreate registers with ActivityStack, starts the application's shared
 * location client and finds the three input fields. RegisterClickListener, given this activity, is
 * bound to the register button. onResume sets the title and the back arrow's close listener.
 * onDestroy dismisses progressDialog if it is still showing.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.alnovan.android.R;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.UyaoApplication;
import com.alnovan.android.domain.OrderGroup;

/**
 * 注册
 */

public class RegisterActivity extends Activity {

    private Button registerButton;

    EditText loginNameEdit;

    EditText passwordEdit;

    EditText confirmPasswordEdit;

    /**
     * Left null here; onDestroy checks for null before dismissing.
     */
    ProgressDialog progressDialog;

    Handler handler = new Handler();

    OrderGroup user;

    int registerResult;

    public LocationClient locationClient;
    UyaoApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ActivityStack.register(this);
        
        // 定位设置，开始定位
        app = (UyaoApplication) this.getApplication();
        locationClient = app.locationClient;
        locationClient.start();
        // A location fix is requested only once the shared client reports started.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        }

        loginNameEdit = (EditText) findViewById(R.id.loginName);
        passwordEdit = (EditText) findViewById(R.id.loginPwd);
        confirmPasswordEdit = (EditText) findViewById(R.id.loginConfirmPwd);
        registerButton = (Button) findViewById(R.id.registerBtn);
        registerButton.setOnClickListener(new RegisterClickListener(this));
    }

    @Override
    protected void onResume() {
        TextView titleView = (TextView) findViewById(R.id.topBarTextView);
        titleView.setText(R.string.menu_btn_register);
        ImageView imgBack = (ImageView) findViewById(R.id.nav_left);
        imgBack.setVisibility(View.VISIBLE);
        // Bound in onResume, so the listener is set again each time the screen resumes.
        imgBack.setOnClickListener(new RegisterCloseListener(this));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}
