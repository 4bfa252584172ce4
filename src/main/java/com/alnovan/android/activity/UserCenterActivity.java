/*
 * Edits a patient profile. Sex is chosen with two tabs over a sliding background, several text
 * fields hold the profile details, and the avatar comes from the camera or from a cropped gallery
 * pick. init sets up the views and, when a "patientId" extra exists, fetches the profile with
 * PatientApi; it then posts UserCenterLoadTask to the handler whether or not the fetch succeeded.
 * onResume attaches the click listeners. savePatient and savePatientForUser write a profile to the
 * local database.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.DatabaseException;
import com.alnovan.android.common.DensityUtils;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.dao.PatientDao;
import com.alnovan.android.dao.UserDao;
import com.alnovan.android.api.PatientApi;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.support.ContextHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.conn.HttpHostConnectException;

/**
 * <p>个人中心</p>
 *
 */
public class UserCenterActivity extends FrameActivity {
    private TextView maleText, femaleText;
    private View maleView, femaleView, sexBackgroundView;
    private ImageView sexBackground;
    /**
     * Pixel sizes for the sex toggle: maleWidth and sexOffset drive switchSex, tab holds the
     * selected tab, and the view bounds are captured in init.
     */
    private int maleWidth, tab, sexOffset, sexLeft, sexRight, sexTop, sexBottom, sexBgLeft, sexBgRight;
    //edit
    EditText ageEdit,optionalNumberEdit,descriptionEdit,nicknameEdit;
    /**
     * 1 for male and 2 for female, written by switchSex.
     */
    Long gender = 1L;
    OrderGroup loginInfo;
    ShopOrder profile;
    String patientId;
    ProgressDialog progressDialog;
    ImageView avatarImage;
    //photo
    RelativeLayout choosePhoneLayout;
    private Button phoneCancelButton, fromSdButton, photographButton;
    ContextHelper contextHelper;
    private Bitmap bitmap;
    Handler handler = new Handler();
    Uri photoUri;
    /**
     * Request codes for camera (1), gallery (2) and crop (3); onActivityResult dispatches on them.
     */
    int requestTakePhoto = 1, requestPickPhoto = 2;
    private int requestCrop = 3;
    private void initPhotoUri() {
    	// Every capture and crop reuses this one file on external storage, so each new photo
    	// overwrites the last.
    	photoUri = Uri.fromFile(new File(android.os.Environment.getExternalStorageDirectory(), "uytemp.jpg"));
    }

