/*
 * Searches disease types by the text in the search box. When the screen opens with a
 * "diseaseTypeId" extra, it runs that search at once and keeps only that category's diseases.
 * queryDiseases makes the network call and records its outcome in pageStatus (1 ok, -10 host
 * unreachable, 0 other failure) for the listener and handler that act on the results. onResume
 * restyles the shared top bar and attaches the search button's listener.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.api.DiseaseApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.CommentThread;
import com.alnovan.android.domain.OrderGroup;

import java.util.Iterator;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

/**
 *  This activity is for disease search and list the disease types.
 */
public class DiseaseListActivity extends FrameActivity {
	// Data
	List results;
	// Components
	EditText searchEdit;
	Button browserButton;
	private OrderGroup loginInfo;
	ProgressDialog progressDialog;
	RoundCornerListView resultListView;
	int pageStatus = 1;
	Handler handler = new DiseaseListHandler(this);
	private TextView titleView;
	private ImageView leftNavView;
	private ImageButton messageButton;
	/** The category this screen was opened for (DiseaseTypeItemClickListener), or null. */
	String diseaseTypeId;

	private void initViews() {
		this.searchEdit = (EditText) this.findViewById(R.id.searchEt);
		this.browserButton = (Button) this.findViewById(R.id.browserBtn);
	}
	
	private void bindListeners() {
		this.searchEdit.setOnEditorActionListener(new DiseaseListSearchActionListener(this));
	}
	
	final List queryDiseases() {
		try {
			this.pageStatus=1;
			results = DiseaseApi.searchDiseaseTypesLegacy(loginInfo,this.searchEdit.getText().toString());
			// Opened for one category: keep only that category's diseases.
			for (Iterator it = results.iterator(); diseaseTypeId != null && it.hasNext();) {
				// Items are cast to CommentThread and compared by getAuthor; an item whose author
				// differs from diseaseTypeId, including a null author, is removed.
				if (!diseaseTypeId.equals(((CommentThread) it.next()).getAuthor())) it.remove();
			}
		}catch(HttpHostConnectException e) {
			e.printStackTrace();
			this.pageStatus=-10;
		}catch(Exception e) {
			e.printStackTrace();
			this.pageStatus=0;
		}
		// If the call throws, results keeps whatever the previous search left in it.
		return results;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// hide title
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_disease_list);
		// Pre load data (if have)
		this.loginInfo = (OrderGroup)AppCache.getCached("LOGININFO_OBJ",this);
		
		// Initialize components
		initViews();
		
		// Bind listeners
		bindListeners();
		// Opened from a category: list its diseases at once.
		diseaseTypeId = getIntent().getStringExtra("diseaseTypeId");
		// Triggers the search listener directly; the button's own click listener is attached
		// later, in onResume.
		if (diseaseTypeId != null) new DiseaseListSearchListener(this).onClick(browserButton);
		
	}
	
	@Override
	protected void onResume() {
		this.messageButton = (ImageButton) findViewById(R.id.ib_msg);
		if(messageButton!=null){
			// Removes any click listener from the message button while this screen is shown and
			// swaps its background.
			messageButton.setOnClickListener(null);
			messageButton.setBackgroundResource(R.drawable.health_select);
		}
		TextView msgTextView = (TextView)findViewById(R.id.tv_msgBtn);
		msgTextView.setTextColor(getResources().getColor(R.color.white));
		
		this.titleView = (TextView)this.findViewById(R.id.topBarTextView);
		this.titleView.setText(R.string.title_activity_disease_type);
		this.titleView.setVisibility(View.VISIBLE);
		this.leftNavView = (ImageView)this.findViewById(R.id.nav_left);
		this.leftNavView.setVisibility(View.VISIBLE);
		
		// A fresh listener instance is attached on every resume.
		browserButton.setOnClickListener(new DiseaseListSearchListener(this));
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissed so the dialog's window does not outlive the activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

}
