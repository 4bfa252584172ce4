/*
 * FragmentPagerAdapter over a caller-supplied list of fragments; the page count and each page come
 * straight from that list.
 */
package com.alnovan.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {


	private ArrayList fragments ;

	public MyFragmentPagerAdapter(FragmentManager manager,ArrayList fragments)
	{
		super(manager);

		this.fragments = fragments;
	}


	public int getCount()
	{
		return fragments.size();
	}


	public Fragment getItem(int position)
	{
		return (Fragment) fragments.get(position);
	}

	public int getItemPosition(Object object) {
		// The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged does not replace
		// pages already created.
		return super.getItemPosition(object);
	}




}
