/*
 * Records a diagnosis for a patient: the user picks a disease, sees its symptoms as checkboxes,
 * adds photos from the camera or gallery, and submits. Network work runs on RecordLoadThread and
 * RecordSaveThread, and a progress dialog is shown before either starts. loadRecordInfo and
 * loadDiseaseItems report their outcome in status, and the handler objects are built with this
 * activity. When the launching intent carries a nonzero "hbjlId", the existing record is loaded
 * first. Image paths collect in imagePaths, which the grid's adapter shares, so each added path is
 * followed by notifyDataSetChanged.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.alnovan.android.R;
import com.alnovan.android.adapter.MedicalImageAdapter;
import com.alnovan.android.api.DiseaseApi;
import com.alnovan.android.api.HealthRecordApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.BitmapUtil;
import com.alnovan.android.common.DateTimePicker;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.common.UyaoApplication;
import com.alnovan.android.domain.MediaSet;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.OrderInfo;
import com.alnovan.android.domain.TradeRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

/**
 *
 *	疾病诊断录入
 *
 */
public class UploadDiagnosisRecordActivity extends Activity {
	Long recordId, diseaseId;
	OrderGroup loginInfo;
	ProgressDialog progressDialog;
	private ImageView navLeft,headImage;
	private TextView nameText;
	TextView searchText;
	private DateTimePicker dateTimePicker;
	EditText treatmentDate;
	TextView symptomSelectTv;
	private Button cameraButton, photoButton, saveButton;
	Button browserButton;
	private GridView imageGrid;
	TableLayout symptomLayout;
	ArrayList<String> imagePaths = new ArrayList<String>();
	List symptoms;
	Uri photoUri;
	Long patientId;
    OrderInfo record = new OrderInfo();
    String diseaseName;
    MediaSet mediaSet;
    BaseAdapter imageAdapter;
    StringBuffer checkedIds,checkedNames,deletedImages;


    Handler loadHandler = new UploadRecordHandler(this);
    /**
     * Set by loadRecordInfo and loadDiseaseItems: 1 after a successful load, -10 when the host
     * cannot be reached, and 0 for any other failure.
     */
    int status = 1;
    Handler submitHandler = new UploadRecordResultHandler(this);

    /**
	 * 获取当前经纬度
	 */
	public LocationClient locationClient;
	UyaoApplication app;
	List uploadFiles;
	
   
    /**
     * Shows the progress dialog before starting the save thread for the chosen disease id;
     * onDestroy dismisses the dialog if it is still up.
     */
    private void saveDiseaseRecord(long diseaseId){
    	progressDialog = ProgressDialog.show(UploadDiagnosisRecordActivity.this, "", getResources().getString(R.string.msg_operate_processing_alert), true);
    	new RecordSaveThread(this,diseaseId).start();
    }
    
    private void loadRecord(){
    	progressDialog = ProgressDialog.show(UploadDiagnosisRecordActivity.this, "", getResources().getString(R.string.msg_operate_processing_alert), true);
    	new RecordLoadThread(this).start();
    }
    
    /**
     * Lays out two checkboxes per table row. An even index starts a new row and an odd index adds
     * that row to the table; an even index that is also the last item adds its half-filled row.
     * With 3 symptoms, the first row holds items 0 and 1 and the second holds item 2 alone; an
     * empty list adds nothing. Each box shows the item title, carries its record id as its tag,
     * and starts checked when isPaid is true.
     */
    void fillSymptoms(List symptoms) {
        CheckBox symptomCheck = new CheckBox(this);
        TableRow symptomRow  = null;

        TradeRecord item = null;
        for(int i=0;i<symptoms.size();i++){
        	item = (TradeRecord) symptoms.get(i);

        	if( (i % 2) == 0)
        		symptomRow = new TableRow(this);

        	symptomCheck = new CheckBox(this);
        	symptomCheck.setText(item.getTitle());
        	symptomCheck.setTag(item.getRecordId());
        	symptomCheck.setChecked(item.isPaid());
        	symptomRow.addView(symptomCheck);
        	if( (i % 2) == 1)
        		symptomLayout.addView(symptomRow);
        	else{
        		if(i == symptoms.size() - 1)
        			symptomLayout.addView(symptomRow);
        	}
        }
	}

    
    /**
     * Fetches the record for recordId and takes diseaseId from its getUserId value. On failure the
     * previous record object is returned; before any load, that is the empty OrderInfo the field
     * starts with.
     */
    final OrderInfo loadRecordInfo() {
		try {
			status = 1;
			this.record = HealthRecordApi.getDiagnosisRecordInfo(this.loginInfo, this.recordId);
			this.diseaseId = this.record.getUserId();
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			status = -10;
		} catch (Exception e) {
			e.printStackTrace();
			status = 0;
		}
    	return this.record;
    }
    
    final List loadDiseaseItems(long diseaseId) {
    	// The list is replaced before the call, so a failed request returns an empty list rather
    	// than the previous symptoms.
    	this.symptoms = new ArrayList();
    	status = 1;
    	
		try {
			this.symptoms = DiseaseApi.getDiseaseSymptoms(this.loginInfo, diseaseId);
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			status = -10;
		} catch (Exception e) {
			e.printStackTrace();
			status = 0;
		}
		return this.symptoms;
	}
    
