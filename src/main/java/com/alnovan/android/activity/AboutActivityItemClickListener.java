/*
 * Opens WebViewActivity when a row of the about list is tapped, and uses the row's position to
 * build the "type" extra that tells it which page to show.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class AboutActivityItemClickListener implements AdapterView.OnItemClickListener {
    final AboutActivity activity;

    AboutActivityItemClickListener(AboutActivity activity){
   	 this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Map<String, Object> item = (Map<String, Object>) parent
                .getItemAtPosition(position);

        Intent intent = new Intent(activity, WebViewActivity.class);
        // Positions count from zero, so the first row sends "about1" and the third row sends
        // "about3".
        intent.putExtra("type", "about" + (position + 1));
        activity.startActivity(intent);
    }

}
