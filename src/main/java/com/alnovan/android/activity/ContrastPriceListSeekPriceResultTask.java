package com.alnovan.android.activity;

import android.widget.Toast;

import com.alnovan.android.R;

/**
 * 更新界面数据
 */
class ContrastPriceListSeekPriceResultTask implements Runnable {
	final ContrastPriceListSeekPriceThread thread;

	ContrastPriceListSeekPriceResultTask(ContrastPriceListSeekPriceThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		// A failed request tells why; otherwise the store count from pageIndex sits between two
		// message strings, as in prefix + 12 + suffix.
		if (thread.listener.activity.zoomValue == 500) {
			Toast.makeText(thread.listener.activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		} else if (thread.listener.activity.zoomValue == -10) {
			Toast.makeText(thread.listener.activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(thread.listener.activity, thread.listener.activity.getResources().getString(R.string.msg_seek_price_success) + thread.listener.activity.pageIndex + thread.listener.activity.getResources().getString(R.string.msg_seek_price_success2), Toast.LENGTH_LONG).show();
		}
	}
}
