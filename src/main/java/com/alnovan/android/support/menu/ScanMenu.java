package com.alnovan.android.support.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A drop-down list of scan types under the view that opened it. A picked row closes the list and
 * goes to the host by its position.
 */
public class ScanMenu implements AdapterView.OnItemClickListener {

	private final Activity activity;
	private String[] types;
	private ScanMenuListener host;
	private PopupWindow popup;

	public ScanMenu(Activity activity) {
		this.activity = activity;
	}

	public void setTypes(String[] types) {
		this.types = types;
	}

	public void setHost(ScanMenuListener host) {
		this.host = host;
	}

	public void show(View anchor) {
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, types));
		list.setOnItemClickListener(this);
		popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside the list close it.
		popup.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
		popup.showAsDropDown(anchor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popup.dismiss();
		host.onMenuItemSelected(position);
	}
}
