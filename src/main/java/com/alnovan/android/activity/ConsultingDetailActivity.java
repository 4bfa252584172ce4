/*
 * Shows one consultation's details. init sets up the views, reads the "seekAdviceId" extra, opens
 * a progress dialog and starts ConsultingDetailLoadThread. loadDetail fetches the record through
 * AdviceApi into a fresh ShopOrder kept in detailResponse, returns the first HomeSection of its
 * products, and leaves an outcome code in errorCode. showDetail then fills the text views from
 * both the returned section and detailResponse, and builds one clickable image per goods-list
 * entry. Because showDetail reads detailResponse, it only works after a loadDetail call that
 * returned a section.
 */
package com.alnovan.android.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovan.android.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

@SuppressLint("NewApi")
public class ConsultingDetailActivity extends FrameActivity {
	com.alnovan.android.support.ContextHelper supportHelper;

	com.alnovan.android.domain.HomeSection adviceDetail;
	Long          adviceId;
	
	private TextView questionView ;
	private TextView symptomView ;
	private TextView sexView ;
	private TextView ageView ;
	private TextView remarkView ;
	private LinearLayout imageListLayout;
	
	private com.alnovan.android.domain.ShopOrder detailResponse;
	private TextView picHintView ;
	
	ProgressDialog loadingDialog;
	
	com.alnovan.android.common.TagLogger logger3 = com.alnovan.android.common.TagLogger.forClass(ConsultingDetailActivity.class);
	
	/**
	 * Outcome of the last loadDetail: reset to 1 at the start of each call, -10 when the host
	 * connection is refused, 500 for any other exception. A false result from loadAdviceInfo
	 * returns null but leaves it at 1.
	 */
	int               errorCode = 1;
	private Boolean            loading = false;

	int               unsetValue = 999;
	
	private Handler   handler = new Handler();
	Handler           uiHandler = new ConsultingDetailHandler(this);
	
	private void initViews(){
		questionView = (TextView)findViewById(R.id.guestDetail_quest);
		symptomView = (TextView)findViewById(R.id.guestDetail_sympton);
		sexView = (TextView)findViewById(R.id.guestDetail_guestSex);
		ageView = (TextView)findViewById(R.id.guestDetail_guestAge);
		remarkView = (TextView)findViewById(R.id.guestDetail_guestRemark);
		imageListLayout = (LinearLayout)findViewById(R.id.guestDetail_ImageList);
		picHintView = (TextView)findViewById(R.id.picHintTv);
	}
	
	/**
	 * Must run after a successful loadDetail, since the sex, age and remark fields come from
	 * detailResponse rather than from the section passed in.
	 */
	final void showDetail(Long adviceId,com.alnovan.android.domain.HomeSection adviceDetail){
		questionView.setText(adviceDetail.getSectionTitle());
		symptomView.setText(adviceDetail.getSectionType());
		
		// Images are built only when both the base path (subtitle) and the goods list exist. If
		// the list is null, the hint is shown and the strip hidden. If only the subtitle is null,
		// neither branch runs and the strip is left as it was.
		if(adviceDetail.getSubtitle()!=null&&adviceDetail.getGoodsList()!=null){
			List<String> imgList = new ArrayList<String>();
			imgList = adviceDetail.getGoodsList();
			for(int i=0;i<imgList.size();i++){
				RelativeLayout imageLayout = new RelativeLayout(this);
				imageLayout.setTag(imgList.get(i));
				// Each image wrapper wraps its content and keeps a 20 px right margin, so the
				// images sit in a row with gaps.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 20, 0);
				imageLayout.setLayoutParams(layoutParams);
				
				// Each image box is 100 x 80 dp, converted to pixels for the current screen
				// density.
				RelativeLayout.LayoutParams imagePara = new RelativeLayout.LayoutParams(com.alnovan.android.common.DensityUtils.dipToPx(this, 100), com.alnovan.android.common.DensityUtils.dipToPx(this, 80));
				
				ImageView img = new ImageView(this);
				// Ids run 0..n-1 in list order, so an image's id is its index in the goods list.
				img.setId(i);
				img.setLayoutParams(imagePara);
				// Image address is base + "/" + entry; for example, subtitle "imgs" and entry
				// "a.jpg" give "imgs/a.jpg".
				com.alnovan.android.common.ImageLoaderHelper.displayImage(adviceDetail.getSubtitle()+"/"+adviceDetail.getGoodsList().get(i), img);
				logger3.info("uyao", "pic:"+adviceDetail.getSubtitle()+"/"+adviceDetail.getGoodsList().get(i));
				imageLayout.addView(img);
				//重力居中
				imageLayout.setGravity(Gravity.CENTER);

				//把图片layout加到大的listviewLayout中
				imageListLayout.addView(imageLayout);
				// Every image gets its own listener, and each listener is built from the same
				// section, so each can reach the whole list.
				img.setOnClickListener(new ImageGalleryClickListener(this, adviceDetail));
				
			}
		}else if(adviceDetail.getGoodsList() == null){
			picHintView.setVisibility(View.VISIBLE);
			imageListLayout.setVisibility(View.GONE);
		}

		// paidAt is compared through its string form: "1" shows the male label, "2" the female
		// label, and any other number leaves the view unchanged. A non-numeric value throws
		// NumberFormatException here.
		if(Integer.parseInt(detailResponse.getPaidAt().toString())==1){
			sexView.setText(this.getResources().getString(R.string.sexM));
		}else if(Integer.parseInt(detailResponse.getPaidAt().toString())==2){
			sexView.setText(this.getResources().getString(R.string.sexF));
		}
		// The age field shows createdAt's string form; a null createdAt would throw here.
		ageView.setText(detailResponse.getCreatedAt().toString());
		remarkView.setText(detailResponse.getCouponCode());
	}
	
