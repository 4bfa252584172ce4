/*
 * ViewPager adapter where each CategoryGroup is one page. Its category name is a folder path, and
 * its first sub-category is the image shown. A page's image view gets click and long-click
 * listeners for its group, while a group with no sub-categories gets a blank image view. Since
 * instantiateItem returns the view itself, isViewFromObject compares by identity and destroyItem
 * removes that view.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.domain.CategoryGroup;

import java.util.List;

public class MedicalReportPagerAdapter extends PagerAdapter{
	private List images;
	Context context;
	/**
	 * Overwritten on every instantiateItem call, so it holds the folder of the page built last.
	 */
	String currentPath;
	public MedicalReportPagerAdapter(List images,Context context) {
		this.images = images;
		this.context = context;
	}
	
	private ImageView loadImage(String imagePath){

		ImageView countImageView = new ImageView(context);
		ImageLoaderHelper.displayImage(imagePath, countImageView);
		
		return countImageView;
	}
	
	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {

		ViewPager pViewPager = ((ViewPager) arg0);
		// The object removed is the ImageView that instantiateItem returned for this position.
		pViewPager.removeView((ImageView)arg2);		
	}

	@Override
	public int getCount() {
		
		return images!= null?images.size():0;
	}

	@Override
	public Object instantiateItem(ViewGroup arg0, int arg1) {
		ImageView pCountImageView = null;
		if(images.size() >= arg1){
			CategoryGroup categoryGroup = (CategoryGroup)images.get(arg1);
			currentPath = categoryGroup.getCategoryName();
			if(categoryGroup.getSubCategories().size()>0){
				// Example: category name "reports/a" and first sub-category "1.jpg" load
				// "reports/a/1.jpg".
				pCountImageView = loadImage(currentPath +"/"+categoryGroup.getSubCategories().get(0));	
				pCountImageView.setOnClickListener(new ReportImageClickListener(this,categoryGroup));	
				pCountImageView.setOnLongClickListener(new ReportImageLongClickListener(this,categoryGroup,arg1));
			} else {
				// A blank view still lets the page exist, but it has no listeners.
				pCountImageView = new ImageView(context);
			}
			((ViewPager)arg0).addView(pCountImageView,0);
		}
		
		return pCountImageView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
	
		// Identity works because the page key and the page view are the same object.
		return arg0 == arg1;
	}

}
