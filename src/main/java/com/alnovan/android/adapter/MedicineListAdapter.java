/*
 * Binds GoodsDetail items to medicine rows with an image, a name, a price, four labelled detail
 * lines and a pharmacy section. Each detail line is a string resource followed by a field value.
 * The pharmacy section appears only when the item has tags, and the tag count is shown as the
 * pharmacy figure. After binding, getView sets the row's nested ListView to the summed height of
 * its rows with setListViewHeightToContent.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.domain.GoodsDetail;

import java.util.List;

/**
 * 药品列表
 */
public class MedicineListAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public MedicineListAdapter(List items, Context context) {
		this.context = context;
		this.items = items;
	}

	/**
	 * 设置listview高度
	 * @param myListView
	 */
	public void setListViewHeightToContent(ListView myListView) {
		// Measures through the list's own adapter; without one there is nothing to measure, and
		// the height stays unchanged.
		ListAdapter myListAdapter = myListView.getAdapter();
		if (myListAdapter == null) {
			// pre-condition
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < myListAdapter.getCount(); i++) {
			// Passing null makes the adapter build a fresh view for every row, so the cost grows
			// with the row count.
			View listItem = myListAdapter.getView(i, null, myListView);
			// measure(0, 0) is UNSPECIFIED on both axes, so each row reports its natural height
			// whatever the list's width.
			listItem.measure(0, 0); // calculate child view width and heigh
			totalHeight += listItem.getMeasuredHeight(); // sum up
		}

		System.out.println(totalHeight);
		// set ListView height
		ViewGroup.LayoutParams params = myListView.getLayoutParams();
		// The layout params must already exist. The height is set in pixels to the sum plus 50;
		// for example, rows of 40, 60 and 40 px give 190.
		params.height = totalHeight + 50;
		myListView.setLayoutParams(params);
	}
	
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_medicine_list, null);
			MedicineViewHolder viewholder = new MedicineViewHolder();
			viewholder.image = (ImageView) (convertView
					.findViewById(R.id.medicineImage));
			viewholder.name = (TextView) (convertView
					.findViewById(R.id.medicineName));
			viewholder.content = (TextView) (convertView
					.findViewById(R.id.medicineContent));
			viewholder.manufacturer = (TextView) (convertView
					.findViewById(R.id.medicineManufacturer));
			viewholder.specifications = (TextView) (convertView
					.findViewById(R.id.medicineSpecifications));
			viewholder.price = (TextView) (convertView
					.findViewById(R.id.medicinePrice));
			viewholder.pharmacyList = (ListView) (convertView
					.findViewById(R.id.pharmacyInfo));
			viewholder.genericName = (TextView) (convertView
					.findViewById(R.id.genericName));
			viewholder.soldDrugLayout = (RelativeLayout) (convertView.findViewById(R.id.soldDrugRL));
			viewholder.pharmacyCount = (TextView) (convertView.findViewById(R.id.pharmacyCount));
			convertView.setTag(viewholder);
		}
		MedicineViewHolder viewholder = (MedicineViewHolder) convertView.getTag();
		GoodsDetail drug = (GoodsDetail) items.get(position);
		ImageLoaderHelper.displayImage(drug.getBrand(), viewholder.image);
		viewholder.name.setText(drug.getGoodsName());
		viewholder.content.setText(context.getResources().getString(R.string.medicineContent) + drug.getBarcode());
		viewholder.manufacturer.setText(context.getResources().getString(R.string.medicineManufacturer) + drug.getSpecification());
		viewholder.specifications.setText(context.getResources().getString(R.string.medicineSpecifications) + drug.getCoverImage());
		viewholder.price.setText(drug.getUnit());
		viewholder.genericName.setText(context.getResources().getString(R.string.medicineGenericName) + drug.getDetailUrl());
		// Null or empty tags hide the whole section; otherwise the number of tags is shown, so
		// three tags show 3.
		if(drug.getTags()!=null && drug.getTags().size() > 0){
			viewholder.soldDrugLayout.setVisibility(View.VISIBLE);
			viewholder.pharmacyCount.setText(String.valueOf(drug.getTags().size()));
		}else{
			viewholder.soldDrugLayout.setVisibility(View.GONE);
		}
		// Runs on every bind and re-measures all rows of the nested list each time.
		setListViewHeightToContent(viewholder.pharmacyList);		
		return convertView;
	}
}
