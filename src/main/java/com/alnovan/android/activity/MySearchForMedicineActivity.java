/*
 * Hosts the drugstore reply screen: a TabActivity with a price-reply tab and a consulting-reply
 * tab, each backed by its own activity, under a bottom navigation bar. The message button is drawn
 * as selected and has its click listener cleared. The home button gets its own listener, while the
 * order and my buttons come to onClick, which opens the chosen screen and finishes this one. The
 * back key needs two presses within two seconds to exit, and the options menu offers about and
 * exit.
 */
package com.alnovan.android.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.UyaoApplication;
import com.alnovan.android.domain.OrderGroup;

public class MySearchForMedicineActivity extends TabActivity implements View.OnClickListener {

	private ImageButton homeButton;
	private ImageButton msgButton;
	private ImageButton orderButton;
	private ImageButton myButton;
	private TextView msgText;
	private TextView titleText;
	protected SharedPreferences preferences;
	protected OrderGroup loginInfo;
	protected boolean loggedIn;
	private TabWidget tabWidget;
	long exitIntervalMs;
	long lastBackTime;
	
	
	/**
	 * lastBackTime 0 makes the first back press always show the hint, since the current time is
	 * far more than 2000 ms past 0.
	 */
	public MySearchForMedicineActivity() {
		this.loggedIn = false;
		this.exitIntervalMs = 2000L;
		this.lastBackTime = 0L;
	}
	private View createTabIndicator() {
		return LayoutInflater.from(this).inflate(R.layout.tab_item_indicator, null);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean r = true;
		// Anything other than a first, non-repeated back key-down press goes to the default
		// handling.
		if (event.getKeyCode() != 4 || event.getRepeatCount() != 0 || event.getAction() != 0) {
			r = super.dispatchKeyEvent(event);
		}else {
			long now = System.currentTimeMillis();
			// Example: presses at 10000 and 11500 ms are 1500 ms apart, under 2000, so the second
			// one exits. A press at 13000 after one at 10000 only shows the hint again and
			// restarts the window.
			if(now - this.lastBackTime >= this.exitIntervalMs) {
				Toast.makeText(this,R.string.soft_exists_back,0).show();
				this.lastBackTime = now;
			}else {
				UyaoApplication application = (UyaoApplication) this.getApplication();
				if(application.mapManager != null) {
					application.mapManager.destroy();
					application.mapManager = null;
				}
				ActivityStack.exit();
				this.finish();
			}
			// A handled back press never reaches super, so the default back behaviour does not
			// run.
			r = false;
		}
		return r;
	}


	@Override
	public void onClick(View v) {
		 // Of the buttons routed here, order opens the login screen when no user is logged in, and
		 // this screen stays. The my button is let through either way.
		 if(!this.loggedIn && (v.getId() == R.id.ib_home || v.getId() ==R.id.ib_msg || v.getId() == R.id.ib_order)) {
			 this.startActivity(new Intent(this,LoginActivity.class));	
			 this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		 } else {
			 switch(v.getId()) {
			 case R.id.ib_home: {
				 this.startActivity(new Intent(this,HomeActivity.class));
				 this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				 this.finish();
				 break;
			 }
			 case R.id.ib_order: {
				 this.startActivity(new Intent(this,OrderManagementTabActivity.class));
				 this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				 this.finish();
				 break;
			 }
			 case R.id.ib_my: {
				 this.startActivity(new Intent(this,PersonalCenterActivity.class));
				 this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				 this.finish();
				 break;
				 }
			 // Any other view is ignored.
			 default: {
				return;
				 }
		 }
	 }
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(1);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mysearchformedicine);
		ActivityStack.register(this);
		this.preferences = this.getSharedPreferences("uyao_preferences", 0);
		this.loginInfo =  (OrderGroup)AppCache.getCached("LOGININFO_OBJ",this);
		this.loggedIn = this.loginInfo!=null;
		this.homeButton = (ImageButton)findViewById(R.id.ib_home);
		// Each bottom button is checked for null before its listener is set.
		if(this.homeButton != null) {
			this.homeButton.setOnClickListener(new HomeNavigationClickListener(this));
		}
		
