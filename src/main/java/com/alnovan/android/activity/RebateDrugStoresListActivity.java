/*
 * Lists the drug stores tied to one rebate, whose id comes from the launching intent's rebateId
 * extra, in a PullDownListView. onCreate reads the cached login object, inflates a hidden result
 * panel, and starts RebateDrugStoresLoadThread behind a modal progress dialog. loadDrugStores
 * makes the blocking AccountApi call and stores totalCount. It sets resultCode to 1, to -10 on a
 * refused connection, or to 500 otherwise. onStateOpened and onStateClosed post refresh and
 * load-more tasks after 1500 ms. showMessage places the result panel into the page container.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.RebateAdapter;
import com.alnovan.android.api.AccountApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

public class RebateDrugStoresListActivity extends Activity implements WidgetStateListener {

    PullDownListView pullDownListView;

    private ListView listView;

    RebateAdapter adapter;

    List drugStores;

    ProgressDialog progressDialog;

    int pageSize = 10;// 每页的条数

    int pageIndex = 1;// 页号

    int totalCount = 0;// 总度

    /**
     * A value of 2 means no more pages; the initial 999 keeps the footer on until set.
     */
    int noMoreFlag = 999;

    /**
     * Outcome of the last loadDrugStores call: 1 ok, -10 connection refused, 500 other failure.
     */
    int resultCode = 1;

    private TextView titleView;

    private OrderGroup loginInfo;

    private Handler handler = new Handler();

    String rebateId = null;

    /**
     * Handler given this activity, for the load thread and tasks to reach it.
     */
    Handler refreshHandler = new RebateDrugStoresListHandler(this);

    private LinearLayout container;

    /**
     * Panel inflated without a parent in initViews; showMessage is what attaches it to the
     * container.
     */
    RelativeLayout processResultView;

    /**
     * 展示处理结果信息
     */
    final void showMessage(String message) {
        // Fills the panel's message text, then adds it full width to the container. The panel was
        // inflated GONE and this method does not change that. Call it at most once, since adding a
        // view that already has a parent throws.
        TextView txtMsg = (TextView) processResultView.findViewById(R.id.tv_msgContent);
        txtMsg.setText(message);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                          RelativeLayout.LayoutParams.WRAP_CONTENT);
        processResultView.setLayoutParams(rlp);
        container.addView(processResultView);
    }

    private void initViews() {
        pullDownListView = (PullDownListView) findViewById(R.id.pdlv_rebateDrugStoreList);
        pullDownListView.setRefreshListioner(this);
        listView = pullDownListView.listView;
        processResultView = (RelativeLayout) LayoutInflater.from(this)
                                                           .inflate(R.layout.include_process_result,
                                                                    null);
        processResultView.setVisibility(View.GONE);
        container = (LinearLayout) findViewById(R.id.ll_rebateDrugStoresList);
    }

    /**
     * 控制更多的显示
     */
    final void updateMoreState() {
        // A flag of 2 hides the footer; any other value shows it, subject to the page check below.
        if (noMoreFlag == 2) {// 没有更多
            pullDownListView.setMore(false);
        } else {
            pullDownListView.setMore(true);
        }

        // A total within one page always hides the footer; totalCount 10 with pageSize 10 shows no
        // more.
        if (totalCount <= pageSize) {// 没有更多了
            pullDownListView.setMore(false);
        }
    }

    /**
     * 绑定数据到适配器
     */
    final void bindAdapter() {
        // A new adapter over drugStores is created on every call.
        adapter = new RebateAdapter(this, drugStores, R.layout.listitem_rebatedrugstoreslist);
        listView.setAdapter(adapter);
    }

    private void initData() {
    }

    /**
     * 请求网络
     */
    final List loadDrugStores() {
        // Returned as is when the request throws, so callers never get null from a failed call.
        List drugStoreList = new ArrayList();
        Map drugStoreResult = new HashMap();
        try {
            resultCode = 1;
            // The rebate id is read from the intent on each call; the rebateId field is not
            // consulted here.
            drugStoreResult = AccountApi.getRebateDrugList(loginInfo,
                                                           getIntent().getStringExtra("rebateId"),
                                                           pageSize,
                                                           pageIndex);
            drugStoreList = (List) drugStoreResult.get("drugStoreList");
            // Needs totalCnt in the map; if it is absent, unboxing throws and the generic catch
            // records 500.
            totalCount = (Integer) drugStoreResult.get("totalCnt");
        } catch (HttpHostConnectException httpEx) {
            httpEx.printStackTrace();
            resultCode = -10;
        } catch (Exception ex) {
            ex.printStackTrace();
            resultCode = 500;
        }
        return drugStoreList;
    }

    @Override
    public void onStateOpened() {
        // Refresh runs 1500 ms later on the main thread.
        handler.postDelayed(new RebateDrugStoresRefreshTask(this), 1500);

    }

    @Override
    public void onStateClosed() {
        // AdviceListLoadMoreTask is the load-more task for this screen, posted with the same 1500
        // ms delay.
        handler.postDelayed(new AdviceListLoadMoreTask(this), 1500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rebatedrugstoreslist);
        loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
        initViews();

        initData();

        progressDialog = ProgressDialog.show(this,
                                             "",
                                             getResources().getString(R.string.msg_operate_processing_alert),
                                             true);
        // The first page loads off the UI thread while the progress dialog is up.
        new RebateDrugStoresLoadThread(this).start();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        titleView = (TextView) findViewById(R.id.topBarTextView);
        titleView.setText(getResources().getString(R.string.rebateDrugStoresList_title));
        ImageView imgLeftNav = (ImageView) findViewById(R.id.nav_left);
        imgLeftNav.setOnClickListener(new RebateDrugStoresCloseListener(this));
        imgLeftNav.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing dialog so it is not left attached to a destroyed window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}