    /**
     * Looks up the local user by the cached login's group name and saves the profile under that
     * user's group id. A DatabaseException is printed and dropped, so callers cannot tell that the
     * save failed.
     */
    void savePatientForUser(ShopOrder p){
		UserDao userDao = DaoFactory.getUserDao(this);
		PatientDao patientDao = DaoFactory.getPatientDao(this);
		try {
			patientDao.saveForUser(p,(userDao.queryByLoginName(loginInfo.getGroupName())).getGroupId());
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Reads the image behind uri; an IOException, including a missing file, yields null.
     */
    private Bitmap decodeUri(Uri uri) {
        Bitmap bitmap = null;
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return bitmap;
    }
    
	void switchSex(int currentTab) {
		TranslateAnimation translateAnimation = null;
		// The slide distance is the tab width plus the margin on both sides. With sexOffset 0 and
		// maleWidth 100 px, it is 100 px.
		int offset = maleWidth + sexOffset * 2;
		
		// currentTab must be 1 or 2, the only values the listeners in onResume pass, because the
		// animation is used unconditionally below.
		switch (currentTab) {
		
		case 1: //male
			translateAnimation = new TranslateAnimation(offset, 0, 0, 0);
			gender = 1L;
			maleText.setTextColor(Color.WHITE);
			femaleText.setTextColor(Color.BLACK);
			break;
		case 2: //female
			translateAnimation = new TranslateAnimation(sexOffset, offset, 0, 0);
			gender = 2L;
			maleText.setTextColor(Color.BLACK);
			femaleText.setTextColor(Color.WHITE);
			break;
		}
		this.tab = currentTab;
		// Fill-after keeps the background at its end position once the 300 ms slide completes.
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(300);
		sexBackground.startAnimation(translateAnimation);
	}
	/**
	 * load patient
	 */
	int status = 1;
	private void loadPatient(){
		try{
			// status is never reset to 1 before a reload.
			profile = PatientApi.getPatientInfo(patientId, loginInfo);
		}catch(HttpHostConnectException he){
			he.printStackTrace();
			status = -10;
		}catch(Exception e){
			e.printStackTrace();
			status = 500;
		}finally{
			// The finally block posts the task on success and failure alike, so it always sees the
			// final status.
			handler.post(new UserCenterLoadTask(this));
		}
	}

	/**
	 * Saves without linking the profile to a user; database errors are printed and ignored.
	 */
	void savePatient(ShopOrder p){
		PatientDao patientDao = DaoFactory.getPatientDao(this);
		try {
			patientDao.save(p);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}
	
	private void initViews() {
		maleView = findViewById(R.id.v_male);
		femaleView = findViewById(R.id.v_female);
		sexBackgroundView = findViewById(R.id.v_sexBg);
		sexBackground = (ImageView) findViewById(R.id.iv_bgForSex);
		sexBackground.setClickable(false);
		initSexBackground();
		maleText = (TextView) findViewById(R.id.tv_male);
		femaleText = (TextView) findViewById(R.id.tv_female);
		ageEdit = (EditText)findViewById(R.id.age);
		optionalNumberEdit = (EditText)findViewById(R.id.mobile);
		nicknameEdit = (EditText)findViewById(R.id.nickName);
		descriptionEdit = (EditText)findViewById(R.id.patientName);
		avatarImage = (ImageView)findViewById(R.id.setPhoto);
		
		//photo
		choosePhoneLayout = (RelativeLayout)findViewById(R.id.choosePhoneRl);
		// Setting even a null listener makes the panel clickable, so taps on it are consumed
		// instead of reaching the views beneath.
		choosePhoneLayout.setOnClickListener(null);
		phoneCancelButton = (Button)findViewById(R.id.phoneCancel);
		fromSdButton = (Button)findViewById(R.id.fromSd);
		photographButton = (Button)findViewById(R.id.photograph);
	}

	/**
	 * 初始化Sex背景图的位置，以确定左右滑动的偏移量
	 */
	private void initSexBackground() {
		maleWidth = DensityUtils.dpToPx(this, 50.0F);
		int backgroundWidth = DensityUtils.dpToPx(this, 100.0F);
		// 计算偏移量
		sexOffset = (backgroundWidth / 2 - maleWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(sexOffset, 0);
		// The matrix shifts the image by sexOffset; an image matrix applies only when the view's
		// scale type is matrix.
		sexBackground.setImageMatrix(matrix);
	}

	/**
	 * 释放Bitmap资源
	 */
	private void releaseBitmap() {
		// An already-recycled bitmap is not recycled again, and the field is cleared so a second
		// call does nothing.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if ( tempFile != null) {
			// Only the reference is dropped; the file itself is not deleted.
			tempFile = null;
		}
	}

	File tempFile;
	
	public void cropImage(Uri uri) {  
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        intent.putExtra("crop", "true");  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        intent.putExtra("outputX", 320);  
        intent.putExtra("outputY", 320);  
        intent.putExtra("scale", true);  
        intent.putExtra("output", uri);  
        intent.putExtra("return-data", false);  
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
        intent.putExtra("noFaceDetection", true); // no face detection  
        startActivityForResult(intent, requestCrop);  
    }
	
    /**
     * Only checks that the crop result carries extras; the image itself is decoded from photoUri,
     * where the crop wrote it.
     */
    private void showAvatar(Intent data) {
        Bundle extras = data.getExtras();  
        if (extras != null) {  
            Bitmap photo = decodeUri(photoUri);
            avatarImage.setImageBitmap(photo);  
            choosePhoneLayout.setVisibility(View.GONE);
        }
    }
		
	@Override
	protected void init(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_center);
		Intent intent = this.getIntent();
		patientId = intent.getStringExtra("patientId");
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);

		contextHelper = ContextHelper.getInstance(this);
		
		initViews();
		sexLeft = sexBackground.getLeft();
		sexTop = sexBackground.getTop();
		sexRight = sexBackground.getRight();
		sexBottom = sexBackground.getBottom();
		sexBgLeft = sexBackgroundView.getLeft();
		sexBgRight = sexBackgroundView.getRight();
		
		// Without a patientId, the form stays as laid out and no load task is posted.
		if(patientId != null)
			loadPatient();
		initPhotoUri();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if(resultCode == Activity.RESULT_OK){//-1
	        if(requestTakePhoto == requestCode){
	        	if(photoUri != null){
	        		// Camera shots are shown uncropped, straight from photoUri.
	        		Bitmap bitmap = decodeUri(photoUri);
	        		avatarImage.setImageBitmap(bitmap);
		            choosePhoneLayout.setVisibility(View.GONE);
	        	}
	        }else if(requestPickPhoto == requestCode){
		        // The gallery pick is cropped from photoUri; the item URI carried in data is not
		        // read.
		        cropImage(photoUri);  
	        }else if(requestCrop == requestCode && data != null){
				showAvatar(data);
			}
        }
    }  

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		releaseBitmap();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity only on its first key event. Every key returns false without
		// calling super, so no key gets the default handling here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	@Override
	protected void onResume() {
		// Listeners are attached on every resume. Each call replaces the previous listener, so
		// they do not pile up.
		maleView.setOnClickListener(new SexTabClickListener(this,1));
		femaleView.setOnClickListener(new SexTabClickListener(this,2));
		
		TextView titleMain = (TextView) findViewById(R.id.topBarTextView);
		titleMain.setText(R.string.title_menber_info);
		ImageView navLeft = (ImageView) findViewById(R.id.nav_left);
		navLeft.setVisibility(View.VISIBLE);
		Button topButton = (Button) findViewById(R.id.topBtn);
		topButton.setBackgroundResource(R.drawable.bt_save_white_selector);
		topButton.setVisibility(View.VISIBLE);
		
		navLeft.setOnClickListener(new UserCenterFinishListener(this));
		
		avatarImage.setOnClickListener(new UserCenterShowPanelListener(this));
		phoneCancelButton.setOnClickListener(new UserCenterHidePanelListener(this));
		fromSdButton.setOnClickListener(new UserCenterFromSdClickListener(this));
		photographButton.setOnClickListener(new UserCenterPhotographClickListener(this));
		topButton.setOnClickListener(new UserCenterSaveClickListener(this));

		super.onResume();
	}
}