		this.msgButton = (ImageButton)findViewById(R.id.ib_msg);
		 if(this.msgButton != null) {
			 this.msgButton.setOnClickListener(null);
			 this.msgButton.setBackgroundResource(R.drawable.message_select);
		 }
		 
		 this.msgText = (TextView)findViewById(R.id.tv_msgBtn);
		 this.msgText.setTextColor(this.getResources().getColor(R.color.white));
		 this.orderButton = (ImageButton)this.findViewById(R.id.ib_order);
		if(this.orderButton != null) {
			this.orderButton.setOnClickListener(this);
		}

		this.myButton = (ImageButton)this.findViewById(R.id.ib_my);
		if(this.myButton != null) {
			this.myButton.setOnClickListener(this);
		}
		
		TabHost tabHost = this.getTabHost();
		this.tabWidget = this.getTabWidget();
		// Tab 0 is price replies and tab 1 consulting replies. Each indicator is inflated from the
		// same layout with its label set, and each tab's content is the activity its intent names.
		TabHost.TabSpec priceSpec = tabHost.newTabSpec("tab0");
		Intent priceIntent = new Intent().setClass(this,ReplyForAskingPriceActivity.class);
		View priceIndicator = this.createTabIndicator();
		((TextView)priceIndicator.findViewById(R.id.tab_label)).setText(this.getResources().getString(R.string.sm_tab_replyPrice));
		priceSpec.setIndicator(priceIndicator);
		priceSpec.setContent(priceIntent);
		tabHost.addTab(priceSpec);
		TabHost.TabSpec adviceSpec = tabHost.newTabSpec("tab1");
		Intent adviceIntent = new Intent().setClass(this, ConsultingListAcitivity.class);
		View adviceIndicator = this.createTabIndicator();
		((TextView)adviceIndicator.findViewById(R.id.tab_label)).setText(this.getResources().getString(R.string.sm_tab_replyforadvice));
		adviceSpec.setIndicator(adviceIndicator);
		adviceSpec.setContent(adviceIntent);
		tabHost.addTab(adviceSpec);
		
		// Opens on the price replies tab.
		tabHost.setCurrentTab(0);	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem aboutItem = menu.add(0, 2, 2, R.string.optionsMenu_about);
		aboutItem.setIcon(android.R.drawable.ic_menu_info_details);
		MenuItem exitItem = menu.add(0, 1, 3, R.string.optionsMenu_exists);
		exitItem.setIcon(android.R.drawable.ic_lock_power_off);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Exit (id 1) destroys and clears the map manager, calls ActivityStack.exit and removes
		// the cached login before finishing. About (id 2) shows the name and version in a long
		// toast and returns true.
		if(item.getItemId() == 1) {
			UyaoApplication application = (UyaoApplication) this.getApplication();
			if(application.mapManager != null) {
				application.mapManager.destroy();
				application.mapManager = null;
			}
			ActivityStack.exit();
			AppCache.remove("LOGININFO_OBJ");
			this.finish();
		}
		else if(item.getItemId() == 2) {
			StringBuilder text = new StringBuilder(String.valueOf(this.getString(R.string.company_appName)));
			text.append(this.getString(R.string.appVersion));
			Toast.makeText(this, text.toString(),1).show();
			return result;
		}
		result = super.onOptionsItemSelected(item);
		return result;
	}
	
	@Override
	protected void onResume() {
		// The title is set again on every resume.
		this.titleText = (TextView)this.findViewById(R.id.topBarTextView);
		this.titleText.setText(this.getResources().getString(R.string.soft_bottom_btn_drugstrore_reply));
		super.onResume();
	}
}
