/*
 * Clears and refills the existing reminds list from page 1 instead of replacing the object, then
 * ends the pull animation and refreshes the adapter.
 */
package com.alnovan.android.activity;

/**
 * 做相应的拉动刷新
 */
class DrugUseRemindRefreshRunnable implements Runnable {
	/** 所属DrugUseRemindActivity的实例 */
	final DrugUseRemindActivity activity;
	
	DrugUseRemindRefreshRunnable(DrugUseRemindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 清空列表
		activity.reminds.clear();
		// 重置页码
		activity.pageIndex = 1;
		// 加载用药提醒
		activity.reminds.addAll(activity.fetchReminds());
		// 拉动刷新完成
		activity.pullDownListView.onRefreshComplete();
		// 支持上拉加载更多
		activity.pullDownListView.setMore(true);
		// 如果总数不超过每页条数，不再加载更多
		if(activity.totalCount <= activity.pageSize) {
			// When one page holds everything, such as totalCount 8 with pageSize 10, load-more is
			// switched off right after being enabled.
			this.activity.pullDownListView.setMore(false);
		}
		// 绑定数据
		activity.adapter.notifyDataSetChanged();
	}
}
