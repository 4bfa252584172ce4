package com.alnovan.android.activity;

import android.support.v4.view.ViewPager;

/*
 * This class, looks like, listens two events: 
 * 	1. it listens on the page scrolling action;
 * 	2. it listens on the page changed action.
 */
public class MedicalReportActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * Fixed at construction. A new listener replaces this one when reports are added.
	 */
	private int pageCount;
	
	final MedicalReportActivity owner;
	
	public MedicalReportActivity$MyOnPageChangeListener( MedicalReportActivity owner, int pageCount ) {
		this.owner = owner;
		this.pageCount = pageCount;
	}
	
	@Override
	public void onPageScrollStateChanged(int chageState) {
		// 滑动状态改变时调用该方法，有三种状态：0 空闲，1 拖动，2 自动滑动到位
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {		
		// Redraws the enclosing layout on every scroll step while the pages move.
		if ( this.owner.pagerLayout != null ) {
			this.owner.pagerLayout.invalidate();
		}
		
		// 当页面在滑动的时候会调用此方法，在滑动被停止之前，此方法回一直得到调用。其中三个参数的含义分别为
		// position :当前页面 positionOffset:当前页面偏移的百分比 positionOffsetPixels:当前页面偏移的像素位置
	}

	@Override
	public void onPageSelected(int selectedIndex) {

		// 页面选中时调用，selectedIndex是当前选中的页面的Position（位置编号）
		this.owner.pageIndexView.setText( new StringBuilder().append( selectedIndex + 1 ).append( "/" ).append( pageCount ) );
	}
}
