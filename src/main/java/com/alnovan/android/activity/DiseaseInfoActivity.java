/*
 * Shows the drugs for one disease. The disease comes as a serialized OrderDetail in the launching
 * intent, and the list reloads by page or by checked symptoms. onCreate binds views and listeners,
 * shows a progress dialog and starts a background load task. queryDiseaseInfo makes the network
 * call and records the outcome in loadStatus (1 at start, -10 when the host cannot be reached, 0
 * on any other failure) and in totalCount, which updateLoadMore reads to decide whether the
 * pull-down list offers more. collectSymptomIds fills the shared symptomIds buffer, and the next
 * queryDiseaseInfo consumes and empties it.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.adapter.DrugListAdapter;
import com.alnovan.android.adapter.SymptomCheckAdapter;
import com.alnovan.android.api.DiseaseApi;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.MyGridView;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.domain.OrderDetail;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

/**
 *  This activity is for the drug list used for a disease. 
 */
public class DiseaseInfoActivity extends Activity implements WidgetStateListener {
	// Data
	OrderDetail diseaseInfo;
	List infoList;
	DrugListAdapter listAdapter;
	// Components
	TextView titleView;
	TextView descriptionView;
	PullDownListView pullDownList;
	ListView listView;
	ProgressDialog progressDialog;
	TagLogger logger = TagLogger.forClass(DiseaseInfoActivity.class);
	/**
	 * Outcome of the last query: 1 while loading, -10 when the host is unreachable, 0 on any other
	 * failure; updateLoadMore treats 2 as no further pages.
	 */
	int loadStatus = 1;
	int pageSize = 10;
	int pageIndex = 1;
	int totalCount = 0;
	private MyGridView symptomGrid;
	private RelativeLayout descriptionLayout;
	private Button topButton;
	private String diseaseId;
	private EditText searchEdit;
	private LinearLayout searchLayout;
	private ImageView searchIcon;
	private RelativeLayout topHeadLayout;
	private String searchText;
	private SymptomCheckAdapter symptomAdapter;
	private TextView filterText;
	private View arrowView;
	/**
	 * Created during activity construction, so it posts to the main thread's looper; both
	 * pull-down callbacks use it for their 1.5-second delayed tasks.
	 */
	private Handler handler = new Handler();
	/**
	 * Holds the checked symptom tags as "id," pieces appended by collectSymptomIds;
	 * queryDiseaseInfo strips the trailing comma and then empties it.
	 */
	StringBuffer symptomIds = new StringBuffer();
	/**
	 * Symptom items for the grid adapter; while this is empty, toggleSymptomGrid shows a hint
	 * instead of opening the grid.
	 */
	List symptoms = new ArrayList();
	
	Handler uiHandler = new DiseaseInfoHandler(this);
	
	private void bindListeners() {
		this.descriptionLayout.setOnClickListener(new DiseaseInfoDialogListener(this));
		this.topButton.setOnClickListener(new DiseaseInfoCheckListener(this));
		this.arrowView.setOnClickListener(new DiseaseInfoReloadListener(this));
		this.filterText.setOnClickListener(new DiseaseInfoRefreshListener(this));
	}
	
