/*
 * Base activity for the app's screens. onCreate registers the activity with ActivityStack, loads
 * preferences and the cached login object, calls the subclass init, and then wires whichever
 * shared navigation buttons the inflated layout contains. Clicks on those buttons open other
 * screens, and users with no cached login are sent to LoginActivity from the protected buttons.
 * The back key either returns three named screens to HomeActivity or exits the app after two
 * presses within backIntervalMs. The options menu offers About and Exit, and each activity
 * registers a message broadcast receiver in onCreate and unregisters it in onDestroy.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.common.UyaoApplication;
import com.alnovan.android.domain.OrderGroup;

/**
 * 基础Activity类
 * 
 */
public abstract class FrameActivity extends Activity implements View.OnClickListener
{
	TagLogger logger = TagLogger.forClass(FrameActivity.class); 
	protected SharedPreferences preferences;
	protected OrderGroup userInfo;
	/** 是否处于onResume执行状态 */
	public static boolean resumed = false;
	/** 是否处于已登录状态 */
	protected boolean loggedIn = false;
	/**
	 * A second back press within this many milliseconds of lastBackTime exits the app.
	 */
	long backIntervalMs = 2000;
	/** 用来保存上次按返回键时的时间 */
	long lastBackTime = 0;

	/** 消息通知按钮 */
	protected ImageButton msgButton;
	private ImageButton orderButton;
	private ImageButton myButton;
	private ImageButton collectButton;
	private ImageButton couponButton;
	/** 首页 */
	protected ImageButton homeButton; 
	/** 寻求建议 */
	protected ImageButton seekAdviceButton;
	/** 求购 */
	protected ImageButton askBuyButton;
	
	/**
	 * 子类初始化入口方法，调用public void onCreate(Bundle savedInstanceState)时执行
	 */ 
	protected abstract void init(Bundle savedInstanceState);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityStack.register(this);
		preferences = this.getSharedPreferences("uyao_preferences", MODE_PRIVATE);
		userInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		// loggedIn reflects the cached login only as it stood when onCreate ran.
		loggedIn = userInfo != null;
		// init runs before the button lookups so the subclass has already set its content view;
		// each button is optional and is wired only when the layout contains it.
		init(savedInstanceState);
		homeButton = (ImageButton) this.findViewById(R.id.ib_home);
		if(homeButton != null){
			homeButton.setOnClickListener(this);
		}
		msgButton = (ImageButton) this.findViewById(R.id.ib_msg);
		if(msgButton != null){
			msgButton.setOnClickListener(this);
		}
		orderButton = (ImageButton) this.findViewById(R.id.ib_order);
		if(orderButton != null){
			orderButton.setOnClickListener(this);
		}
		myButton = (ImageButton) this.findViewById(R.id.ib_my);
		if(myButton != null){
			myButton.setOnClickListener(this);
		}
		askBuyButton = (ImageButton) this.findViewById(R.id.askBuyBtn);
		if(askBuyButton != null){
			askBuyButton.setOnClickListener(this);
		}
		seekAdviceButton = (ImageButton) this.findViewById(R.id.seekAdviceBtn);
		if(seekAdviceButton != null){
			seekAdviceButton.setOnClickListener(this);
		}
		collectButton =(ImageButton)this.findViewById(R.id.mycollectBtn);
		if(collectButton!=null){
			collectButton.setOnClickListener(this);
		}
		couponButton =(ImageButton)this.findViewById(R.id.couponBtn);
		if(couponButton!=null){
			couponButton.setOnClickListener(this);
		}
		
