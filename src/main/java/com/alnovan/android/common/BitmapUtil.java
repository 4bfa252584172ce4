package com.alnovan.android.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

public class BitmapUtil {
	
	/**
	 * With no destination, the compressed image overwrites the source file.
	 */
	public final static Bitmap compressImage(String srcPath) {
		return compressImageTo(srcPath,null);
    }
	
	public final static Bitmap compressImageTo(String srcPath,String desPath) {  
        BitmapFactory.Options options = new BitmapFactory.Options();  
        // First pass reads only the dimensions into options, so no pixels are decoded here.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        options.inJustDecodeBounds = false;
        // sample down so the decoded height is about 320 pixels
        int be = (int) (options.outHeight / (float) 320);
        // Truncating division: 1000 px high gives 3; under 320 px gives 0, which is clamped to 1.
        if (be <= 0) {
        	be = 1;
        }
        options.inSampleSize = be;
        if(null != bitmap && !bitmap.isRecycled()){
        	bitmap.recycle();
        	bitmap = null;
        }
        bitmap = BitmapFactory.decodeFile(srcPath, options);
        FileOutputStream fostream = null;
        try{
	        // A null or empty destination falls back to srcPath.
	        if(StringUtils.isEmpty(desPath)){
	        	desPath = srcPath;
	        }
	        fostream = new FileOutputStream(desPath);
	        // The stream is flushed here only when compress reports success; it is always closed below.
	        if(bitmap.compress(Bitmap.CompressFormat.PNG, 80, fostream)){
	        	fostream.flush();
	        }
        }catch (Exception e){
        	e.printStackTrace(); 
        }finally{
        	if(null != fostream){
        		try{
        			fostream.close();
        		}catch (Exception ignored){
        		}
        	}
        	if(null != bitmap && !bitmap.isRecycled()){
            	bitmap.recycle();
            }
        }
        return bitmap;
    }

	/**
	 * Draws a view, laid out at its wanted size, into a new bitmap (e.g. a map popup).
	 */
	public static Bitmap getBitmapFromView(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1),
				Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Scales a bitmap to fit within width x height, keeping its proportions.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(Math.round(bitmap.getWidth() * scale), 1),
				Math.max(Math.round(bitmap.getHeight() * scale), 1), true);
	}
}
