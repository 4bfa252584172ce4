/*
 * Slides the coupon tab underline when the pager page changes. For each old and new page among the
 * three tabs, it builds a horizontal translate from the old offset (0, tabOffset or
 * doubleTabOffset) to the new one. It then records the new index in the owner and plays a 300 ms
 * animation.
 */
package com.alnovan.android.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class MyCouponActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyCouponActivity owner;
	
	public MyCouponActivity$MyOnPageChangeListener(MyCouponActivity activity) {
		this.owner = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		TranslateAnimation animation = null;
		// Example: with tabOffset 360, going from page 0 to page 2 moves the cursor from 0 to 720
		// pixels.
		switch(position) {
		case 0: {
			if(this.owner.currentIndex == 1) {
				animation = new TranslateAnimation(((float)this.owner.tabOffset), 0, 0, 0);
			}
			else {
				if(this.owner.currentIndex != 2) {
					break;
				}
		
				animation = new TranslateAnimation(((float)this.owner.doubleTabOffset), 0, 0, 0);
			}
			break;
		}
		case 1: {
			if(this.owner.currentIndex == 0) {
				animation = new TranslateAnimation(0, ((float)this.owner.tabOffset), 0, 0);
			}
			else {
				if(this.owner.currentIndex != 2) {
					break;
				}
		
				animation = new TranslateAnimation(((float)this.owner.doubleTabOffset), ((float)this.owner.tabOffset), 0, 0);
			}
			break;
		}
		case 2: {
			if(this.owner.currentIndex == 0) {
				animation = new TranslateAnimation(0, ((float)this.owner.doubleTabOffset), 0, 0);
			}
			else {
				if(this.owner.currentIndex != 1) {
					break;
				}
		
				animation = new TranslateAnimation(((float)this.owner.tabOffset), ((float)this.owner.doubleTabOffset), 0, 0);
			}
			break;
		}
		}
		// Stored so that the next page change starts from this tab's offset.
		this.owner.currentIndex = position;
		// setFillAfter keeps the cursor at the end offset once the animation finishes instead of
		// letting it jump back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		this.owner.cursorImage.startAnimation(((Animation)animation));
	}
}
