/*
 * Shows medical reports for the people linked to the logged-in user. onCreate reads the cached
 * login object, sets up the pager and a comparison button, and lists the people as tappable
 * avatars with the first one selected. It then shows a progress dialog and starts
 * MedicalReportLoadThread. fetchReports gets the selected person's reports into the shared reports
 * list and records the outcome in requestStatus. addReport and confirmDelete let other classes
 * grow the list or confirm a deletion, and selectLayout moves the highlight between people.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.MedicalReportPagerAdapter;
import com.alnovan.android.api.HealthRecordApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.DensityUtils;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.dao.PatientDao;
import com.alnovan.android.domain.CategoryGroup;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;

import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 体检报告
 * 
 * 
 */
public class MedicalReportActivity extends Activity {
	private RelativeLayout selectedLayout;

	/**
	 * Shared with the pager adapter and the page listener; replaced on each successful fetch and
	 * appended to by addReport.
	 */
	List reports;
	ViewPager viewPager;
	TextView pageIndexView;

	RelativeLayout pagerLayout;

	/**
	 * Set to the first person's order id when the people load; fetchReports sends it with the
	 * request.
	 */
	Long selectedUserId;

	OrderGroup loginInfo;

	List remindUsers = null;

	MedicalReportPagerAdapter pagerAdapter;
	
	ProgressDialog progressDialog;
	
	private Button comparisonButton;
	
	/**
	 * 1 on success, -10 when the host refuses the connection, 0 for any other failure.
	 */
	int requestStatus = 1;
	
	Handler handler = new MedicalReportHandler(this);
	final
	void loadReportsInBackground() {
		progressDialog = ProgressDialog
				.show(this, "",
						getResources().getString(R.string.msg_operate_processing_alert),
						true);
		
		new MedicalReportLoadThread(this).start();
	}
	
