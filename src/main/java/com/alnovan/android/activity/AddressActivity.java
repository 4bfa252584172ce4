/*
 * Lists the logged-in user's saved addresses from the local AddressDao and lets the user delete
 * them. Loading runs on the calling thread, then sends a message to AddressHandler. Deleting first
 * removes the address on the server through AddressApi, then from the local store, and reports the
 * result as message 2. errorCode, toastMessage and position are shared with the handler, which
 * receives them after each operation. A result code of 60 triggers a reload, and this screen
 * returns 60 to its own caller when it was opened with the extra "activity" set to 1.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.AddressAdapter;
import com.alnovan.android.api.AddressApi;
import com.alnovan.android.common.DatabaseException;
import com.alnovan.android.dao.AddressDao;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.support.ContextHelper;

import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

public class AddressActivity extends FrameActivity {
    private ImageView navLeft;
    private TextView titleText;
    private Button addButton;
    ContextHelper supportService ;
    private int pageSize = 10;
    private int pageIndex = 1;
    ListView addressListView;
    List addresses;
    AddressAdapter adapter ;
    ProgressDialog progressDialog ;
    int errorCode ;
    String toastMessage;
    int modifyRequestCode = 999;
    AddressDao addressRepository;
    int position;
    private Handler handler = new AddressHandler(this);

    /**
     * errorCode is reset to 0 before each query, so a stale 500 from an earlier load is cleared.
     * The empty message has what 0, which sets it apart from the delete message, whose what is 2.
     */
    private void loadAddresses(){
        errorCode = 0;
        addresses =  queryAddresses();
        Message msg = new Message() ;
        handler.sendMessage(msg);
    }
    
    final void setupAdapter() {
        adapter = new AddressAdapter(addresses, this, R.layout.listitem_address ); 
        addressListView.setAdapter(adapter);
    }
    
    private void initViews(){
        addressListView = (ListView) this.findViewById(R.id.addressList);
        addButton = (Button) this.findViewById(R.id.topBtn);
        addButton.setBackgroundResource(R.drawable.topadd_s);
        addButton.setVisibility(View.VISIBLE);
    }
    
    private void bindAddListener(){
        addButton.setOnClickListener(new AddAddressClickListener(this));
    }
	/**
	 * Returns null when either catch runs, with errorCode set to 500; userInfo comes from the
	 * superclass.
	 */
	private List queryAddresses(){
		List addressList = null; 
		try{		
				addressList = addressRepository.queryByLoginName(userInfo.getLoginName());
		}catch(DatabaseException dbException){
			dbException.printStackTrace();
			errorCode =500; //数据库操作异常
		}catch(Exception ex){
			ex.printStackTrace();
			errorCode =500; //其他异常
		}
		return addressList;
	}
    
    /**
     * Example: if the server call returns true but the local delete throws DatabaseException,
     * count stays 0 and the toast text is delete_fail, even though the server copy is gone. If the
     * server returns false, errorCode is 500 but toastMessage keeps its previous value. position
     * is stored so the handler can tell which row the message refers to.
     */
    public void deleteAddress(int position,String id){
    	this.position = position;
		int count = 0;
		try{
			Boolean success = AddressApi.removeAddress(userInfo,id);
			if(success){
				// The local row is removed only after the server confirms, and the id must parse
				// as a long.
				addressRepository.deleteById(Long.parseLong(id));
				count = 1;
				toastMessage =  getResources().getString(R.string.delete_success);
			}else{
				errorCode =500; //未知异常
			}
		}catch(DatabaseException dbException){
			errorCode = 500; //数据库操作异常
			dbException.printStackTrace();
			toastMessage = getResources().getString(R.string.delete_fail);
		}catch(HttpHostConnectException hhcException){
			errorCode = -10;  //服务器处于维护中
			hhcException.printStackTrace();
			toastMessage = getResources().getString(R.string.delete_fail);
		}catch(Exception ex){
			errorCode = 500 ; //未知异常
			ex.printStackTrace();
			toastMessage = getResources().getString(R.string.delete_fail);
		}
		
		Message message = handler.obtainMessage() ;
	    message.what = 2;
	    message.arg1 = count ;
	    message.sendToTarget();
	}
    
    @Override
	protected void init(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_address);
		initViews();
		bindAddListener();
		addressRepository = DaoFactory.getAddressDao(this);
		supportService = ContextHelper.getInstance(this);
	    loadAddresses();	
	}
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 60 is the same code this screen returns to its own caller in onKeyDown.
		if(resultCode == 60){
			loadAddresses();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			// The caller opts in to a reload result by passing "activity" = 1.
			if(this.getIntent().getIntExtra("activity", 0) == 1){
				setResult(60,new Intent());
			}
			this.finish();
		}
		return false ;
	}
	
	@Override
	protected void onResume() {
		navLeft = (ImageView) this.findViewById(R.id.nav_left);
		navLeft.setOnClickListener(new AddressBackClickListener(this));
		navLeft.setVisibility(View.VISIBLE);
		titleText = (TextView) this.findViewById(R.id.topBarTextView);
		titleText.setText(R.string.soft_top_msg_add_address);
		titleText.setVisibility(View.VISIBLE);
		super.onResume();
	}

	
}
