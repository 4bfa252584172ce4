/*
 * Shows the user's coupons in three swipeable pages (unused, used, out of date), each a
 * CouponFragment given type 1, 2 or 3. onCreate runs initViews before bindListeners and
 * initCursor, because both use the views it looks up. It runs initCursor before setupViewPager, so
 * the tab offsets exist before the page listener can read them. The page listener reads and writes
 * currentIndex, tabOffset, doubleTabOffset and cursorImage directly. Results coming back with code
 * 125 are handed to the fragment on the current page. The options menu offers an about toast and
 * an exit.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.adapter.MyFragmentPagerAdapter;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.UyaoApplication;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.fragment.CouponFragment;

import java.util.ArrayList;

public class MyCouponActivity extends FragmentActivity {

	private Resources resources;
	private ImageView backButton;
	private TextView titleText;
	ViewPager viewPager;
	private MyFragmentPagerAdapter pagerAdapter;
	private ArrayList fragments;
	private CouponFragment usedFragment;
	private CouponFragment outOfDateFragment;
	private CouponFragment unusedFragment;
	private int cursorWidth;
	private TextView outOfDateText;
	private TextView usedText;
	private TextView unusedText;
	
	ImageView cursorImage;
	private int cursorOffset;
	TagLogger logger = TagLogger.forClass(MyCouponActivity.class);
	protected SharedPreferences preferences;
	protected OrderGroup loginInfo;
	protected boolean loggedIn;
	int tabOffset;
	int doubleTabOffset;
	int currentIndex;
	
	/**
	 * The cursor starts at page 0 with no offset; loggedIn is set for real in onCreate.
	 */
	public MyCouponActivity() {
		this.cursorOffset = 0;
		this.loggedIn = false;
		this.currentIndex = 0;
	}
	
	private void initViews() {
		this.unusedText = (TextView)findViewById(R.id.tvUnusedCoupon);
		this.usedText = (TextView)findViewById(R.id.tvUsedCoupon);
		this.outOfDateText = (TextView)findViewById(R.id.tvOutOfDateCoupon);
		this.titleText = (TextView)findViewById(R.id.topBarTextView);
		this.titleText.setText(getResources().getString(R.string.title_activity_coupon));
		this.backButton = (ImageView)findViewById(R.id.nav_left);
		this.backButton.setVisibility(0);
		this.cursorImage = (ImageView)findViewById(R.id.iv_bottom_line);
	}
	
	private void bindListeners() {
		this.backButton.setOnClickListener(new CloseCouponClickListener(this));
		this.unusedText.setOnClickListener(new CouponTabClickListener(this,0));
		this.usedText.setOnClickListener(new CouponTabClickListener(this,1));
		this.outOfDateText.setOnClickListener(new CouponTabClickListener(this,2));
	}
	private void setupViewPager() {
		this.viewPager = (ViewPager)this.findViewById(R.id.vPager);
		this.fragments = new ArrayList();
		this.unusedFragment = new CouponFragment(1);
		this.usedFragment = new CouponFragment(2);
		this.outOfDateFragment = new CouponFragment(3);
		this.fragments.add(this.unusedFragment);
		this.fragments.add(this.usedFragment);
		this.fragments.add(this.outOfDateFragment);
		this.pagerAdapter = new MyFragmentPagerAdapter(this.getSupportFragmentManager(), this.fragments);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(new MyCouponActivity$MyOnPageChangeListener(this));
		this.viewPager.setCurrentItem(0);
	}
	private void initCursor() {
		this.cursorWidth = this.cursorImage.getLayoutParams().width;
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// Centres the cursor within one third of the screen, then adds 20 pixels. With a
		// 1080-pixel screen and a 200-pixel cursor: (360 - 200) / 2 + 20 = 100.
		this.cursorOffset = ((int)(((double)screenWidth / 3-(int)this.cursorWidth) / 2))+20;
		// One tab's width, which is the distance the cursor moves per page: 360 on a 1080-pixel
		// screen, making doubleTabOffset 720.
		this.tabOffset = ((int)(((double)screenWidth / 3)));
		this.doubleTabOffset = this.tabOffset*2;
		Matrix matrix = new Matrix();
		// Only the drawn image is shifted here; the page animations then translate the view
		// relative to this start.
		matrix.postTranslate(this.cursorOffset, 0);
		this.cursorImage.setImageMatrix(matrix);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		// Only the first press of the back key (no repeats, action down) is taken. It sets result
		// 135 for the caller and closes.
		if(event.getKeyCode() == 4 && event.getRepeatCount() == 0 && event.getAction() == 0) {
			this.setResult(135);
			this.finish();
			handled = true;
		}
		else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int currentItem = this.viewPager.getCurrentItem();
		// Looks up the fragment by a tag built from a fixed prefix and the current page index, so
		// only the visible page is targeted.
		CouponFragment fragment = (CouponFragment)this.getSupportFragmentManager().findFragmentByTag("android:switcher:2131427503:" + currentItem);
		// Only code 125 is forwarded to the fragment; super.onActivityResult runs in every case.
		if(125 == resultCode) {
			this.logger.info("uyao", "RESULT_TO_COUPON");
			fragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; feature 1 drops the title bar.
		this.requestWindowFeature(1);
		this.setContentView(R.layout.activity_mycoupon);
		ActivityStack.register(this);
		// Mode 0 opens the preferences file private to the app.
		this.preferences = this.getSharedPreferences("uyao_preferences", 0);
		this.loginInfo = (OrderGroup)AppCache.getCached("LOGININFO_OBJ",this);
		// A null cached login object means no user is logged in.
		this.loggedIn = this.loginInfo != null;
		this.resources = this.getResources();
		this.initViews();
		this.bindListeners();
		this.initCursor();
		this.setupViewPager();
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
		// Exit (id 1) destroys and clears the shared map manager, calls ActivityStack.exit and
		// drops the cached login before finishing.
		if(item.getItemId() == 1) {
			UyaoApplication app = (UyaoApplication) getApplication();
			if (app.mapManager != null) {
				app.mapManager.destroy();
				app.mapManager = null;
			}
			ActivityStack.exit();
			AppCache.remove("LOGININFO_OBJ");
			this.finish();
		}
		else if(item.getItemId() == 2) {
			StringBuilder text = new StringBuilder(String.valueOf(this.getString(R.string.company_appName)));
			text.append(this.getString(R.string.appVersion));
			Toast.makeText(this,text.toString(), 1).show();
			return result;
		}
		result = super.onOptionsItemSelected(item);
		return result;
	}
}
