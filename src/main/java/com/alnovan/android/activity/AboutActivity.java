/*
 * Shows a screen whose list rows come from a string-array resource, one row per entry, with row
 * clicks handed to AboutActivityItemClickListener and the left navigation icon handed to
 * AboutOpenSetListener. onCreate fixes the order: no-title request, registration with
 * ActivityStack, layout, resources lookup, then list lookup and filling. setupListView depends on
 * both the resources field and the list view being assigned first. onResume then puts the app name
 * in the top bar and shows the left icon.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.ListViewHeightHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AboutActivity extends Activity{
    private Resources resources;
    private RoundCornerListView listView;
    private String menuNames[] ;

    /**
     * The key "menuName" and R.id.menuName pair each map entry from loadMenuItems with the row's
     * text view, so the key here must match the one used when building the maps. The height helper
     * is called only after the adapter is attached.
     */
    private void setupListView(){
        listView.setAdapter(new SimpleAdapter(AboutActivity.this, loadMenuItems(), R.layout.listitem_about,
                new String[] { "menuName" }, new int[] { R.id.menuName }));
        ListViewHeightHelper.setListViewHeight(listView);
        listView.setOnItemClickListener(new AboutActivityItemClickListener(this));
    }
    
    private void findListView(){
        this.listView = (RoundCornerListView) findViewById(R.id.setMenulistviewOne);
    }
    
    /**
     * Builds one single-entry map per string in the array, in array order; an empty array yields
     * an empty list and therefore no rows.
     */
    private List loadMenuItems(){
        menuNames = resources.getStringArray(R.array.soft_about_menuNames);
        List items = new ArrayList();
        for(int i=0;i<menuNames.length;i++){
            Map<String, String> item = new HashMap<String, String>();
            item.put("menuName", menuNames[i]);
            items.add(item);
        }
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and setContentView, since title
        // features must be set before content is added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActivityStack.register(this);
        setContentView(R.layout.activity_about);
        resources = getResources();
        findListView();
        setupListView();
        ImageView imageView=(ImageView)findViewById(R.id.nav_left);
        imageView.setOnClickListener(new AboutOpenSetListener(this));
    }

    @Override
    protected void onResume() {
        TextView topBarTextView1 = (TextView) findViewById(R.id.topBarTextView);
        topBarTextView1.setText(R.string.app_name);

        ImageView topReturnImageView1 = (ImageView) findViewById(R.id.nav_left);
        topReturnImageView1.setVisibility(View.VISIBLE);
        super.onResume();
    }
    
}