	private void initViews() {
		pageIndexView = (TextView) findViewById(R.id.view_pager_index);		
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pagerLayout = (RelativeLayout) findViewById(R.id.pager_layout);
		
    	// Keeps up to three pages on each side of the current one alive.
    	viewPager.setOffscreenPageLimit(3);
    	viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));
    	
    	pagerLayout.setOnTouchListener(new MedicalReportTouchListener(this));
    	
    	comparisonButton = (Button) findViewById(R.id.btn_leftBottom);
	}
	
	private void setupComparisonButton() {
		comparisonButton.setVisibility(View.VISIBLE);
		comparisonButton.setText( R.string.btn_text_comparison );
		comparisonButton.setBackgroundResource( R.drawable.bt_btngreen_selector );
		comparisonButton.setOnClickListener(new MedicalReportCompareClickListener(this));
	}
	
	/**
	 *  加载提醒用药人
	 */
	private void loadRemindUsers() {
		if ( loginInfo != null ) {
			PatientDao patientDao = DaoFactory.getPatientDao(this);

			try {
				// A failed query prints its trace and leaves remindUsers null, so no avatars are
				// added.
				remindUsers = patientDao.queryByLoginName( loginInfo.getGroupName() );
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if ( remindUsers!=null && remindUsers.size()>0 ) {
				LinearLayout layout = (LinearLayout) findViewById(R.id.remindUserList);
				for ( int index=0, len=remindUsers.size(); index < len; index++) {
					ShopOrder user = (ShopOrder) remindUsers.get(index);

					RelativeLayout itemLayout = new RelativeLayout(this);
					itemLayout.setTag( user.getOrderId() );

					RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					
					RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
							DensityUtils.dipToPx(this, 70),
							DensityUtils.dipToPx(this, 70) );
					ImageView imageView = new ImageView( this );
					// A fixed id lets the name's layout rules refer to the avatar; the rules
					// resolve among the children of one item, so each item's name finds its own
					// avatar.
					imageView.setId( 273 );
					imageView.setLayoutParams(imageParams);
					
					// The remark text is used as the image address; when it is empty, the default
					// head picture is shown.
					if ( !StringUtils.isEmpty(user.getRemarkText()) ) {
						ImageLoaderHelper.displayImage(user.getRemarkText(), imageView);
					} else {
						imageView.setImageResource( R.drawable.no_head );
					}
					
					RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					// These rules place the name under the avatar, spanning the avatar's width,
					// with the text centered.
					textViewParams.addRule( RelativeLayout.BELOW, imageView.getId() );
					textViewParams.addRule( RelativeLayout.ALIGN_RIGHT, imageView.getId() );
					textViewParams.addRule( RelativeLayout.ALIGN_LEFT, imageView.getId() );
					TextView nameTextView = new TextView(this);
					nameTextView.setLayoutParams( textViewParams );
					nameTextView.setText( user.getBuyerName() );

					nameTextView.setGravity( Gravity.CENTER );

					itemLayout.addView(imageView);
					itemLayout.addView(nameTextView);

					itemLayout.setLayoutParams(relativeLayoutParams);

					itemLayout.setPadding(5, 5, 5, 5);
					layout.addView(itemLayout);

					itemLayout
							.setOnClickListener(new MedicalReportItemClickListener(this));

				}

				// The first person starts selected and highlighted; onCreate starts the background
				// load after this, so the load begins with this id.
				selectedUserId = ((ShopOrder) remindUsers.get( 0 )).getOrderId();
				selectedLayout = (RelativeLayout) layout.getChildAt(0);
				selectedLayout.setBackgroundColor( this.getResources().getColor( R.color.head_green_sel ) );
			}
		}
	}

	final
	void setPageChangeListener() {
		
		// The listener keeps the count passed here, so it must be rebuilt whenever reports changes
		// size; reports must be non-null at this point.
		MedicalReportActivity$MyOnPageChangeListener changeListener = new MedicalReportActivity$MyOnPageChangeListener(
				this, reports.size());
		viewPager.setOnPageChangeListener( changeListener );
	}
	
	final
	List fetchReports() {
		try {
			// Reset first, so a success after an earlier failure reports 1.
			requestStatus = 1;
			reports = HealthRecordApi.getMedicalReports(loginInfo, selectedUserId);
		} catch (HttpHostConnectException e) {
			e.printStackTrace();	
			// On failure reports keeps its previous content, which is returned unchanged.
			MedicalReportActivity.this.requestStatus = -10;
		} catch ( Exception e ) {
			e.printStackTrace();
			MedicalReportActivity.this.requestStatus = 0;
		}
		
		return reports;
	}

	public Long getSelectedUserId() {
		return selectedUserId;
	}

	public void selectLayout( RelativeLayout layout ) {
		// Needs a previous selection, which exists only once loadRemindUsers has added at least
		// one person.
		selectedLayout.setBackgroundColor( this.getResources().getColor( R.color.transparent ));
		layout.setBackgroundColor( this.getResources().getColor( R.color.head_green_sel ) );
		selectedLayout = layout;
	}

	public void addReport( CategoryGroup category ) {		
		reports.add( category );
		pagerAdapter.notifyDataSetChanged();
		
		// The counter shows page 1 of the new total; for example, adding to three reports gives
		// 1/4, and the listener below is rebuilt with the count 4.
		this.pageIndexView.setText( new StringBuilder().append( 1 ).append( "/" ).append( reports.size() ));
		
		setPageChangeListener();
	}
	
	public void confirmDelete( Long id, int position ) {
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		// The confirm listener receives the report id and its pager position; the cancel button
		// only dismisses the dialog.
		builder.setPositiveButton( R.string.soft_btn_ok, new MedicalReportDeleteConfirmListener(this, id, position) );
		builder.setNegativeButton( R.string.soft_btn_cancle, new DismissDialogListener2(this) );
		builder.setMessage( R.string.msg_user_delete_report );
		
		builder.show();
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		// The title bar is removed before setContentView, as window features must be requested
		// before content is added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView( R.layout.activity_medical_report );
		
		loginInfo = (OrderGroup) AppCache.getCached( "LOGININFO_OBJ", this );
		
		initViews();		

		setupComparisonButton();
		
		loadRemindUsers();

		loadReportsInBackground();

		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
