/*
 * Loads the next reminder page, appends it to reminds and updates the load-more footer.
 */
package com.alnovan.android.activity;

/** 
 * 上拉加载数据
 */
class DrugUseRemindMoreRunnable implements Runnable {

	/** 所属DrugUseRemindActivity的实例 */
	final DrugUseRemindActivity activity;
	
	DrugUseRemindMoreRunnable(DrugUseRemindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 页码加一
		this.activity.pageIndex = this.activity.pageIndex + 1;
		int sizeBefore = this.activity.reminds.size();
		// 查询用药提醒
		this.activity.reminds.addAll(this.activity.fetchReminds());
		// An empty page steps the index back so the next pull retries it; page 3 returning nothing
		// puts pageIndex back to 2.
		if(this.activity.reminds.size() == sizeBefore) {
			this.activity.pageIndex = this.activity.pageIndex - 1;
		}
		// 上拉加载更多完成
		this.activity.pullDownListView.onLoadMoreComplete();
		// 如果还有未加载的数据
		if(this.activity.reminds.size() < this.activity.totalCount) {
			// Load-more stays on while fewer than totalCount items are held, such as 20 of 35.
			this.activity.pullDownListView.setMore(true);
		} else {
			this.activity.pullDownListView.setMore(false);
		}
		// 绑定数据
		this.activity.adapter.notifyDataSetChanged();
	}

}
