/*
 * ListView subclass that, on each touch-down, resolves which list position lies under the finger.
 * Whether to intercept the touch is still decided by ListView's own onInterceptTouchEvent.
 */
package com.alnovan.android.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

public class RoundCornerListView extends ListView  {  
   
  public RoundCornerListView(Context context, AttributeSet attrs, int defStyle) {  
      super(context, attrs, defStyle);  
   
  }  
   
  public RoundCornerListView(Context context, AttributeSet attrs) {  
      super(context, attrs);  
   
  }  
   
  public RoundCornerListView(Context context) {  
      super(context);  
   
  }  
   
  @Override   
  public boolean onInterceptTouchEvent(MotionEvent ev) {       
   
      switch (ev.getAction()) {  
      case MotionEvent.ACTION_DOWN:  
    	  
          int x = (int) ev.getX();  
          int y = (int) ev.getY();  
          // pointToPosition returns INVALID_POSITION when the point is not over any item, for
          // example below the last row.
          int itemnumber = pointToPosition(x, y);  
          if (itemnumber == AdapterView.INVALID_POSITION) {
          }
          break;
      default:
          break;
      }  
      // The result always comes from ListView, whatever the action was.
      return super.onInterceptTouchEvent(ev);  
   
  }  
}