	/**
	 * Each call replaces detailResponse. An empty products list makes get(0) throw, which the
	 * generic catch turns into errorCode 500 and a null result.
	 */
	final com.alnovan.android.domain.HomeSection loadDetail(){
		this.errorCode = 1;
		try{
			detailResponse = new com.alnovan.android.domain.ShopOrder();
			// userInfo is not declared here, so it comes from FrameActivity.
			if ( com.alnovan.android.api.AdviceApi.loadAdviceInfo(detailResponse, userInfo, adviceId) ) 
			{
				List<com.alnovan.android.domain.HomeSection> list = new ArrayList<com.alnovan.android.domain.HomeSection>();
				list = detailResponse.getProducts();
				com.alnovan.android.domain.HomeSection hs = list.get(0);
				return hs;
			}
			return null;
		} catch(HttpHostConnectException e){
			this.errorCode = -10;
		} catch(Exception e){
			this.errorCode = 500;
		}
		return null;
	}
	
	
	@Override
	protected void init(Bundle savedInstanceState)
	{
		// The window feature has to be requested before setContentView, or the call fails.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//依赖与UI首先设置内容
		setContentView(R.layout.activity_consultingdetail);
		
		// Must follow setContentView; before that, findViewById finds none of these views.
		initViews();
		
		// If the extra is missing, the id falls back to 0.
		adviceId = getIntent().getLongExtra("seekAdviceId", 0);
		
		supportHelper = com.alnovan.android.support.ContextHelper.getInstance(this);
		
		// This indeterminate dialog stays up until something dismisses it, or until onDestroy
		// closes it if it is still showing.
		loadingDialog = ProgressDialog.show(this, "", this.getResources().getString(R.string.msg_operate_processing_alert), true);
		(new ConsultingDetailLoadThread(this)).start();
		

	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back-key ACTION_DOWN closes the screen and consumes the event; every other key or
		// action goes to the superclass.
		boolean result = false;

        int action = event.getAction();
        switch(action){
        case KeyEvent.ACTION_DOWN:
        	if( KeyEvent.KEYCODE_BACK == keyCode ){
        		this.finish();
        		result = true;
        	}
        	break;
        }
        
		if( result ){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		// The title and back button are set again on every resume, not only at creation.
		TextView titleTextView = (TextView)findViewById(R.id.topBarTextView);
		titleTextView.setText(R.string.guestAdviceDetailsTitle);
		titleTextView.setVisibility(View.VISIBLE);

		ImageView btnBack = (ImageView)findViewById(R.id.nav_left);
		btnBack.setOnClickListener( new ConsultingCloseClickListener(this) );
		btnBack.setVisibility(View.VISIBLE);

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the window goes away, because a still-showing dialog
		// would leak its window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

}
