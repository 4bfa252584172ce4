/*
 * Hosts a two-tab ViewPager holding InquiryReplyFragment and ConsultingListFragment, plus a bottom
 * menu whose message button is shown as selected and does nothing. onCreate reads the cached
 * login, then runs initViews, bindListeners, initCursor and initPager in that order. initCursor
 * needs bottomLine from initViews. initPager installs MyOnPageChangeListener, which slides
 * bottomLine by offset when the page changes.
 */
package com.alnovan.android.activity;

import android.content.Context;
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
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.adapter.MyFragmentPagerAdapter;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.UyaoApplication;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.fragment.ConsultingListFragment;
import com.alnovan.android.fragment.InquiryReplyFragment;

import java.util.ArrayList;

/**
 * 药店信息
 * 
 */
public class DrugStoreMessageActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * 首页主菜单按钮
	 */
	private ImageButton homeButton;

	/**
	 * 消息主菜单按钮
	 */
	private ImageButton msgButton;

	/**
	 * 消息主菜单按钮
	 */
	private TextView msgText;

	/**
	 * 订单主菜单按钮
	 */
	private ImageButton orderButton;

	/**
	 * 我的主菜单按钮
	 */
	private ImageButton myButton;

	ViewPager viewPager;

	/**
	 * 咨询回复
	 */
	private TextView inquiryTab;

	/**
	 * 咨询列表
	 */
	private TextView consultingTab;
	
	private TextView titleText;

	/**
	 * 标签页集合
	 */
	private ArrayList fragments;

	/**
	 * 标签页标示线
	 */
	ImageView bottomLine;

	/**
	 * 标签页标示线宽度
	 */
	private int lineWidth;

	/**
	 * 各个页面间标签划线位移
	 */
	int offset;

	/**
	 * 当前页
	 */
	int currentPage = 0;

	private Resources resources;

	/**
	 * 药店留言fragment
	 */
	private InquiryReplyFragment inquiryFragment;

	/**
	 * 咨询列表
	 */
	private ConsultingListFragment consultingFragment;

	/**
	 * @Title: initViews
	 * @Description: 初始化控件
	 */
	private void initViews() {
		// Bottom menu buttons come from the shared layout included in activity_drugstoremessage.
		homeButton = (ImageButton) super.findViewById(R.id.ib_home);
		msgButton = (ImageButton) super.findViewById(R.id.ib_msg);
		msgText = (TextView) super.findViewById(R.id.tv_msgBtn);
		msgText.setTextColor(getResources().getColor(R.color.white));
		orderButton = (ImageButton) super.findViewById(R.id.ib_order);
		myButton = (ImageButton) super.findViewById(R.id.ib_my);

		inquiryTab = (TextView) super.findViewById(R.id.tvInquiryReply);
		consultingTab = (TextView) super.findViewById(R.id.tvConsultingList);
		
		titleText = (TextView) super.findViewById(R.id.topBarTextView);
		titleText.setText(this.getResources().getString(R.string.soft_bottom_btn_drugstrore_reply));

		bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
	}

	/**
	 * @Title: bindListeners
	 * @Description: 事件绑定
	 */
	private void bindListeners() {
		// Each bottom button is wired only if the layout provides it.
		if (null != homeButton) {
			homeButton.setOnClickListener(new DrugStoreHomeClick(this));
		}
		if (null != msgButton) {
			// The message button stands for this screen, so it gets no listener and keeps the
			// selected background.
			msgButton.setOnClickListener(null);
			msgButton.setBackgroundResource(R.drawable.message_select);
		}
		if (null != orderButton) {
			// Order and my taps go through onClick below; home has its own DrugStoreHomeClick.
			orderButton.setOnClickListener(this);
		}
		if (null != myButton) {
			myButton.setOnClickListener(this);
		}
		
		// Tab indexes 0 and 1 match the order in which initPager adds the fragments.
		inquiryTab.setOnClickListener(new DrugStoreTabClick(this, 0));
		
		consultingTab.setOnClickListener(new DrugStoreTabClick(this, 1));
	}

	/**
	 * 页面切换设置 供适配器方法使用
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Slides bottomLine from the old page's position to the new one. For example, on a
		 * 1080-pixel screen, going from page 1 to page 0 moves it from x=540 to x=0. fillAfter
		 * keeps it at the end position, and currentPage is updated so the next change starts from
		 * there.
		 */
		public void onPageSelected(int index) {
			Animation animation = null;
			switch (index) {
			case 0: // 咨询回复

				if (currentPage == 1) {
					animation = new TranslateAnimation(offset, 0, 0, 0);
				}

				break;
			case 1: // 咨询列表

				if (currentPage == 0) {
					animation = new TranslateAnimation(0, offset, 0, 0);
				}
				break;
			}

			currentPage = index;
			animation.setFillAfter(true);
			animation.setDuration(300);
			bottomLine.startAnimation(animation);
		}
	}

	/**
	 * 
	 * @Title: initPager
	 * @Description: 页面ViewPager初始化
	 */
	private void initPager() {

		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList();
		// 咨询回复Fragment
		inquiryFragment = new InquiryReplyFragment();
		// 咨询列表Fragment
		consultingFragment = new ConsultingListFragment();
		
		fragments.add(inquiryFragment);
		fragments.add(consultingFragment);

		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));

		viewPager.setCurrentItem(0);

		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 初始化标签页标示线
	 */
	private void initCursor() {
		// Uses the width declared in the layout params, not a measured width, because the view is
		// not laid out yet during onCreate.
		lineWidth = bottomLine.getLayoutParams().width;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度
		int w = dm.widthPixels;

		// Centres the line under the first tab and adds 25 pixels; on a 1080-pixel screen with a
		// 200-pixel line, (540 - 200) / 2 + 25 = 195.
		this.initialOffset = (int) ((w / 2.0 - lineWidth) / 2.0) + 25;

		// Each tab is half the screen wide, so switching tabs shifts the line by w/2, which is 540
		// on a 1080-pixel screen.
		offset = (int) (w / 2.0);

		Matrix matrix = new Matrix();
		// The starting shift is applied through the image matrix, separately from the translate
		// animations run in onPageSelected.
		matrix.postTranslate(initialOffset, 0);
		bottomLine.setImageMatrix(matrix);
	}

	/** 底线在页面中的初始位置 */
	private int initialOffset = 0;

	/** 用户是否登陆 */
	protected boolean loggedIn = false;

	/** 两次退出的系统按钮时间间隔 */
	long backIntervalMs = 2000;

	/** 上次退出时间 */
	long lastBackTime = 0;

	/**
	 * Opened in onCreate from the private "uyao_preferences" file.
	 */
	protected SharedPreferences preferences;

	protected OrderGroup loginInfo;

	/*
	 * 间隔内连按两次返回键退出应用
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first key-down of a back press is handled here. A press at least backIntervalMs
		// after the last one only shows a toast and stamps the time; a faster second press exits.
		// With presses at t=10000 and t=11500 the app exits. With presses at t=10000 and t=12000
		// it only toasts again, since 2000 >= 2000. Returning false without calling super keeps
		// this key-down out of the default back handling.
		int keycode = event.getKeyCode();
		if (KeyEvent.KEYCODE_BACK == keycode) {
			if (event.getRepeatCount() == 0
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				long currT = System.currentTimeMillis();
				if (currT - lastBackTime >= backIntervalMs) {
					Toast.makeText(this, R.string.soft_exists_back,
							Toast.LENGTH_SHORT).show();
					lastBackTime = currT;
				} else {
					UyaoApplication app = (UyaoApplication) getApplication();
					if (app.mapManager != null) {
						app.mapManager.destroy();
						app.mapManager = null;
					}
					ActivityStack.exit();
					this.finish();
				}

				return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Without a login, home, msg and order taps open LoginActivity instead, while ib_my is never
	 * gated. Since only order and my are routed here, only order is redirected in practice. With a
	 * login, the chosen screen opens with a fade and this one finishes.
	 */
	public void onClick(View v) {
		if (!loggedIn
				&& (v.getId() == R.id.ib_home || v.getId() == R.id.ib_msg || v
						.getId() == R.id.ib_order)) {
			super.startActivity(new Intent(this, LoginActivity.class));
			super.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {
			switch (v.getId()) {
			case R.id.ib_home:
				super.startActivity(new Intent(this, HomeActivity.class));
				super.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				super.finish();
				break;
			case R.id.ib_order:
				super.startActivity(new Intent(this, OrderActivity.class));
				super.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				super.finish();
				break;
			case R.id.ib_my:
				super.startActivity(new Intent(this,
						PersonalCenterActivity.class));
				super.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				super.finish();
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 布局文件
		super.setContentView(R.layout.activity_drugstoremessage);
		ActivityStack.register(this);
		preferences = getSharedPreferences("uyao_preferences",
				Context.MODE_PRIVATE);
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		// loggedIn reflects whether a login object was cached when the screen was created; nothing
		// here refreshes it later.
		loggedIn = loginInfo != null;

		resources = this.getResources();

		// 初始化控件
		initViews();
		// 事件绑定
		bindListeners();

		// Must run after initViews, which finds bottomLine, and before initPager installs the
		// listener that animates it.
		initCursor();
		
		initPager();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// About uses Menu.FIRST + 1 with order 2, so it sorts before Exit, which uses Menu.FIRST
		// with order 3.
		menu.add(Menu.NONE, Menu.FIRST + 1, 2,
				R.string.optionsMenu_about).setIcon(
				android.R.drawable.ic_menu_info_details);
		menu.add(Menu.NONE, Menu.FIRST, 3, R.string.optionsMenu_exists)
				.setIcon(android.R.drawable.ic_lock_power_off);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		// Unlike the double-back exit, the menu exit also removes the cached login from AppCache
		// before finishing.
		if (item.getItemId() == Menu.FIRST) {
			UyaoApplication app = (UyaoApplication) getApplication();
			if (app.mapManager != null) {
				app.mapManager.destroy();
				app.mapManager = null;
			}
			ActivityStack.exit();
			AppCache.remove("LOGININFO_OBJ");
			finish();
			ret = super.onOptionsItemSelected(item);
		} else if (item.getItemId() == Menu.FIRST + 1) {
			// Shows the app name string followed by the version string.
			Toast.makeText(
					DrugStoreMessageActivity.this,
					getString(R.string.company_appName)
							+ getString(R.string.appVersion),
					Toast.LENGTH_LONG).show();
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
}
