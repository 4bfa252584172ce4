/*
 * Shows one store's offer for a drug, selected from the drug passed in the launching intent. init
 * reads the position and serialized GoodsDetail, picks the ShopDetail at that index from the
 * drug's tags, then runs initViews, bindData and bindListeners in that order. The pending order
 * count lives as the tag of orderDrugCountView: it is seeded from the store's score, rendered by
 * updateOrderCount, and returned to the caller with the position when back is pressed. Ordering
 * goes through showCallDialog, which hands the typed phone field and row position to its confirm
 * listener. submitOrder shows a modal progress dialog and starts PharmacyOrderSubmitThread. The
 * application's shared location client is also started here.
 */
package com.alnovan.android.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.alnovan.android.R;
import com.alnovan.android.adapter.PharmacyInfoAdapter;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.common.ListViewHeightHelper;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.common.UyaoApplication;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.ShopDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PharmacyInfoActivity extends FrameActivity {

    private ImageView                  backButton;

    private TextView                   topBarTitle;

    private ImageButton                topButton;

    private ImageView                  medicineImage;

    private TextView                   medicineNameView;

    private ImageView                  otcImage;

    private TextView                   prescriptionTypeView;

    private TextView                   medicinePriceView;

    private TextView                   medicineSpecView;

    private TextView                   pharmacyAddressView;

    private TextView                   pharmacyTelView;

    private TextView                   storeNameView;

    private TextView                   storePriceView;

    private Button                     orderConfirmButton;

    private Button                     addToOrderButton;

    private Button                     consultButton;

    private ListView                   operationList;

    /**
     * Drug from the intent extras; its tags list holds the candidate stores, and position indexes
     * into it.
     */
    private GoodsDetail drug;

    /**
     * Store chosen from drug.getTags() at position; initViews and bindData read it, so it must be
     * set before either runs.
     */
    ShopDetail                         storeItem;

    /**
     * Created by submitOrder; onDestroy dismisses it if it is still showing.
     */
    ProgressDialog                     progressDialog;

    TextView                           orderDrugCountView;

    Handler                            mainHandler    = new Handler();

    String                             drugId;

    String                             storeId;

    int                                buyCount       = 1;

    int                                orderDrugCount = 0;

    /** Result of the last request (the API's rs, or -10/0/500 on failure) and the store count it asked. */
    int                                operationState, seekPrice;



    /**
     * Handler given this activity, for the helper classes that receive the same reference.
     */
    Handler handler = new PharmacyInfoHandler(this);

    /**
     * Index from the intent extras; it selects storeItem and is sent back unchanged in the
     * back-key result.
     */
    int                                position;

    public LocationClient              locationClient;
    
    UyaoApplication                      app;

    /**
     * Must run after storeItem is set, because it seeds the count tag from storeItem.getScore()
     * and hides controls based on storeItem.getOrderCount().
     */
    private void initViews() {
        medicineImage = (ImageView) findViewById(R.id.medicineImage);
        medicineNameView = (TextView) findViewById(R.id.medicineName);
        otcImage = (ImageView) findViewById(R.id.OTC);
        prescriptionTypeView = (TextView) findViewById(R.id.cfType);
        medicinePriceView = (TextView) findViewById(R.id.medicinePrice);
        medicineSpecView = (TextView) findViewById(R.id.medicineSpecifications);
        pharmacyAddressView = (TextView) findViewById(R.id.pharmacyAddr);
        pharmacyTelView = (TextView) findViewById(R.id.pharmacyTel);
        storeNameView = (TextView) findViewById(R.id.store_name);
        storePriceView = (TextView) findViewById(R.id.store_price);
        // The three bottom buttons come from a shared layout; each gets its own label and
        // background here and is made visible.
        orderConfirmButton = (Button) findViewById(R.id.btn_center);
        orderConfirmButton.setText(R.string.txt_order_comfirm);
        orderConfirmButton.setBackgroundResource(R.drawable.bt_btnorange_selector);
        orderConfirmButton.setVisibility(View.VISIBLE);
        addToOrderButton = (Button) findViewById(R.id.btn_leftBottom);
        addToOrderButton.setText(R.string.txt_add_to_order);
        addToOrderButton.setBackgroundResource(R.drawable.bt_btngreen_selector);
        addToOrderButton.setVisibility(View.VISIBLE);
        consultButton = (Button) findViewById(R.id.btn_rightBottom);
        consultButton.setText(R.string.btn_txt_consult);
        consultButton.setBackgroundResource(R.drawable.bt_gray_selector);
        consultButton.setVisibility(View.VISIBLE);
        operationList = (ListView) findViewById(R.id.operationList);
        orderDrugCountView = (TextView) findViewById(R.id.tv_orderDrugCnt);
        // The tag holds the current order count; updateOrderCount and onKeyDown both read it
        // through toString, so it must stay non-null, and onKeyDown also needs it to parse as an
        // int.
        orderDrugCountView.setTag(storeItem.getScore());
        topButton = (ImageButton) findViewById(R.id.iv_topBtn);
        updateOrderCount();
        // An order count of exactly 1 hides both ordering buttons, the count badge and the top
        // button, leaving consult and the action list.
        if (storeItem.getOrderCount() == 1) {
            orderConfirmButton.setVisibility(View.GONE);
            addToOrderButton.setVisibility(View.GONE);
            orderDrugCountView.setVisibility(View.GONE);
            topButton.setVisibility(View.GONE);
        }
        topBarTitle = (TextView) findViewById(R.id.topBarTextView);
        topBarTitle.setText(R.string.title_activity_drug_buy);
        topBarTitle.setVisibility(View.VISIBLE);
        backButton = (ImageView) findViewById(R.id.nav_left);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a dialog from dialog_call_tel; the EditText and the row position go to the confirm
     * listener, and cancel goes to a listener holding this activity.
     */
    void showCallDialog(int position) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_call_tel, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.soft_validate_title);
        dialog.setView(dialogView);
        EditText editText = (EditText) dialogView.findViewById(R.id.telPhoneNumEt);
        dialog.setPositiveButton(R.string.soft_validate_validatebtn,
                                 new PharmacyInputConfirmListener(this, editText, position));
        dialog.setNegativeButton(R.string.soft_validate_cancle, new PharmacyDismissListener(this));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.create().show();
    }

    void submitOrder(String tel) {
        // Indeterminate dialog with an empty title, kept in progressDialog so onDestroy can
        // dismiss it.
        progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.msg_operate_processing_alert), true);
        // The submission runs off the UI thread with the given phone number.
        new PharmacyOrderSubmitThread(this, tel).start();
    }

    /**
     * Copies drug and store fields into the views; address and phone fall back to an empty string
     * when absent.
     */
    private void bindData() {
        ImageLoaderHelper.displayImage(drug.getBrand(), medicineImage);
        medicineNameView.setText(drug.getGoodsName());
        prescriptionTypeView.setText(drug.getCategory());
        medicinePriceView.setText(drug.getUnit());
        medicineSpecView.setText(drug.getCoverImage());
        pharmacyAddressView.setText(StringUtils.valueOrDefault(storeItem.getAddress(), ""));
        pharmacyTelView.setText(StringUtils.valueOrDefault(storeItem.getPhone(), ""));
        storeNameView.setText(storeItem.getShopName());
        // storePriceView gets a ￥ prefix on storeItem.getLogo() only when that is non-empty;
        // otherwise it keeps its layout text.
        if (!StringUtils.isEmpty(storeItem.getLogo())) {
            storePriceView.setText("￥" + storeItem.getLogo());
        }
        // Each row map holds a label under text and a drawable id under img for
        // PharmacyInfoAdapter. The row order is dial, request callback, route, then rating, and
        // PharmacyItemClickListener receives the clicked index.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("text", "直接拨号");
        map1.put("img", R.drawable.yu_call_background);
        list.add(map1);
        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("text", "请求回拨");
        map3.put("img", R.drawable.yu_recall_background);
        list.add(map3);
        Map<String, Object> map5 = new HashMap<String, Object>();
        map5.put("text", "前往路径");
        map5.put("img", R.drawable.yu_path_background);
        list.add(map5);
        Map<String, Object> map7 = new HashMap<String, Object>();
        // The rating row shows storeItem.getStatus() in parentheses; a status of 12 gives
        // 服务评价(12).
        map7.put("text", "服务评价" + "(" + storeItem.getStatus() + ")");
        map7.put("img", R.drawable.evalu_selector);
        list.add(map7);
        operationList.setAdapter(new PharmacyInfoAdapter(list, this));
        // Resized through ListViewHeightHelper after the adapter is set, since the height depends
        // on the rows.
        ListViewHeightHelper.setListViewHeight(operationList);
    }

    /**
     * Requires initViews first, because every view it touches is looked up there.
     */
    private void bindListeners() {
        operationList.setOnItemClickListener(new PharmacyItemClickListener(this));
        orderConfirmButton.setOnClickListener(new PharmacyOrderConfirmClickListener(this));
        addToOrderButton.setOnClickListener(new PharmacyRefreshClickListener(this));
        topButton.setOnClickListener(new PharmacyOrderClickListener(this));
        consultButton.setOnClickListener(new PharmacyAddDataClickListener(this));
    }

    @Override
    protected void onResume() {
        // Bound here: FrameActivity.onCreate gives nav_left its own close listener after init.
        backButton.setOnClickListener(new PharmacySelectClickListener(this));
        super.onResume();
    }

    /**
     * Renders the count tag in parentheses; a tag of 3 shows (3).
     */
    final void updateOrderCount() {
        StringBuffer orderCount = new StringBuffer();
        orderCount.append("(").append(orderDrugCountView.getTag().toString()).append(")");
        orderDrugCountView.setText(orderCount);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The window feature is requested before setContentView, which the platform requires.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 接受
        Bundle extras = this.getIntent().getExtras();        
        // 设置布局
        setContentView(R.layout.activity_pharmacy_info);
        
        // 定位设置，开始定位
        app = (UyaoApplication) this.getApplication();
        locationClient = app.locationClient;
        // Starts the shared client, and asks for a fix only once it reports started.
        locationClient.start();
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        }
        position = extras.getInt("position");
        drug = (GoodsDetail) extras.getSerializable("drug");
        // position must be a valid index into the drug's tags, and that element must be a
        // ShopDetail.
        storeItem = (ShopDetail) drug.getTags().get(position);
        drugId = drug.getGoodsId().toString();
        storeId = storeItem.getShopId().toString();
        // The order matters: initViews needs storeItem, and bindData and bindListeners need the
        // views it finds.
        initViews();
        bindData();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) sets a result and finishes; repeats fall
        // through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            // Parses the count tag back to an int; a tag of "3" sends orderDrugCnt 3.
            intent.putExtra("orderDrugCnt", Integer.parseInt(orderDrugCountView.getTag().toString()));
            // Result code 130 carries position and orderDrugCnt back to the caller.
            setResult(130, intent);
            finish();
        }
        // Returns false in every case, so the key is reported as unhandled even after finish.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing progress dialog before the window goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
