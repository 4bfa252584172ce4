/*
 * Lists disease categories in a rounded-corner list that is stretched to the full height of its
 * rows. bindList maps each CommentThread in diseaseTypes to a row showing its content, sizes the
 * list with setListHeightToContent and attaches the item click listener. diseaseTypes must
 * therefore be filled before bindList is called. onResume restyles the shared top bar and wires
 * the search button.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.domain.CommentThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *  This activity is for disease category selection
 */
public class DiseaseTypeActivity extends FrameActivity {
	// Components
	private TextView titleView;
	private TextView msgTextView;
	TextView searchView;
	ProgressDialog progressDialog;
	private ImageButton msgButton2;

	private RoundCornerListView typeListView;
	
	// Components (from top)
	private Resources resources;
	private ImageView leftNavView;
	private Button browserButton;
	List diseaseTypes;
	Handler handler = new DiseaseTypeHandler(this);
	private void initViews() {
		// Binding list views
		typeListView = (RoundCornerListView) this.findViewById(R.id.diseaseTypeLV);
	}
	
	final void bindList() {
		this.typeListView.setVisibility(View.VISIBLE);
		// SimpleAdapter copies each map's "menuName" value into the view with id menuName.
		typeListView.setAdapter(
			new SimpleAdapter(this, buildMenuItems(), R.layout.listitem_disease_type,
				new String[] { "menuName" }, new int[] { R.id.menuName }));
		// Called after setAdapter because the height is measured from the adapter's rows.
		setListHeightToContent(typeListView);
		typeListView.setOnItemClickListener(new DiseaseTypeItemClickListener(this));
	}
	
	private List buildMenuItems() {
		List menuItems = new ArrayList();
		// Throws NullPointerException if diseaseTypes has not been set.
		for (Iterator it=diseaseTypes.iterator(); it.hasNext();) {
			CommentThread comment = (CommentThread) it.next();
			Map item = new HashMap();
			// Only each item's content is shown, and the rows follow the order of diseaseTypes.
			item.put("menuName", comment.getContent());
			menuItems.add(item);
		}
		return menuItems;
	}
	
	@Override
	protected void init(Bundle savedInstanceState) {
		// hide title
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_disease_type);
		// Pre load data (if have)
		resources = this.getResources();
		// Initialize components
		initViews();
	}
	
	public void setListHeightToContent(ListView listView) {
		ListAdapter totalListAdapter = listView.getAdapter();
		// With no adapter, the list keeps its current layout height.
		if (totalListAdapter != null) {
			int totalHeight = 0;
			int size = totalListAdapter.getCount();
			for (int i = 0; i < size; i++) {
				// Each row is built fresh and measured with an unspecified size, which gives its
				// natural height.
				View listItem = totalListAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度 
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// One divider sits between each pair of rows, so 3 rows of 50 px with 2 px dividers
			// give 150 + 2 × 2 = 154 px.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (totalListAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}
	
	@Override
	protected void onResume() {
		this.msgButton2 = (ImageButton) findViewById(R.id.ib_msg);
		if(msgButton2!=null){
			// Removes any click listener from the message button while this screen is shown and
			// swaps its background.
			msgButton2.setOnClickListener(null);
			msgButton2.setBackgroundResource(R.drawable.health_select);
		}
		msgTextView = (TextView)findViewById(R.id.tv_msgBtn);
		msgTextView.setTextColor(getResources().getColor(R.color.white));
		this.titleView = (TextView)this.findViewById(R.id.topBarTextView);
		this.titleView.setText(R.string.title_activity_disease_type);
		this.titleView.setVisibility(View.VISIBLE);
		this.leftNavView = (ImageView)this.findViewById(R.id.nav_left);
		this.leftNavView.setVisibility(View.VISIBLE);
		this.searchView = (TextView)this.findViewById(R.id.searchEt);
		this.browserButton = (Button)this.findViewById(R.id.browserBtn);
		// A fresh listener instance is attached on every resume.
		browserButton.setOnClickListener(new AddDataClickListener(this));

		TextView msgTextView = (TextView)findViewById(R.id.tv_msgBtn);
		msgTextView.setTextColor(getResources().getColor(R.color.white));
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