		// Attached after init, so this CloseClickListener replaces any listener a subclass set on
		// nav_left during init; a subclass that needs its own must set it later, for example in
		// onResume.
		ImageView nav_left = (ImageView)findViewById(R.id.nav_left);
		if(nav_left!=null){
			nav_left.setOnClickListener(new CloseClickListener(this));
		}
		//注册一个MessageReceiver
		registerMessageReceiver();  
	}

	/**
	 * 重写系统的menu菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Item id 2 is About and id 1 is Exit; onOptionsItemSelected dispatches on these ids.
		menu.add(0, 2, 2, R.string.optionsMenu_about).setIcon(android.R.drawable.ic_menu_info_details);
		menu.add(0, 1, 3, R.string.optionsMenu_exists).setIcon(android.R.drawable.ic_lock_power_off);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Exit destroys and clears the shared map manager so a later initMap builds a new one,
		// closes the activities registered in ActivityStack, and drops the cached login before
		// finishing.
		if (item.getItemId() == 1)
		{
			UyaoApplication app = (UyaoApplication) getApplication();
			if (app.mapManager != null)
			{
				app.mapManager.destroy();
				app.mapManager = null;
			}
			ActivityStack.exit();
			AppCache.remove("LOGININFO_OBJ");
			this.finish();
		}
		else if (item.getItemId() == 2)
		{
			// Shows the app name followed by the version string.
			Toast.makeText(this, getString(R.string.company_appName) + getString(R.string.appVersion),
			        Toast.LENGTH_LONG).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v)
	{
		// Without a login, the message, coupon, ask-to-buy, seek-advice, order and collection
		// buttons open LoginActivity instead; the home and personal-center buttons still navigate.
		if((!loggedIn)) {//未登录
			if(v.getId()==R.id.ib_msg||v.getId()==R.id.couponBtn||v.getId()==R.id.askBuyBtn||v.getId()==R.id.seekAdviceBtn||v.getId()==R.id.ib_order||v.getId()==R.id.mycollectBtn||v.getId()==R.id.couponBtn){
				startActivity(new Intent(FrameActivity.this, LoginActivity.class));
				this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				return;
			}
		}
		switch (v.getId())
		{
		case R.id.ib_home:
		{
			startActivity(new Intent(this, HomeActivity.class));
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
			break;
		}
		case R.id.ib_msg:
		{
			startActivity(new Intent(this, DrugStoreMessageActivity.class));
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
			break;
		}
		case R.id.ib_order:
		{
			startActivity(new Intent(this, OrderActivity.class));
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
			break;
		}
		case R.id.ib_my:
		{
			startActivity(new Intent(this, PersonalCenterActivity.class));
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
			break;
		}
		case R.id.askBuyBtn:
		{
			// Unlike the other cases, this one does not finish, so the current screen stays on the
			// back stack.
			startActivity(new Intent(this, OrderManagementTabActivity.class));
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
		}
	}

	/**
	 * 双击返回键退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = false;
		// Simple class name, for example "FindMedicineActivity" taken from the full name, used to
		// choose the back behaviour.
		String cName = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode)
		{
			// These screens go to HomeActivity instead of starting the double-press exit.
			if("FindMedicineActivity".equals(cName) || "MyCollectionListActivity".equals(cName)

					|| "CouponActivity".equals(cName)
					){
				startActivity(new Intent(this, HomeActivity.class));
				this.finish();
				this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}else{
				// The first press only shows a hint and records its time, and since lastBackTime
				// starts at 0, the first press always shows the hint. For example, presses at
				// 10000 and 11500 ms are 1500 apart, under 2000, so the second one exits; presses
				// 2500 apart just show the hint again.
				long time = System.currentTimeMillis();
				if ((time - lastBackTime) >= backIntervalMs)
				{
					Toast.makeText(this, R.string.soft_exists_back, Toast.LENGTH_SHORT).show();
					lastBackTime = time;
				}
				else
				{
					// 释放地图资源
					UyaoApplication app = (UyaoApplication) getApplication();
					if (app.mapManager != null)
					{
						app.mapManager.destroy();
						app.mapManager = null;
					}
					ActivityStack.exit();
					this.finish();
				}
			}
			// The back key is consumed in every branch, so the default back handling never runs
			// here.
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onResume()
	{
		// Static, so it tracks whether any FrameActivity is currently between onResume and
		// onPause.
		resumed = true;
		super.onResume();
		com.analytics.agent.AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		resumed = false;
		super.onPause();
		com.analytics.agent.AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		//取消注册
		if (messageReceiver!=null) {
			// Pairs with registerMessageReceiver, which onCreate calls.
			unregisterReceiver(messageReceiver);
		}
		super.onDestroy();
	}

	/**
	 * 分享应用：把推荐语交给用户选中的应用发送
	 */
	void shareApp() {
		// createChooser makes the system show the app picker for this plain-text share.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text));
		startActivity(Intent.createChooser(intent, getString(R.string.share_app_title)));
	}

	private  FrameActivity$MessageReceiver messageReceiver;

	/**
	 * Called from onCreate; the receiver is kept in messageReceiver so onDestroy can unregister
	 * it, and the priority of 1000 ranks it among receivers of an ordered broadcast.
	 */
	public void registerMessageReceiver() {
		messageReceiver = new FrameActivity$MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("com.alnovan.android.MESSAGE_RECEIVED_ACTION");
		registerReceiver(messageReceiver, filter);
	}
}
