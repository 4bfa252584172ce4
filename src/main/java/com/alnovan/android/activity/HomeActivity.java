/*
 * Builds the home screen: a banner carousel, feature tiles and a scan menu. init sets the layout,
 * wires the tiles according to login state, and fills the page list from downloaded pictures named
 * in a text file or from two built-in banners. It then adds one indicator dot per page and starts
 * a single-thread scheduler that runs HomeCarouselRunnable repeatedly. The page list, dot layout
 * and ViewPager are shared fields passed to the adapter, listener and runnable classes through
 * this activity. onStop shuts the scheduler down, onRestart creates a new one, and onDestroy
 * clears the banner images and recycles the last decoded bitmap.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.FileUtils;
import com.alnovan.android.common.UpdateChecker;
import com.alnovan.android.support.menu.ScanMenu;
import com.alnovan.android.support.menu.ScanMenuListener;
import com.alnovan.android.support.camera.CaptureActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 首页
 *
 */
public class HomeActivity extends FrameActivity implements ScanMenuListener {
	private Button topButton;
	private ImageButton homeButton3;

	private LinearLayout scanLayout;

	ScanMenu helper;
	private Resources resources;
	private int[] bannerResIds;

	/**
	 * Created in init and again in onRestart, because an executor that onStop has shut down
	 * accepts no new tasks.
	 */
	private ScheduledExecutorService scheduler;

	private Integer randomIndex;

	String appDir = FileUtils.getAppDir();

	ViewPager viewPager;

	LinearLayout dotLayout;

	/**
	 * Carousel pages in display order; the dot at index i in dotLayout stands for the page at
	 * index i.
	 */
	List<View> views;

	// 记录当前选中位置
	int currentPosition = 0;

	File pictureNameFile;

	/**
	 * Together with bitmapDrawable, holds only the most recently decoded banner picture, which
	 * onDestroy recycles.
	 */
	Bitmap bitmap;

	BitmapDrawable bitmapDrawable;

	Handler handler = new HomeHandler(this);

	/**
	 * Must run before setClickListeners, which attaches a listener to scanLayout.
	 */
	private void initViews() {
		scanLayout = (LinearLayout) this.findViewById(R.id.scanLl);
		topButton = (Button) this.findViewById(R.id.topBtn);
	}

	/**
	 * 清除View引用的Drawable，以便释放内存。调用后View将不再显示图片。
	 */
	private void clearViewBackground(View view) {
		try {
			view.setBackgroundDrawable(null);
		} catch (Exception e) {
		}

		// For a view that is not an ImageView this cast throws ClassCastException, which the empty
		// catch absorbs after the background has already been cleared above.
		try {
			ImageView imageView = (ImageView) view;
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
		} catch (Exception e) {
		}
	}

	/**
	 * 菜单按钮及切换，滚动图片点击事件
	 */
	private void setClickListeners() {
		ImageView scanImgBtn = (ImageView) findViewById(R.id.remind_drug_use_iv);
		ImageView diseaseImgBtn = (ImageView) findViewById(R.id.iv_milk_buy);
		ImageView dietImgBtn = (ImageView) findViewById(R.id.health_manager_iv);
		ImageView findImgBtn = (ImageView) findViewById(R.id.here_buy_drug_iv);

		// Listeners are chosen once, when init calls this method. A logged-out user gets one
		// shared login listener on the three tiles, while the find tile and the scan layout work
		// in either state.
		if (loggedIn) {
			scanImgBtn.setOnClickListener(new HomeDrugRemindListener(this));

			diseaseImgBtn.setOnClickListener(new HomeDiseaseListener(this));

			dietImgBtn.setOnClickListener(new HomeHealthManagerListener(this));
		} else {
			HomeLoginListener loginListener = new HomeLoginListener(this);
			scanImgBtn.setOnClickListener(loginListener);

			diseaseImgBtn.setOnClickListener(loginListener);

			dietImgBtn.setOnClickListener(loginListener);
		}

		findImgBtn.setOnClickListener(new HomeFindMedicineListener(this));

		scanLayout.setOnClickListener(new HomeScanListener(this));
	}

	/**
	 * 加载广告使用的大图片
	 * 
	 * @throws IOException
	 */
	private void loadPictureNames() throws IOException {
		FileReader willBe = new FileReader(appDir
				+ "download/uyaoPictureNameFile.txt");

		BufferedReader bf = new BufferedReader(willBe);

		StringBuffer buffer = new StringBuffer();
		String bufferLine = null;

		try {
			// Lines are appended with no separator, so commas alone delimit the entries, and a
			// name split over two lines joins back into one.
			while ((bufferLine = bf.readLine()) != null) {
				buffer.append(bufferLine);
			}
		} finally {
			bf.close();
		}

		String[] pictureNameArr = buffer.toString().split(",");

		String pictureParentPath = appDir + "download/" + "toppicture";
		String pathName = null;

		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		for (int i = 0; i < pictureNameArr.length; i++) {
			// Only the text before the first dot is kept, so "a.jpg,b.png" yields the files
			// toppicture/a and toppicture/b under the download folder.
			pathName = pictureParentPath + "/" + pictureNameArr[i].split("\\.")[0];
			pathName = new File(pathName).getAbsolutePath();
			ImageView imageView = new ImageView(HomeActivity.this);
			// The field is overwritten on each pass, so after the loop bitmap and bitmapDrawable
			// refer to the last picture only.
			bitmap = BitmapFactory.decodeFile(pathName);
			bitmapDrawable = new BitmapDrawable(bitmap);

			imageView.setBackgroundDrawable(bitmapDrawable);

			imageView.setLayoutParams(layoutParams1);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			views.add(imageView);

			imageView.destroyDrawingCache();
		}
	}

