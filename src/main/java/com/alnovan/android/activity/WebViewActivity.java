/*
 * Shows a bundled HTML page chosen by the type extra in a WebView, with a matching title; for
 * coupons it loads a URL given by the caller. onCreate sets up the views and back button and
 * enables JavaScript, wide viewport and built-in zoom. It hides the zoom buttons, then loads the
 * page through a WebPageClient. On Back, the coupon page returns result 125 with its couponState.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.alnovan.android.R;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.TagLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WebViewActivity extends Activity {

	TagLogger logger = TagLogger.forClass(WebViewActivity.class);

	ProgressDialog progressDialog;

	private WebView webView;

	private TextView titleView;

	private ImageView leftNavButton;

	/**
	 * Kept after onCreate because onKeyDown checks it for the coupon case.
	 */
	String pageType;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.topBarTextView);
		webView = (WebView) findViewById(R.id.webView);
		leftNavButton = (ImageView) findViewById(R.id.nav_left);
		leftNavButton.setVisibility(ImageView.VISIBLE);
	}

	/**
	 * CouponBackClickListener handles the left button for every page type, not only coupons.
	 */
	private void bindListeners() {
		CouponBackClickListener leftNavClickListener = new CouponBackClickListener(
				this);
		leftNavButton.setOnClickListener(leftNavClickListener);
	}

	/**
	 * Hides the zoom buttons while zoom stays enabled. It first puts in a ZoomButtonsController
	 * with hidden controls through the mZoomButtonsController field. If that field does not exist,
	 * it calls setDisplayZoomControls(false) on the settings by reflection.
	 */
	public void disableZoomControls(WebView webView) {
		try {
			Field field = WebView.class
					.getDeclaredField("mZoomButtonsController");
			// setAccessible lets field.set write the field even if it is not public.
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					webView);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				// Set and access failures are only printed, which leaves the WebView's own
				// controller in place.
				field.set(webView, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			// 没有该字段时改用setDisplayZoomControls隐藏缩放控件
			try {
				// Looked up by name, so the call works without a direct compile-time reference to
				// the method.
				Method method = WebSettings.class.getMethod(
						"setDisplayZoomControls", Boolean.TYPE);
				method.invoke(webView.getSettings(), false);
			} catch (SecurityException | NoSuchMethodException e1) {
				e.printStackTrace();
			} catch (Exception e1) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 不显示标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The title feature is requested before super.onCreate and setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		ActivityStack.register(this);
		initViews();

		bindListeners();
		// 滚动条覆盖在内容上
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 显示按钮
		webSettings.setBuiltInZoomControls(true);
		// 设置网页自适应宽度
		webSettings.setUseWideViewPort(true);

		// Called after built-in zoom is enabled, so zooming still works while its buttons are
		// hidden.
		disableZoomControls(webView);

		webView.requestFocus();

		Intent intent = getIntent();
		pageType = intent.getStringExtra("type");
		// Bundled pages live under android_asset/www, and each type appends one file name. An
		// unknown or missing type appends nothing and loads the folder URL itself. The title is
		// then left as the layout sets it.
		StringBuffer url = new StringBuffer("file:///android_asset/www/");
		if ("about1".equals(pageType)) {
			url.append("about.html");
			titleView
					.setText(getResources()
							.getString(
									R.string.titile_about_buy_medicine_assistant));
		} else if ("about2".equals(pageType)) {
			url.append("privacyStrategy.html");
			titleView.setText(getResources().getString(
					R.string.titile_privacy_policy));
		} else if ("about3".equals(pageType)) {
			url.append("serviceType.html");
			titleView.setText(getResources().getString(
					R.string.titile_service_mode));
		} else if ("about4".equals(pageType)) {
			url.append("statement.html");
			titleView.setText(getResources().getString(R.string.titile_disclaimer));
		} else if ("about5".equals(pageType)) {
			url.append("contactUs.html");
			titleView.setText(getResources().getString(R.string.titile_contact_us));
		} else if ("coupon".equals(pageType)) {
			// The coupon type drops the asset base and loads the url extra as given.
			url = new StringBuffer(intent.getStringExtra("url"));
			titleView.setText(getResources().getString(R.string.title_coupon_details));
		} else if ("advertisement0".equals(pageType)) {
			url.append("rebate.html");
			titleView.setText(getResources().getString(
					R.string.titile_buy_medicine_rebate));
		} else if ("advertisement1".equals(pageType)) {
			url.append("faq.html");
			// This title is a literal string, not a resource.
			titleView.setText("Q&A");
		}

		WebPageClient client = new WebPageClient(this);
		// The client is set before loadUrl so it handles this first load.
		webView.setWebViewClient(client);
		logger.debug("uyao", "url:" + url.toString());
		webView.loadUrl(url.toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event counts. Repeats while the key is held are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if ("coupon".equals(pageType)) {
				Intent intent = new Intent();
				// Hands back the couponState the page was started with, or 0 if none, under result
				// code 125.
				intent.putExtra("couponState", getIntent().getIntExtra("couponState", 0));
				setResult(125, intent);
			}
			finish();
		}
		// Returns false even after finishing, so no key event is reported as consumed.
		return false;
	}

}
