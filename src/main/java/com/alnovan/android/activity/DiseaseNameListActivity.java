/*
 * Lists disease names with an alphabetical side bar, and onCreate starts a background load task
 * for the data. toPinyin reduces each Chinese character to the first letter of its pinyin reading.
 * initList wires the adapter, the SideBar and a floating letter view added straight to the
 * WindowManager. That view is removed before each re-init and in onDestroy, so only one is
 * attached at a time. The static diseasesKey and letterCache are shared by every instance of the
 * activity.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;

import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 *  This activity is for disease name list for the common used
 *  (based on user's input)
 */
public class DiseaseNameListActivity extends Activity {
	// Widgets
	private TextView positionView;
	ProgressDialog progressDialog;
	private DiseaseNameListAdapter adapter;
	private WindowManager windowManager;
	private SideBar sideBar;
	private ListView listView;
	private ListView userDiseaseList;
	boolean isLoading = false;
	private Button topButton;
	OrderGroup loginInfo;
	private LinearLayout starLayout;
	ImageView starImage;
	List nameItems;
	List starItems;
	Handler handler = new DiseaseNameListHandler(this);
	Context context;
	private ImageView leftNavView;
	/**
	 * 字符串转换拼音
	 * @param content
	 * @return
	 */
	public static String toPinyin(String content) {
		// A null content throws NullPointerException here.
		char[] words = content.toCharArray();
		String pinyin = "";

		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < words.length; i++) {
			// Characters with a code above 128 go through pinyin4j; characters up to 128 are
			// copied as they are.
			if (words[i] > 128) { // 如果字符是中文,则将中文转为汉语拼音
				try {
					String[] pinyinTmp = PinyinHelper
							.toHanyuPinyinStringArray(words[i], format);
					if (pinyinTmp != null && pinyinTmp.length > 0) {
						// Keeps only the first letter of the first reading, in upper case and
						// without tone, so a character whose first reading is ZHONG adds Z.
						pinyin += pinyinTmp[0].charAt(0);
					} else {
						// A character that pinyin4j gives no reading for is copied unchanged.
						pinyin += words[i];
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					// On this exception nothing is appended, so the character is dropped from the
					// result.
					e.printStackTrace();;
				}
			} else { // 如果字符不是中文,则不转换
				pinyin += words[i];
			}
		}

		return pinyin;

	}

	private void initTopBar() {
		TextView titleView = (TextView) this.findViewById(R.id.topBarTextView);
		titleView.setText(R.string.soft_bottom_btn_drug);
		
		this.topButton = (Button) this.findViewById(R.id.topBtn);
		this.topButton.setVisibility(View.VISIBLE);
		this.topButton.setBackgroundResource(R.drawable.bt_more_selector);
		
		this.starImage = (ImageView) this.findViewById(R.id.starButton);
		this.starLayout = (LinearLayout) this.findViewById(R.id.starLL);
		
		this.leftNavView = (ImageView) this.findViewById(R.id.nav_left);
		this.leftNavView.setVisibility(View.VISIBLE);
	}
	//绑定事件
	private void bindClicks() {
		this.topButton.setOnClickListener(new DiseaseNameSearchListener(this));
		this.starLayout.setOnClickListener(new DiseaseNameFavoriteToggleListener(this));
		this.leftNavView.setOnClickListener(new DiseaseNameCloseListener(this));
	}
	
	final void initList() {
		// Init diseases list
		this.adapter = new DiseaseNameListAdapter(this, this);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new DiseaseNameItemClickListener(this));
		// Init letter scroll
		sideBar = (SideBar) this.findViewById(R.id.sideBar);
		sideBar.setListView(listView);
		// Removing the old view first stops repeated initList calls from leaving extra windows
		// attached.
		if (positionView != null) {
			windowManager.removeView(positionView);
		}
		positionView = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		// position to invisible for beauty
		positionView.setVisibility(View.INVISIBLE);
		// NOT_FOCUSABLE and NOT_TOUCHABLE let touches and key input pass through the overlay to
		// the list below; TRANSLUCENT allows a see-through background.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// This view stays attached until a later initList or onDestroy removes it.
		windowManager.addView(positionView, lp);
		// The side bar shows the current letter through this overlay view.
		sideBar.setTextView(positionView);
		// display favorite selected state
		starLayout.setVisibility(View.INVISIBLE);
		starLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// !! Register activity to stack !!
		ActivityStack.register(this);
		// hide title
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_diseasename_list);
		initTopBar();
		bindClicks();
		// position window
		this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		
		
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ",this);
		progressDialog = ProgressDialog.show(DiseaseNameListActivity.this, "",
				DiseaseNameListActivity.this.getResources().getString(R.string.msg_add_data_alert), true);
		context = this;
		listView = (ListView) findViewById(R.id.lvContact);
		userDiseaseList = (ListView) findViewById(R.id.lvUserDiseases);
		
		// Data loads on a new thread; handler was created with the activity on the main thread and
		// can carry results back to it.
		new Thread(new DiseaseNameLoadTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Views added through the WindowManager are not removed with the activity, so the overlay
		// is detached here.
		if (positionView != null) {
			windowManager.removeView(positionView);
		}
		super.onDestroy();
	}
	
	/**
	 * Static, so shared across instances and kept for as long as the process lives.
	 */
	static String diseasesKey = "diseases";
	static HashMap letterCache = null;
}
