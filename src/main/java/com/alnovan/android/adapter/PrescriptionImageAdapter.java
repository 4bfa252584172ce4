/*
 * Shows prescription images, one per row, from a list of Maps whose prescriptions value is either
 * an address for ImageLoaderHelper or a local file path. The id entry decides which: rows with an
 * id are loaded through ImageLoaderHelper, and the others are decoded from disk on every bind.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnovan.android.R;
import com.alnovan.android.common.ImageLoaderHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class PrescriptionImageAdapter extends BaseAdapter {
	private Context context;
	ArrayList items;
	private int layoutResId;
	
	public PrescriptionImageAdapter(Context context, ArrayList items,
			int layoutResId) {
		this.context = context;
		this.items = items;
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end gives null rather than throwing.
		return items.size() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrescriptionViewHolder viewholder;
		if(convertView == null){
			viewholder = new PrescriptionViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					layoutResId, null);
			viewholder.image = (ImageView)(convertView
					.findViewById(R.id.prescriptions_listvImage));
			convertView.setTag(viewholder);
		}else{
			viewholder = (PrescriptionViewHolder)convertView.getTag();
		}
		// Items with an id are remote images; others are local file paths
		if(((Map) items.get(position)).get("id")!=null){
			ImageLoaderHelper.displayImage(((Map) items.get(position)).get("prescriptions").toString(), viewholder.image);
		}else{
			File file=new File(((Map) items.get(position)).get("prescriptions").toString());  
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The file is decoded at full size with default options. If it can't be decoded,
			// decodeFile returns null and the image is cleared.
			Bitmap bm=BitmapFactory.decodeFile(file.getPath(), options);  
			viewholder.image.setImageBitmap(bm);  
		}
		return convertView;
	}
	
}
