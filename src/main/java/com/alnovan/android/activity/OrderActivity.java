package com.alnovan.android.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.MyFragmentPagerAdapter;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.fragment.OrdersFragment;

import java.util.ArrayList;

/**
 * 我的订单：两个标签页（进行中的订单 orderType 1，已完成的订单 orderType 2），每页一个 OrdersFragment。
 */
public class OrderActivity extends FragmentActivity implements View.OnClickListener {

	ViewPager viewPager;

	/** 标签页标示线 */
	ImageView bottomLine;

	/** 两个标签之间的距离（屏幕宽度的一半） */
	int offset;

	/** 当前页 */
	int currentPage = 0;

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.topBarTextView);
		titleText.setText(R.string.title_activity_order);
		bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// The tab indices 0 and 1 match the order the fragments are added in initPager.
		findViewById(R.id.tvCurrentOrder).setOnClickListener(new OrderTabClickListener(this, 0));
		findViewById(R.id.tvHistoryOrder).setOnClickListener(new OrderTabClickListener(this, 1));
		findViewById(R.id.ib_home).setOnClickListener(new OrderHomeNavigationClickListener(this));
		findViewById(R.id.ib_msg).setOnClickListener(this);
		findViewById(R.id.ib_my).setOnClickListener(this);
		// This page is the order tab, so its own button shows the selected background.
		((ImageButton) findViewById(R.id.ib_order)).setBackgroundResource(R.drawable.order_select);
	}

	private void initCursor() {
		// The line needs a fixed pixel width in the layout, as on the message screen.
		int lineWidth = bottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		offset = (int) (dm.widthPixels / 2.0);
		Matrix matrix = new Matrix();
		matrix.postTranslate((int) ((dm.widthPixels / 2.0 - lineWidth) / 2.0), 0);
		bottomLine.setImageMatrix(matrix);
	}

	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		ArrayList fragments = new ArrayList();
		fragments.add(new OrdersFragment(1));
		fragments.add(new OrdersFragment(2));
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int index) {
				// The line slides from the previous page's slot to the new one.
				Animation animation = new TranslateAnimation(currentPage * offset, index * offset, 0, 0);
				currentPage = index;
				animation.setFillAfter(true);
				animation.setDuration(300);
				bottomLine.startAnimation(animation);
			}
		});
	}

	/**
	 * 底部菜单：消息、我的。首页由 OrderHomeNavigationClickListener 打开。
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.ib_msg) {
			startActivity(new Intent(this, DrugStoreMessageActivity.class));
		} else {
			startActivity(new Intent(this, PersonalCenterActivity.class));
		}
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}

	/**
	 * The confirm (110, 150) and evaluation (85) screens answer here, since the list's listeners
	 * start them from this activity; the result goes on to the visible page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 110 || resultCode == 150 || resultCode == 85) {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.vPager + ":" + viewPager.getCurrentItem());
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order);
		ActivityStack.register(this);
		initViews();
		initCursor();
		initPager();
	}
}
