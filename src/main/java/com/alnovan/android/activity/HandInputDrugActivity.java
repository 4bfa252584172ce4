/*
 * Runs a manual drug-entry screen. The user types a drug name, and a search through
 * UyaoApi.searchDrugsByType fills drugList, which a PullDownListView shows through
 * DrugCheckAdapter. Pull-down and pull-up callbacks post delayed refresh and load-more runnables
 * that share the paging fields pageNo, pageSize and totalCount with loadDrugList, plus the status
 * code it sets. Chosen drugs build up in selectedDrugs, which starts from the launching intent,
 * and are passed to DrugUseSetActivity. That activity's final result is relayed to this screen's
 * caller before it finishes.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.adapter.DrugCheckAdapter;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShoppingCart;
import com.alnovan.android.support.ContextHelper;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 手动录入药品
 */
public class HandInputDrugActivity extends FrameActivity implements WidgetStateListener {
	private ImageView navLeftView;

	private Button bottomButton;
	PullDownListView pullDownList;
	private View drugInputView;
	/**
	 * 搜索输入框
	 */
	EditText searchEdit;
	/**
	 * 搜索按钮
	 */
	Button browserButton;
	/**
	 * 结果ListView
	 */
	private ListView listView;
	/**
	 * 顶部标题
	 */
	private TextView titleView;
	/**
	 * 请求状态值(-10：连接失败，500：请求异常)
	 */
	int status = 1;
	ProgressDialog progressDialog;
	private OrderGroup loginInfo;
	Intent intent;
	List drugList;
	DrugCheckAdapter drugAdapter;
	/**
	 * Starts empty, but init replaces it with the launching intent's "drugList" extra when that
	 * extra is present, so drugs chosen earlier are carried in.
	 */
	List selectedDrugs = new ArrayList();

