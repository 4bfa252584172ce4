/*
 * Hosts two tabs that both launch RebateActivity: one with rebateState 1 (current) and one with 2
 * (history). A five-button bottom bar routes every click through onClick. Login status is set once
 * in onCreate from the cached login object; while logged out, four of those buttons open
 * LoginActivity instead of their targets. The back key and the home button both go to
 * HomeActivity. The options menu offers an about toast and an exit that clears the map manager,
 * the activity stack and the cached login.
 */
package com.alnovan.android.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.UyaoApplication;
import com.alnovan.android.domain.OrderGroup;

public class RebateTabActivity extends TabActivity implements View.OnClickListener {

    private TabWidget    tabWidget;

    private TextView     titleView;

    protected SharedPreferences  prefs;

    protected OrderGroup loginInfo;

    /**
     * Set only in onCreate, true when a cached login object exists; onClick uses it to gate four
     * buttons.
     */
    protected boolean    loggedIn = false;

    private View createTabIndicator() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View tabIndicator = factory.inflate(R.layout.tab_item_indicator, null);
        return tabIndicator;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the first back key-down, so the up event and repeats still reach the
        // default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
            && event.getAction() == KeyEvent.ACTION_DOWN) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            // Returns false after starting home and finishing.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // The gate runs first: any of the four guarded ids opens login and returns before the
        // switch, while ib_home is never gated.
        if (!loggedIn
            && (v.getId() == R.id.askBuyBtn || v.getId() == R.id.seekAdviceBtn
                || v.getId() == R.id.mycollectBtn || v.getId() == R.id.couponBtn)) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        switch (v.getId()) {
            case R.id.ib_home:
                startActivity(new Intent(this, HomeActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                this.finish();
                break;
            case R.id.askBuyBtn:
                // askBuyBtn starts another RebateTabActivity without finishing this one.
                startActivity(new Intent(this, RebateTabActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.seekAdviceBtn:
                startActivity(new Intent(this, DrugStoreMessageActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                this.finish();
                break;
            case R.id.mycollectBtn:
                startActivity(new Intent(this, MyCollectionListActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.couponBtn:
                startActivity(new Intent(this, CouponActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_rebate);
        // Registered with ActivityStack, whose exit() is called from the exit menu item.
        ActivityStack.register(this);
        prefs = getSharedPreferences("uyao_preferences", Context.MODE_PRIVATE);
        loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
        // 为app添加状态信息
        if (loginInfo != null) {
            // Stays false when no login is cached, so guarded buttons redirect to login.
            loggedIn = true;
        }

        TabHost tabHost = getTabHost();
        tabWidget = getTabWidget();

        TabHost.TabSpec tabSpec;
        Intent tabIntent;
        View tabIndicator;

        tabSpec = tabHost.newTabSpec("tab0");
        tabIntent = new Intent();
        // Each tab's intent carries its rebateState; RebateActivity reads it with a default of 0.
        tabIntent.putExtra("rebateState", 1);
        tabIntent.setClass(this, RebateActivity.class);
        tabIndicator = createTabIndicator();
        TextView textView = (TextView) tabIndicator.findViewById(R.id.tab_label);
        textView.setText(R.string.rebate_tab_current);
        tabSpec.setIndicator(tabIndicator);
        tabSpec.setContent(tabIntent);
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("tab1");
        tabIntent = new Intent();
        tabIntent.putExtra("rebateState", 2);
        tabIntent.setClass(this, RebateActivity.class);
        tabIndicator = createTabIndicator();
        textView = (TextView) tabIndicator.findViewById(R.id.tab_label);
        textView.setText(R.string.rebate_tab_history);
        tabSpec.setIndicator(tabIndicator);
        tabSpec.setContent(tabIntent);
        tabHost.addTab(tabSpec);

        // Opens on the current-rebates tab.
        tabHost.setCurrentTab(0);
        // The bottom bar's buttons are handled by onClick.
        int[] buttons = { R.id.ib_home, R.id.askBuyBtn, R.id.seekAdviceBtn, R.id.mycollectBtn, R.id.couponBtn };
        for (int i = 0; i < buttons.length; i++) {
            findViewById(buttons[i]).setOnClickListener(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is about and id 1 is exit; onOptionsItemSelected dispatches on these ids, and
        // the order values list about first.
        menu.add(Menu.NONE, 2, 2, R.string.optionsMenu_about).setIcon(android.R.drawable.ic_menu_info_details);
        menu.add(Menu.NONE, 1, 3, R.string.optionsMenu_exists).setIcon(android.R.drawable.ic_lock_power_off);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            UyaoApplication app = (UyaoApplication) getApplication();
            // The manager is destroyed only if present, then nulled so a later exit skips it.
            if (app.mapManager != null) {
                app.mapManager.destroy();
                app.mapManager = null;
            }
            ActivityStack.exit();
            AppCache.remove("LOGININFO_OBJ");
            finish();
        } else if (item.getItemId() == 2) {
            // Shows the app name followed directly by the version string.
            Toast.makeText(this,
                           new StringBuilder(getString(R.string.company_appName)).append(getString(R.string.appVersion)).toString(),
                           Toast.LENGTH_LONG).show();
            // About consumes the event; exit falls through to super after finishing.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        titleView = (TextView) findViewById(R.id.topBarTextView);
        ImageView imgBack = (ImageView) findViewById(R.id.nav_left);
        imgBack.setOnClickListener(new RebateTabCloseListener(this));
        imgBack.setVisibility(View.VISIBLE);
        super.onResume();
    }
}
