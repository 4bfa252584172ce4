/*
 * Shows medical images from a list of path strings, each in a fixed item layout, and getItem
 * returns the path itself. Remote paths are handed to ImageLoaderHelper. Local file paths are
 * decoded synchronously in getView at reduced size.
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

import java.util.ArrayList;

public class MedicalImageAdapter extends BaseAdapter {
	private ArrayList <String> imagePaths  ;
	private Context context;

	public MedicalImageAdapter(Context context, ArrayList<String> path) {
	
		this.context = context;
		imagePaths = path;	
	}

	@Override
	public int getCount() {
	
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MedicalImageViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_upload_medical, null);
		    holder= new MedicalImageViewHolder(this);
		    holder.imageView=(ImageView) convertView.findViewById(R.id.img_icon);
		    convertView.setTag(holder);
		}else{
			holder = (MedicalImageViewHolder) convertView.getTag();
		}
		

		// Any path that contains http:/ or https:/ anywhere counts as remote.
		if( imagePaths.get(position).indexOf("http:/")!=-1 || imagePaths.get(position).indexOf("https:/")!=-1){
			ImageLoaderHelper.displayImage(imagePaths.get(position), holder.imageView);	
		}else{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 8 keeps every eighth pixel in each direction, so a 4000x3000 photo
			// decodes to 500x375; if the file cannot be decoded, decodeFile returns null and the
			// view is cleared.
			options.inSampleSize = 8;
			Bitmap bm = BitmapFactory.decodeFile(imagePaths.get(position), options);
			holder.imageView.setImageBitmap(bm);
		}
		
		 
		return convertView;
	}
	
}