	private Map resultMap;
	/** 默认每页显示条数 */
	private int defaultPageSize = 20;
	/** 每页显示条数 */
	int pageSize = 10;
	/** 页码 */
	int pageNo = 1;
	/** 总条数 */
	int totalCount = 0;
	/** 当前操作模式 */
	int mode = 999;
	private Handler handler = new Handler();
	private Long patientId;
	ContextHelper supportHelper;
	Handler uiHandler = new HandInputDrugHandler(this);

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.searchEt);
		browserButton = (Button) findViewById(R.id.browserBtn);
		pullDownList = (PullDownListView) findViewById(R.id.sreach_list);
		pullDownList.setRefreshListioner(this);
		listView = pullDownList.listView;
		titleView = (TextView) findViewById(R.id.topBarTextView);
		titleView.setText(R.string.text_hand_Input);
		navLeftView = (ImageView) findViewById(R.id.nav_left);
		navLeftView.setVisibility(View.VISIBLE);
		bottomButton = (Button) findViewById(R.id.btn_leftBottom);
		bottomButton.setVisibility(View.VISIBLE);
		bottomButton.setText(R.string.btn_text_ok);
		bottomButton.setBackgroundResource(R.drawable.bt_btngreen_selector);
	}

	private void bindListeners() {
		browserButton
				.setOnClickListener(new HandInputDrugSearchListener(this));
		navLeftView.setOnClickListener(new HandInputDrugBackListener(this));
		bottomButton
				.setOnClickListener(new HandInputDrugConfirmListener(this));
		searchEdit
				.setOnEditorActionListener(new HandInputDrugEditorActionListener(
						this));
	}

	/**
	 * A ViewStub can be inflated only once, so the inflated view is kept in drugInputView and
	 * later calls only change its visibility. The pick listener is wired once, at inflation.
	 */
	final void showDrugInputView() {
		if (drugInputView != null) {
			drugInputView.setVisibility(View.VISIBLE);
		} else {
			ViewStub vs = (ViewStub) findViewById(R.id.vs_input_drug);
			drugInputView = vs.inflate();
			Button okButton = (Button) drugInputView.findViewById(R.id.btn_ok);
			okButton.setOnClickListener(new HandInputDrugPickListener(this));

		}
	}

	final void hideDrugInputView() {
		if (drugInputView != null) {
			drugInputView.setVisibility(View.GONE);
		}
	}

	final void bindAdapter() {
		drugAdapter = new DrugCheckAdapter(drugList, this,
				R.layout.listitem_drug_hand_input);
		listView.setAdapter(drugAdapter);
	}

	final void updateMoreState() {
		// Mode 2 turns load-more off and any other mode turns it on. The total-count check below
		// can still turn it off afterwards.
		if (mode == 2) {
			pullDownList.setMore(false);
		} else {
			pullDownList.setMore(true);
		}

		// When every result fits on one page there is nothing more to fetch. For example,
		// totalCount 8 with pageSize 10 disables load-more whatever the mode.
		if (totalCount <= pageSize) {
			pullDownList.setMore(false);
		}
	}

	/**
	 * 手动录入药品列表
	 * 
	 * @return 查询结果
	 */
	final List loadDrugList() {
		// Starts empty, so a null response map, or an exception before the list is read, returns
		// an empty list rather than null.
		List result = new ArrayList();
		try {
			// Reset to success before each request, so an earlier failure code does not carry
			// over.
			status = 1;
			// Sends the search box text, the fixed type "1" and the current paging values. For
			// example, pageNo 2 with pageSize 10 asks for results eleven to twenty.
			resultMap = UyaoApi.searchDrugsByType(loginInfo,
					searchEdit.getText().toString(), "1", pageSize, pageNo);
			if (resultMap == null) {
				return result;
			}

			result = (List) resultMap.get("drugList");

			// totalCnt goes through String.valueOf, so a missing key becomes "null" and the parse
			// falls into the generic catch. status then becomes 500, but the list already read
			// above is still returned.
			totalCount = Integer.parseInt(String.valueOf(resultMap
					.get("totalCnt")));

		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			// The connection failure is caught before the broader Exception, so it gets -10
			// instead of 500.
			status = -10;
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
		}
		return result;
	}

	/**
	 * Appends every on-sale drug from the current page to selectedDrugs, which may already hold
	 * drugs passed in by the caller. Drugs already in selectedDrugs are skipped, so repeated calls
	 * do not add the same drugs again.
	 */
	final List collectSelectedDrugs() {
		if (drugList != null) {
			for (int i = 0; i < drugList.size(); i++) {
				if (((GoodsDetail) drugList.get(i)).isOnSale()
						&& !selectedDrugs.contains(drugList.get(i))) {
					selectedDrugs.add((GoodsDetail) drugList.get(i));
				}
			}

		}
		return selectedDrugs;
	}

	final void openDrugUseSet() {
		Intent medicationIntent = new Intent();
		// The cast depends on the list being Serializable, as ArrayList is.
		medicationIntent.putExtra("drugList", (Serializable) selectedDrugs);
		medicationIntent.putExtra("patientId", patientId);
		medicationIntent.setClass(this, DrugUseSetActivity.class);
		// The child's outcome is routed in onActivityResult by its result code, not by this
		// request code 95.
		startActivityForResult(medicationIntent, 95);
	}

	@Override
	public void onStateOpened() {
		// Pull-to-refresh opened: runs the refresh runnable after 1.5 seconds on the Handler
		// created with this activity.
		handler.postDelayed(new HandInputDrugRefreshRunnable(this), 1500);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hand_input_drug);
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		initViews();
		bindListeners();
		intent = HandInputDrugActivity.this.getIntent();
		if (intent.getSerializableExtra("drugList") != null) {
			selectedDrugs = (List) intent.getSerializableExtra("drugList");
		}
		// Becomes 0 when the caller passed no patientId.
		patientId = intent.getLongExtra("patientId", 0L);
		supportHelper = ContextHelper.getInstance(HandInputDrugActivity.this);
	}

	@Override
	public void onStateClosed() {
		// Load-more gesture: runs the load-more runnable after the same 1.5-second delay.
		handler.postDelayed(new HandInputDrugLoadMoreRunnable(this), 1500);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Switches on the code the child activity set. 200 means a drug was picked and is added to
		// the selection. 95 means the medication set-up finished.
		switch (resultCode) {
		case 200:
			selectedDrugs.add((GoodsDetail) intent.getSerializableExtra("drug"));
			Toast.makeText(this, R.string.record_upload_success,
					Toast.LENGTH_SHORT).show();
			hideDrugInputView();
			searchEdit.setText("");
			openDrugUseSet();
			break;
		// Forwards the child's "remind" ShoppingCart with the same code 95, so this screen's
		// caller sees the same outcome, then closes.
		case 95:
			Intent resultIntent = new Intent();
			resultIntent.putExtra("remind",
					(ShoppingCart) intent.getSerializableExtra("remind"));
			setResult(95, resultIntent);
			finish();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press finishes the screen; auto-repeat events are ignored. Every key
		// returns false and super is never called, so no default key handling runs here.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			this.finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog still on screen so its window does not outlive the activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

}