	/**
	 * Only VISIBLE and GONE are handled; a grid that is INVISIBLE is left as it is.
	 */
	final void toggleSymptomGrid() {
		if (symptomGrid.getVisibility() == View.VISIBLE) {
			symptomGrid.setVisibility(View.GONE);
		} else if (symptomGrid.getVisibility() == View.GONE) {
			if (this.symptoms.size() != 0) {
				symptomGrid.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(DiseaseInfoActivity.this, R.string.no_symptom_hint, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void initViews() {
		arrowView = (View) findViewById(R.id.v_arrowdown);
		filterText = (TextView) findViewById(R.id.tv_filter);
		symptomGrid = (MyGridView) findViewById(R.id.gv_symptom);
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchLayout = (LinearLayout) findViewById(R.id.ll_search);
		topHeadLayout = (RelativeLayout) findViewById(R.id.rl_topHeadForTitle);
		searchIcon = (ImageView) findViewById(R.id.iv_search);
		// Binding diseaseInfo
		this.diseaseInfo = (OrderDetail) getIntent().getExtras().getSerializable("diseaseInfo");
		// diseaseId is fixed here for the life of the screen, even though queryDiseaseInfo later
		// replaces diseaseInfo with the object from the server response.
		this.diseaseId = diseaseInfo.getOrderCode();
		// Description Diagloger
		descriptionLayout = (RelativeLayout)this.findViewById(R.id.descriptionRL);
		
		titleView = (TextView) this.findViewById(R.id.diseaseTitle);
		
		descriptionView = (TextView) this.findViewById(R.id.description);
		
		// Binding topButton
		this.topButton = (Button) this.findViewById(R.id.topBtn);
		this.topButton.setVisibility(View.VISIBLE);
		
		// Binding listview
		this.pullDownList = (PullDownListView) this.findViewById(R.id.sreach_list);
		// This activity receives the widget's onStateOpened and onStateClosed callbacks.
		this.pullDownList.setRefreshListioner(DiseaseInfoActivity.this);
		this.listView = this.pullDownList.listView;
	}
	
	final OrderDetail queryDiseaseInfo() {
		try {
			loadStatus = 1;
			OrderGroup loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ",DiseaseInfoActivity.this);
			this.searchText = this.searchEdit.getText().toString();
			Map resultMap = null;
			if (!StringUtils.isEmpty(symptomIds.toString()))  {
				// Drops the trailing comma left by collectSymptomIds, so for example "3,7,"
				// becomes "3,7".
				symptomIds.deleteCharAt(symptomIds.length()-1);
				logger.info("uyao", "diseaseQueryBySymptomIds——symptomIds:"+symptomIds);
				String ids = symptomIds.toString();
				// Emptied before the request so the next collectSymptomIds starts from nothing
				// instead of appending to old ids, even when the request fails.
				symptomIds.delete(0, symptomIds.length());
				resultMap = DiseaseApi.getDiseaseDrugsBySymptoms(searchText, ids,diseaseId, pageIndex, pageSize);
			} else {
				// With no symptoms checked, the search text is not sent; the disease title and the
				// cached login info are sent instead.
				resultMap = DiseaseApi.getDiseaseDrugs(diseaseId, diseaseInfo.getOrderTitle(), loginInfo,  this.pageSize, pageIndex);
			}
			diseaseInfo = (OrderDetail)resultMap.get("diseaseInfo");
			// totalCnt is read through toString and parsed; a non-numeric value throws
			// NumberFormatException, which the generic catch turns into loadStatus 0.
			totalCount = Integer.parseInt(resultMap.get("totalCnt").toString());
		}catch(HttpHostConnectException e) {
			e.printStackTrace();
			this.loadStatus=-10;
		}	catch (Exception e) {
			e.printStackTrace();
			loadStatus = 0;
		}
		// On failure the previous diseaseInfo comes back unchanged, so a caller must check
		// loadStatus to tell a failed load from a good one.
		return diseaseInfo;
	}
	
	final void bindSymptomAdapter() {
		symptomAdapter = new SymptomCheckAdapter(symptoms, DiseaseInfoActivity.this, R.layout.listitem_symptom);
		symptomGrid.setAdapter(symptomAdapter);
	}
	
	final void updateLoadMore() {
		if (this.loadStatus==2) {
    		pullDownList.setMore(false);
    	} else {
    		pullDownList.setMore(true);
    	}
    	// Check total count
    	if (this.totalCount<=this.pageSize) {
    		pullDownList.setMore(false);
    	}
	}
	
	final void collectSymptomIds() {
		// Reads only the child views the grid holds at this moment; each row must contain a
		// CheckBox with id cb_symptom whose tag is the symptom id.
		if (symptomGrid.getChildCount() != 0) {
			for (int i=0;i< symptomGrid.getChildCount(); i++) {
				View container = symptomGrid.getChildAt(i);
				CheckBox cb = (CheckBox) container.findViewById(R.id.cb_symptom);
				if (cb.isChecked()) {
					symptomIds.append(cb.getTag()).append(",");
				}
			}
		}
	}
	
	@Override
	public void onStateOpened() {
		// The task runs on the main thread 1.5 seconds after the pull-down opens and is given this
		// activity to act on.
		handler.postDelayed(new DiseaseInfoPageResetTask(this), 1500);
	}

	@Override
	public void onStateClosed() {
		handler.postDelayed(new DiseaseInfoNextPageTask(this), 1500);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// !! Register activity to stack !!
		ActivityStack.register(this);
		// hide title
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_disease_info);
		
		// Initialize components
		initViews();
		// Bind listeners
		bindListeners();
		
		// Load data (Create new thread)
		this.progressDialog = ProgressDialog.show(DiseaseInfoActivity.this, "",
				DiseaseInfoActivity.this.getResources().getString(R.string.msg_add_data_alert), true);
		
		// Loading runs off the main thread, and the progress dialog stays up until something
		// dismisses it or onDestroy does.
		new Thread(new DiseaseInfoLoadTask(this)).start();
		
	}
	
	@Override
	protected void onResume() {
		// Binding title bar
		ImageButton messageBtn = (ImageButton)this.findViewById(R.id.ib_msg);
		
		// This local variable holds the top bar's text view and is separate from the titleView
		// field, which holds diseaseTitle.
		TextView titleView = (TextView)this.findViewById(R.id.topBarTextView);
		titleView.setText(R.string.drug_list_title);
		titleView.setVisibility(View.VISIBLE);
		ImageView leftNavView = (ImageView)this.findViewById(R.id.nav_left);
		leftNavView.setVisibility(View.VISIBLE);
		leftNavView.setOnClickListener(new DiseaseInfoCloseListener(this));
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog's window is not left attached to an activity that is being
		// destroyed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
