/*
 * Shows the logged-in account's patients as tappable tiles so a reminder can be added for one of
 * them, then returns the result to the caller. onCreate reads the login object from AppCache and
 * calls loadPatients. loadPatients queries PatientDao by that object's group name, adds one tile
 * per ShopOrder to remindUserList and highlights the first tile. Click listeners call selectItem
 * to move the highlight. onResume wires the back button and the two add options, scan and hand
 * input. When a launched screen returns result code 95, its "remind" extra is passed back together
 * with the patient field.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.DensityUtils;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.dao.PatientDao;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.domain.ShoppingCart;

import java.util.List;

public class RemindActivity extends Activity {
	
	/**
	 * Tile that currently holds the highlight. selectItem needs it to be non-null, and it is set
	 * only when loadPatients found at least one patient.
	 */
	private RelativeLayout selectedItem;
	
	private OrderGroup loginInfo;
	
	Long patientId;
	
	List patientList = null;
	
	ShopOrder patient;
    
    private void loadPatients(){    	
		if (loginInfo != null){      	
			PatientDao patientDao = DaoFactory.getPatientDao(this);
			try {
				patientList = patientDao.queryByLoginName(loginInfo.getGroupName());
			} catch (Exception e) {
				e.printStackTrace();
			}    
			// A query that throws or returns null leaves the list null. The screen then shows no
			// tiles, and patientId, patient and selectedItem stay unset.
			if (patientList == null) return;
			if (patientList.size() > 0){
				LinearLayout relativeLayout = (LinearLayout)this.findViewById(R.id.remindUserList);
				int i = 0 ;	
				ImageView child;
				TextView grandChild;
				RelativeLayout.LayoutParams childParams;
				RelativeLayout.LayoutParams grandChildParams;
				RelativeLayout.LayoutParams parentParams;
	        	for(ShopOrder user : (List<ShopOrder>) patientList){
	        		RelativeLayout v = new RelativeLayout(this);
	        		// The tag is the tile's index in patientList, so a click listener can map the
	        		// tile back to its entry; the third tile gets tag 2.
	        		v.setTag(i);
	        		parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        		// The thumbnail is a 70dp square converted to pixels for this device's
	        		// density.
	        		childParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, 70), DensityUtils.dip2px(this, 70));   
	        		child = new ImageView(this);
	        		// This fixed id is the anchor for the label's BELOW and ALIGN rules. It only
	        		// has to be unique inside one tile, because each tile is its own
	        		// RelativeLayout.
	        		child.setId(0x111);  
	        		child.setLayoutParams(childParams);	        		
	        		// getRemarkText is used as the image source. An empty value falls back to the
	        		// no_head drawable.
	        		if (!StringUtils.isEmpty(user.getRemarkText()))
	        		    ImageLoaderHelper.displayImage(user.getRemarkText(), child);
	        		else
	        			child.setImageResource(R.drawable.no_head);
	        		// The label sits under the image and is bounded by its left and right edges,
	        		// so the centered name lines up under the thumbnail.
	        		grandChildParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        		grandChildParams.addRule(RelativeLayout.BELOW, child.getId());
	        		grandChildParams.addRule(RelativeLayout.ALIGN_RIGHT, child.getId());
	        		grandChildParams.addRule(RelativeLayout.ALIGN_LEFT, child.getId());
	        		grandChild = new TextView(this);	        		
	        		grandChild.setLayoutParams(grandChildParams);
	        		grandChild.setText(user.getBuyerName());
	        		grandChild.setGravity(Gravity.CENTER);
	        		v.addView(child);
	        		v.addView(grandChild);
	        		v.setLayoutParams(parentParams); 
	        		v.setPadding(5,5,5,5);
	        		relativeLayout.addView(v);//添加视图到列表布局中
	        		v.setOnClickListener(new RemindItemClickListener(this));
	        		i++;
	        	}
				// The first patient is preselected, to match the highlight given to the first tile
				// just below.
				this.patientId = ((ShopOrder)patientList.get(0)).getOrderId();
				this.patient = (ShopOrder)patientList.get(0);
				selectedItem = (RelativeLayout)relativeLayout.getChildAt(0);
				selectedItem.setBackgroundColor(getResources().getColor(R.color.head_green_sel));
	        }      
		}
   }
    
    /**
     * Clears the previous tile's background, colors the new one and remembers it. Passing the tile
     * that is already selected keeps it highlighted, because its color is set after the clear.
     */
    public void selectItem(RelativeLayout currentSelectedItem){
    	selectedItem.setBackgroundColor(getResources().getColor(R.color.transparent));
    	currentSelectedItem.setBackgroundColor(getResources().getColor(R.color.head_green_sel));
    	selectedItem = currentSelectedItem;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only result code 95 is forwarded. The child's ShoppingCart is relayed under the same
    	// "remind" key, the patient field is added, and this screen closes with the same code.
    	if (resultCode == 95){
    		Intent intent = new Intent();
    		intent.putExtra("remind", (ShoppingCart)data.getSerializableExtra("remind"));
    		intent.putExtra("patient", patient);
    		this.setResult(95, intent);
    		finish();
    	}    	
    	super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView installs the content; the
        // framework rejects it afterwards.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);	
        setContentView(R.layout.activity_remind);
        // loadPatients draws tiles only when this cached login object is present.
        loginInfo =  (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
        loadPatients();
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onResume() {
    	// These bindings run on every resume. Each setOnClickListener call replaces the earlier
    	// listener, so listeners do not stack.
    	TextView toptitle = (TextView) findViewById(R.id.topBarTextView);
 		toptitle.setText(R.string.title_activity_add_remind);
 		ImageView  backBtn = (ImageView) findViewById(R.id.nav_left);
 		backBtn.setVisibility(View.VISIBLE);
 		backBtn.setOnClickListener(new RemindCloseListener(this));
        LinearLayout addFromScanLayout = (LinearLayout) findViewById(R.id.hasBarCode);

        addFromScanLayout.setOnClickListener(new RemindScanClickListener(this));

        LinearLayout addFromSelectLayout = (LinearLayout) findViewById(R.id.notHasBarCode);

        addFromSelectLayout.setOnClickListener(new RemindHandInputClickListener(this));
        
        super.onResume();
    }
    
}