	@Override
	public void onMenuItemSelected(int position) {
		// Position 0 opens the scanner for a result with request code 120; position 1 opens it in
		// coupon mode with no result expected; any other position does nothing. The mode travels
		// in the operateType extra.
		switch (position) {
		case 0:// 扫码购药
			Intent codeIntent = new Intent();
			codeIntent.putExtra("operateType", "drugScanIndex");
			codeIntent.setClass(this, CaptureActivity.class);
			startActivityForResult(codeIntent, 120);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

			break;
		case 1:// 优惠券
			Intent couponIntent = new Intent();
			couponIntent.putExtra("operateType", "couponCodeScan");
			couponIntent.setClass(this, CaptureActivity.class);
			startActivity(couponIntent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.activity_home);

		resources = getResources();

		String from = this.getIntent().getStringExtra("isFirst");
		// The update check runs only when the launching intent carries isFirst with the value
		// isFirst.
		if (from!=null && from.equals("isFirst")) {
			new UpdateChecker(this).checkUpdate(true);
		}

		// 生成一个[0,3)的随机数
		randomIndex = (int) (Math.random() * 3);

		initViews();
		setClickListeners();

		// 图片轮播设置

		// 显示的图片
		views = new ArrayList<View>();

		pictureNameFile = new File(appDir + "download" + File.separator
				+ "uyaoPictureNameFile.txt");

		String extStorageState = Environment.getExternalStorageState();
		try {

			// Downloaded pictures are used only when external storage is mounted and the name list
			// exists; otherwise two bundled banners fill the pages with center-crop scaling.
			if (extStorageState.equals(Environment.MEDIA_MOUNTED) && pictureNameFile.exists()) {
				loadPictureNames();
			} else {
				bannerResIds = new int[] { R.drawable.banner6, R.drawable.banner7 };
				// 加载的图片为非SD卡上时
				for (int i = 0; i < bannerResIds.length; i++) {
					ImageView imageView = new ImageView(HomeActivity.this);
					imageView.setBackgroundResource(bannerResIds[i]);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					views.add(imageView);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		dotLayout = (LinearLayout) findViewById(R.id.dot);

		for (int i = 0; i < views.size(); i++) {
			ImageView dotImageView = new ImageView(HomeActivity.this);

			// 为了设置ImageView的margin私有布局

			RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// A 2 px margin on each side spaces the dots apart.
			mLayoutParams.setMargins(2, 0, 2, 0);
			dotImageView.setLayoutParams(mLayoutParams);
			// 默认显示未选中的点
			dotImageView.setImageResource(R.drawable.dot_unselected);

			dotLayout.addView(dotImageView);// 向LinearLayout物理布局中添加图片点

		}

		((ImageView) dotLayout.getChildAt(0))
				.setImageResource(R.drawable.dot_selected);

		viewPager = (ViewPager) findViewById(R.id.vp);
		// 适配器
		HomeAdvertisementHolder advertisementHolder = new HomeAdvertisementHolder(
				this);
		// The adapter receives the activity and so reads the views list built above.
		viewPager.setAdapter(advertisementHolder);
		// viewPager显示图片,并有滑动效果
		viewPager.setOnPageChangeListener(new HomePageChangeListener(this));

		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first run comes after 1 second, then one every 6 seconds on the scheduler's own
		// thread.
		scheduler.scheduleAtFixedRate(new HomeCarouselRunnable(this), 1, 6,
				TimeUnit.SECONDS);
	}

	@Override
	protected void onDestroy() {
		// shutdown stops new runs; shutdownNow also tries to interrupt a run in progress and drops
		// queued ones.
		scheduler.shutdown();
		scheduler.shutdownNow();

		if (viewPager != null) {
			viewPager.destroyDrawingCache();
		}

		if (views != null) {
			for (int index = 0; index < views.size(); index++) {
				clearViewBackground(views.get(index));
			}

			views.clear();
		}

		if (dotLayout != null) {
			dotLayout.destroyDrawingCache();
		}

		// Guarded so that a drawable never created, or one whose bitmap is already recycled, is
		// skipped; only the last decoded banner is held here.
		if (bitmapDrawable != null && !bitmapDrawable.getBitmap().isRecycled()) {
			bitmapDrawable.getBitmap().recycle();
			bitmap.recycle();
		}

		super.onDestroy();
	}

	@Override
	protected void onRestart() {

		// Replaces the executor shut down in onStop; this one runs first after 1 second and then
		// every 5 seconds.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new HomeCarouselRunnable(this), 1, 5,
				TimeUnit.SECONDS);

		super.onRestart();
	}

	@Override
	protected void onResume() {
		homeButton3 = (ImageButton) findViewById(R.id.ib_home);

		if (homeButton3 != null) {
			// Clicks on the home tab button are removed and its selected background is shown,
			// marking the current tab.
			homeButton3.setOnClickListener(null);
			homeButton3.setBackgroundResource(R.drawable.bt_home_select);
		}

		TextView tv = (TextView) findViewById(R.id.tv_homeBtn);
		tv.setTextColor(getResources().getColor(R.color.white));

		TextView topBar = (TextView) findViewById(R.id.topBarTextView);
		topBar.setText(R.string.soft_top_title_health);
		topBar.setGravity(Gravity.LEFT);
		// Both title lines are left-aligned with 20 px of left padding.
		topBar.setPadding(20, 0, 0, 0);
		TextView topBarBottom = (TextView) findViewById(R.id.topBarBottomTextView);
		topBarBottom.setText(R.string.soft_top_title_health_en);
		topBarBottom.setGravity(Gravity.LEFT);
		topBarBottom.setPadding(20, 0, 0, 0);

		super.onResume();
	}

	@Override
	protected void onStop() {
		scheduler.shutdown();

		super.onStop();
	}


}
