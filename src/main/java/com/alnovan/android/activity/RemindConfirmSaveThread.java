/*
 * Saves the reminder through UyaoApi.saveRemind on a worker thread. On success it sets a result
 * Intent for the caller and finishes the activity; on failure it sets mode to -10 or 500. In every
 * case it dismisses the dialog and posts RemindAlarmScheduleRunnable, which reads the title and
 * mode set here.
 */
package com.alnovan.android.activity;

import android.content.Intent;

import com.alnovan.android.R;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.domain.ShoppingCart;

import java.util.Calendar;

import org.apache.http.conn.HttpHostConnectException;

class RemindConfirmSaveThread extends Thread{

	final RemindConfirmSaveListener listener;
	
	RemindConfirmSaveThread(RemindConfirmSaveListener listener){
		this.listener = listener;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run(){
		try{
			listener.activity.paramMap = UyaoApi.saveRemind(listener.activity.patientId,listener.activity.remindId,listener.activity.loginInfo,listener.activity.usageString.toString(),listener.activity.numOfDayEdit.getText().toString(),listener.activity.phoneEdit.getText().toString(),listener.activity.drugIds);
			// title is the saved remindId text from index 15 on, and it becomes the prefix of the
			// alarm request codes. It is set before rs is checked, and an id shorter than 15
			// characters throws and ends as mode 500.
			listener.activity.title = listener.activity.paramMap.get("remindId").toString().substring(15);
			// An rs of 1 marks success; any other value sets mode 500 and returns no result.
			if(String.valueOf(1).equals(listener.activity.paramMap.get("rs").toString())){
				listener.activity.note = listener.activity.getResources().getString(R.string.msg_user_success_operate);
				// An existing reminder returns result 70 with the returned remind and its list
				// position. A new one returns 95 with a remind built here.
				if(0L != listener.activity.remindId.longValue()){
					ShoppingCart remind = (ShoppingCart)listener.activity.paramMap.get("remind");
					Intent intent = new Intent();
					// The message holds the number of usage entries split on the pipe character,
					// so a|b|c gives 3.
					int size = listener.activity.usageString.toString().split("\\|").length;
					remind.setMessage(String.valueOf(size));
					remind.setInvoiceType(listener.activity.numOfDayEdit.getText().toString());
					intent.putExtra("position", listener.activity.position);
					intent.putExtra("remind", remind);
					listener.activity.setResult(70, intent);
				}else{
					ShoppingCart remind = new ShoppingCart();
					Intent intent = new Intent();
					remind.setCartId(Long.valueOf(listener.activity.paramMap.get("remindId").toString()));
					remind.setTotalCount(1);
					long time = System.currentTimeMillis();
					Calendar c = Calendar.getInstance();
					c.setTimeInMillis(time);
					int year = c.get(Calendar.YEAR);
					int month = c.get(Calendar.MONTH)+1;
					int day = c.get(Calendar.DAY_OF_MONTH);
					// The shop name is today's date written with 年, 月 and 日. The month is shifted
					// from Calendar's 0-based value, so March gives 3.
					remind.setShopName(new StringBuilder(String.valueOf(year)).append("年")
							.append(month).append("月").append(day).append("日")
							.toString());
					int size = listener.activity.usageString.toString().split("\\|").length;
					remind.setMessage(String.valueOf(size));
					remind.setInvoiceType(listener.activity.numOfDayEdit.getText().toString());
					intent.putExtra("remind", remind);
					listener.activity.setResult(95, intent);
				}
				// finish is called on the worker thread, before the finally block posts the alarm
				// scheduling.
				listener.activity.finish();
			}else{
				listener.activity.mode = 500;
			}
		}catch (HttpHostConnectException hhce) {
			listener.activity.mode = -10;
		} catch (Exception e) {
			listener.activity.mode = 500;
		} finally {
			listener.activity.progressDialog.dismiss();
			listener.activity.handler.post(new RemindAlarmScheduleRunnable(this));
		}
	}
	
}
