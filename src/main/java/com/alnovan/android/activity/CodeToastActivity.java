/*
 * Shows a fixed instructions screen: the top bar gets the QR instructions title, and the visible
 * left icon is handed to CodeToastBackClickListener.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.R;

public class CodeToastActivity extends Activity{
	
	private ImageView navLeft;
    private TextView  titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request comes before super.onCreate and setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_toast);
        navLeft = (ImageView) this.findViewById(R.id.nav_left);
        navLeft.setVisibility(View.VISIBLE);
        navLeft.setOnClickListener(new CodeToastBackClickListener(this));
        titleText = (TextView) this.findViewById(R.id.topBarTextView);
        titleText.setText(R.string.qr_instructions_title);
    }
    
    
}