    private void initViews() {
    	treatmentDate = (EditText)findViewById(R.id.treatmentDateET);
		// The treatment date starts as today in yyyy-MM-dd. TYPE_NULL keeps the soft keyboard from
		// opening, leaving the picker listener set in initListeners as the way to edit it.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		treatmentDate.setText(format.format(new Date()));
		treatmentDate.setInputType(InputType.TYPE_NULL);
		dateTimePicker = new DateTimePicker(this);

		TextView textView = (TextView) findViewById(R.id.topBarTextView);
		textView.setText(R.string.title_activity_diagnosis_record);
		
        this.symptomLayout = (TableLayout) findViewById(R.id.tl_symptomSel);
		this.navLeft = (ImageView) findViewById(R.id.nav_left);
		this.navLeft.setVisibility(View.VISIBLE);
		
		this.headImage = (ImageView) findViewById(R.id.headImgIv);
		String photUrl = getIntent().getStringExtra("headUrl");
		// Without a "headUrl" extra, the bundled default head image is shown.
		if (!StringUtils.isEmpty(photUrl)) {
			ImageLoaderHelper.displayImage(photUrl, headImage);
		} else {
			headImage.setImageResource(R.drawable.no_head);
		}
		this.nameText = (TextView) findViewById(R.id.ownNameTV);
		nameText.setText(getIntent().getStringExtra("nickname"));
    	
        this.searchText = (TextView) findViewById(R.id.searchEt);
        this.browserButton = (Button) findViewById(R.id.browserBtn);
		
		this.cameraButton = (Button) findViewById(R.id.toCameraBtn);
		this.photoButton = (Button) findViewById(R.id.toPhotoBtn);
		
		this.saveButton = (Button) findViewById(R.id.topBtn);
		this.saveButton.setVisibility(View.VISIBLE);
		this.saveButton.setBackgroundResource(R.drawable.bt_save_white_selector);
		this.imageAdapter = new MedicalImageAdapter(this, this.imagePaths);
		this.imageGrid = (GridView) findViewById(R.id.grv_content);
		this.imageGrid.setAdapter(this.imageAdapter);
		
		this.symptomSelectTv = (TextView) findViewById(R.id.symptomuse_selectTv);
    }
    
    private void initListeners() {
		this.treatmentDate.setOnClickListener(dateTimePicker.getDateListener());
		this.navLeft.setOnClickListener(new RecordFinishListener(this));
		this.browserButton.setOnClickListener(new DiseaseSearchClickListener(this));
		this.saveButton.setOnClickListener(new RecordSubmitClickListener(this));
		this.imageGrid.setOnItemLongClickListener(new RecordItemLongClickListener(this));
		this.photoButton.setOnClickListener(new RecordGalleryClickListener(this));
		this.cameraButton.setOnClickListener(new RecordPhotoClickListener(this));
		this.searchText.setOnEditorActionListener(new RecordEditorActionListener(this));
    }

    /**
     * Asks the system crop activity for a square 320×320 JPEG written back into the same uri.
     * return-data is false, so the image does not travel inside the result intent. The result
     * arrives as request 56.
     */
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
        startActivityForResult(intent, 56);  
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode 10 is checked before any request code, so any returning activity that reports
		// 10 is treated as a disease pick. The "diseasesId" extra must hold a decimal number for
		// Long.valueOf, and the chosen disease is saved at once.
		if (resultCode == 10) {
			this.diseaseId = Long.valueOf(data.getStringExtra("diseasesId"));
			this.diseaseName = data.getStringExtra("diseasesName");
			this.symptomSelectTv.setText("您选择的疾病：" + this.diseaseName);
			saveDiseaseRecord(this.diseaseId);
		} else if ((requestCode == 50) && (resultCode == -1)) {//take picture back
			BitmapUtil.compressImage(photoUri.getPath());//压缩拍照
			imagePaths.add(photoUri.getPath());
			imageAdapter.notifyDataSetChanged();
		} else if (requestCode == 55 && resultCode == -1) {//pick picture back
	        cropImage(photoUri);  
		} else if (requestCode == 56 && data != null ){//crop back
			BitmapUtil.compressImage(photoUri.getPath());//裁剪并压缩拍照
			this.imagePaths.add(photoUri.getPath());
			imageAdapter.notifyDataSetChanged();
		}
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_upload_diagnosis);
		Bundle extras = this.getIntent().getExtras();
		this.patientId = extras.getLong("patientId");
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		
		/**
		 * 获取当前经纬度
		 */
		app = (UyaoApplication) this.getApplication();
		// The location client comes from the application object. A location request is made only
		// when the client reports that it has started.
		locationClient = app.locationClient;
		locationClient.start();
		if (locationClient.isStarted()) {
			locationClient.requestLocation();
		}
		
		initViews();
		initListeners();
		
		// A record id of 0, the default when the extra is absent, means a new entry, so no load
		// takes place.
		this.recordId = this.getIntent().getLongExtra("hbjlId", 0);
		if(this.recordId != null && this.recordId != 0)
			loadRecord();
		super.onCreate(savedInstanceState);
    }

    @Override
	protected void onResume() {
		super.onResume();
	}

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window if the activity is destroyed
        // while a thread is still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
