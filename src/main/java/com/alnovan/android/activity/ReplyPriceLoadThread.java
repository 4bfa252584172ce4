/*
 * Loads replies off the UI thread into replyList, then sends an empty message so ReplyPriceHandler
 * renders them.
 */
package com.alnovan.android.activity;

import android.os.Message;

class ReplyPriceLoadThread extends Thread{

	final ReplyForAskingPriceActivity activity;
	
	ReplyPriceLoadThread(ReplyForAskingPriceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.replyList = activity.loadReplies();
		Message message = new Message();
		activity.uiHandler.sendMessage(message);
	}

}
