/*
 * Lists rebates for one rebateState, the value passed in the intent by the tab host, inside a
 * PullDownListView. onCreate reads the cached login object and starts RebateLoadThread behind a
 * modal progress dialog. loadRebates makes the blocking AccountApi call and stores totalCount. It
 * sets resultCode to 1, to -10 on a refused connection, or to 500 on any other error.
 * onStateOpened and onStateClosed post refresh and load-more runnables after 1500 ms.
 * updateMoreState and bindAdapter turn the loaded list into footer and adapter state.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.RebateAdapter2;
import com.alnovan.android.api.AccountApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.support.ContextHelper;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

public class RebateActivity extends Activity implements WidgetStateListener {

    PullDownListView pullDownListView;

    private ListView listView;

    RebateAdapter2 adapter;

    List rebates;

    ProgressDialog progressDialog;

    TagLogger logger = TagLogger.forClass(RebateActivity.class);

    int pageSize = 10;// 每页的条数

    int pageIndex = 1;// 页号

    int totalCount = 0;// 总度

    /**
     * A value of 2 means no more pages in updateMoreState; the initial 999 leaves the footer shown
     * until set otherwise.
     */
    int noMoreFlag = 999;

    /**
     * Outcome of the last loadRebates call: 1 ok, -10 connection refused, 500 other failure.
     */
    int resultCode = 1;

    private Handler handler = new Handler();

    /**
     * 1 or 2 from RebateTabActivity's tabs, or 0 when the extra is absent; it is passed to both
     * the API and the adapter.
     */
    private int rebateState;

    private OrderGroup loginInfo;

    String rebateId = null;
    
    ContextHelper supportHelper;

    /**
     * Handler given this activity, for the load runnables and thread to reach it.
     */
    Handler refreshHandler = new RebateHandler(this);

    private void initViews() {
        pullDownListView = (PullDownListView) findViewById(R.id.pdlv_rebateList);
        pullDownListView.setRefreshListioner(this);
        listView = pullDownListView.listView;
    }

    /**
     * 控制更多的显示
     */
    final void updateMoreState() {
        if (noMoreFlag == 2) {// 没有更多
            pullDownListView.setMore(false);
        } else {
            pullDownListView.setMore(true);
        }

        // A total that fits one page also hides the footer, whatever the flag; totalCount 8 with
        // pageSize 10 shows no more.
        if (totalCount <= pageSize) {// 没有更多了
            pullDownListView.setMore(false);
        }
    }

    /**
     * 绑定数据到适配器
     */
    final void bindAdapter() {
        // A fresh adapter is built over the current rebates list each call, rather than updating
        // the old one.
        adapter = new RebateAdapter2(this, rebates, R.layout.listitem_rebate, rebateState);
        listView.setAdapter(adapter);
    }

    private void initData() {

    }

    /**
     * 请求网络
     */
    final List loadRebates() {
        // Starts as an empty list, so callers get it back instead of null when the request throws.
        List rebateList = new ArrayList();
        Map rebateResult = new HashMap();
        try {
            // Reset before each request so an earlier failure code does not linger.
            resultCode = 1;
            rebateResult = AccountApi.getRebateList(loginInfo,
                                                    rebateState,
                                                    pageSize,
                                                    pageIndex);
            rebateList = (List) rebateResult.get("rebateList");
            // Unboxing needs totalCnt to be present; a missing key throws a NullPointerException,
            // which the generic catch turns into 500.
            totalCount = (Integer) rebateResult.get("totalCnt");
        } catch (HttpHostConnectException httpEx) {
            httpEx.printStackTrace();
            // A refused connection is told apart from other errors with -10.
            resultCode = -10;
        } catch (Exception ex) {
            ex.printStackTrace();
            resultCode = 500;
        }
        return rebateList;
    }

    @Override
    public void onStateOpened() {
        // Refresh runs 1500 ms later on the main thread through the field handler.
        handler.postDelayed(new RebateRefreshRunnable(this), 1500);

    }

    @Override
    public void onStateClosed() {
        handler.postDelayed(new RebateLoadMoreRunnable(this), 1500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_rebate);

        // May be null when nothing is cached; it is passed as is to AccountApi.
        loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
        rebateState = this.getIntent().getIntExtra("rebateState", 0);

        initViews();

        initData();
        supportHelper = ContextHelper.getInstance(this);
        progressDialog = ProgressDialog.show(this,
                                             "",
                                             getResources().getString(R.string.msg_operate_processing_alert),
                                             true);
        // The first page loads on a worker thread while the progress dialog blocks input.
        new RebateLoadThread(this).start();

        super.onCreate(savedInstanceState);
    }

    // 对back键进行过滤
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down finishes at once and is consumed; other keys go to the default
        // handling.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    this.finish();
                    return true;
                }

                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        TextView titleView = (TextView) findViewById(R.id.topBarTextView);
        titleView.setText(getResources().getString(R.string.rebate_title));
        ImageView imgBack = (ImageView) findViewById(R.id.nav_left);
        imgBack.setOnClickListener(new RebateBackClickListener(this));
        imgBack.setVisibility(View.VISIBLE);
        Button faqBtn = (Button) findViewById(R.id.topBtn);
        faqBtn.setBackgroundResource(R.drawable.faq_selector);
        faqBtn.setOnClickListener(new RebateNoOpClickListener(this));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
