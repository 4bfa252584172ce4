/*
 * Binds a list of order maps to recycled row views, one per order, filling each row with the
 * order's fields, a state label and a nested list of its drug lines. orderState decides the label,
 * the state button's colour, and whether the delete image and evaluation area are shown. Each bind
 * creates fresh listeners that hold this adapter and the row position. They read orders, context
 * and fragment back through the adapter's package-visible fields, so those fields must stay set
 * while rows can be clicked.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.fragment.OrdersFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {

    Context context;
    /**
     * Each element is a Map with the keys orderNo, createDate, drugStoreName, orderState and
     * drugOrder; getCount treats null as empty.
     */
    List orders;
    /**
     * Receives the updateOrder and cancelOrder calls from the dialog and delete listeners.
     */
    OrdersFragment fragment;
    /**
     * Shared across rows and keeps the label of the last bound row, so an orderState outside -1 to
     * 6 shows that earlier row's label.
     */
    String stateText;
    private int itemLayout;
    /**
     * Scratch reference to the current order's drugOrder list, replaced on every bind.
     */
    private ArrayList drugOrders;

    public OrderListAdapter(Context context, List orders, int itemLayout, OrdersFragment rctivity) {
        this.context = context;
        this.orders = orders;
        this.itemLayout = itemLayout;
        this.fragment = rctivity;

    }

    @Override
    public int getCount() {
        return (orders == null) ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OrderViewHolder holder;
        if (convertView == null) {
            holder = new OrderViewHolder();
            // With a null parent, the row layout's own root layout_ attributes are ignored.
            convertView = LayoutInflater.from(context).inflate(itemLayout, null);
            holder.deleteImage = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.orderNoText = (TextView) convertView.findViewById(R.id.orderNoTv);
            holder.createDateText = (TextView) convertView.findViewById(R.id.createDateTv);
            holder.drugStoreNameText = (TextView) convertView.findViewById(R.id.drugStoreNameTv);
            holder.evaluateButton = (Button) convertView.findViewById(R.id.btn_evaluation);
            holder.drugOrderLayout = (LinearLayout) convertView.findViewById(R.id.drugOrderLl);
            holder.drugStoreLayout = (LinearLayout) convertView.findViewById(R.id.drugStoreLl);
            holder.orderStateButton = (Button) convertView.findViewById(R.id.btn_orderSate);
            holder.orderHeadLayout = (RelativeLayout) convertView.findViewById(R.id.orderHeadRl);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.orderImageView);
            holder.orderLayout = (LinearLayout) convertView.findViewById(R.id.orderLl);
            holder.drugStoreTotalLayout = (LinearLayout) convertView.findViewById(R.id.drugStoreTotalLl);
            holder.evaluationLayout = (RelativeLayout) convertView.findViewById(R.id.rl_evaluation);

            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        // Only orderNo, createDate and drugStoreName are read from this local; each branch below
        // reads orderState from the list again, and it must parse as an int.
        Map order = (Map) orders.get(position);
        holder.orderNoText.setText(order.get("orderNo").toString());
        holder.createDateText.setText(order.get("createDate").toString());
        holder.drugStoreNameText.setText(order.get("drugStoreName").toString());
        // Reset to orange on every bind, because a recycled row may still carry the green
        // background set for state 5.
        holder.orderStateButton.setBackgroundResource(R.drawable.bt_btnorange_selector);

        // The delete image shows for states 0, 6 and -1, and the evaluation area for 4 and 5; for
        // any other state neither visibility is touched, so the recycled row keeps its previous
        // settings.
        if (Integer.valueOf(((Map) orders.get(position)).get("orderState").toString()) == 0) {

            stateText = context.getResources().getString(R.string.yu_jinRyy_state0);
            holder.evaluationLayout.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.VISIBLE);
        } else if (Integer.valueOf(((Map) orders.get(position)).get("orderState").toString()) == 1) {

            stateText = context.getResources().getString(R.string.yu_jinRyy_state1);
            holder.deleteImage.setVisibility(View.GONE);
            holder.evaluationLayout.setVisibility(View.GONE);
        } else if (Integer.valueOf(((Map) orders.get(position)).get("orderState").toString()) == 2) {

            stateText = context.getResources().getString(R.string.yu_jinRyy_state2);
            holder.deleteImage.setVisibility(View.GONE);
            holder.evaluationLayout.setVisibility(View.GONE);
        } else if (Integer.valueOf(((Map) orders.get(position)).get("orderState").toString()) == 3) {

            stateText = context.getResources().getString(R.string.yu_jinRyy_state3);
            holder.deleteImage.setVisibility(View.GONE);
            holder.evaluationLayout.setVisibility(View.GONE);
        } else if (Integer.valueOf(((Map) orders.get(position)).get("orderState").toString()) == 4) {

            stateText = context.getResources().getString(R.string.yu_jinRyy_state4);
            holder.deleteImage.setVisibility(View.GONE);
            holder.evaluationLayout.setVisibility(View.VISIBLE);
        } else if (Integer.valueOf(((Map) orders.get(position)).get("orderState").toString()) == 5) {

            stateText = context.getResources().getString(R.string.yu_jinRyy_state5);
            holder.deleteImage.setVisibility(View.GONE);
            holder.evaluationLayout.setVisibility(View.VISIBLE);
            holder.orderStateButton.setBackgroundResource(R.drawable.bt_btngreen_selector);
        } else if (Integer.valueOf(((Map) orders.get(position)).get("orderState").toString()) == 6) {

            stateText = context.getResources().getString(R.string.yu_jinRyy_state6);
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.evaluationLayout.setVisibility(View.GONE);
        } else if (Integer.valueOf(((Map) orders.get(position)).get("orderState").toString()) == -1) {

            stateText = context.getResources().getString(R.string.yu_jinRyy_state7);

            holder.evaluationLayout.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind, so a recycled row acts on its current position and
        // not on the order it showed before.
        holder.deleteImage.setOnClickListener(new OrderDeleteClickListener(this, position));

        holder.orderStateButton.setText(stateText);

        holder.drugStoreTotalLayout.setOnClickListener(new OrderDetailClickListener(this, position));


        // Clearing first is needed because a recycled row still holds the drug lines of its
        // previous order; without it, lines would pile up.
        holder.drugOrderLayout.removeAllViews();
        // A missing drugOrder key gives null and leaves the nested list empty; a value that is not
        // an ArrayList makes the cast throw.
        drugOrders = (ArrayList) order.get("drugOrder");
        if (drugOrders != null) {


            for (int i = 0; i < drugOrders.size(); i++) {

                Map drugOrder = (Map) drugOrders.get(i);
                // 外部大的RelativeLayout
                RelativeLayout drugOderRl = new RelativeLayout(context);
                LinearLayout.LayoutParams drrgRlParam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so each drug line gets 3 px of space below it.
                drrgRlParam.setMargins(0, 0, 0, 3);
                drugOderRl.setLayoutParams(drrgRlParam);
                // 里层小的layout
                View view = LayoutInflater.from(context).inflate(R.layout.listitem_orderdruglist, null);
                TextView tv_drugName = (TextView) view.findViewById(R.id.tv_drugName);
                TextView tv_num = (TextView) view.findViewById(R.id.tv_drugNum);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_drugPrice);
                tv_drugName.setText(drugOrder.get("drugName").toString());
                tv_num.setText(drugOrder.get("drugCnt").toString());
                // Each drug line map must hold drugName, drugCnt and drugPrice; the price has the
                // sm_yuan string appended, for example 12.5 followed by that string.
                tv_price.setText(drugOrder.get("drugPrice").toString() + context.getResources().getString(R.string.sm_yuan));
                drugOderRl.addView(view);

                holder.drugOrderLayout.addView(drugOderRl);
            }
        }

        // 下单
        holder.orderStateButton.setOnClickListener(new OrderActionClickListener(this, position));

        // 评价
        holder.evaluateButton.setOnClickListener(new OrderEvaluateClickListener(this, position));

        // 展开和折叠
        holder.orderHeadLayout.setTag(holder.orderLayout);
        // orderLayout is passed to the expand listener as the head's tag. getView never sets its
        // visibility, so a recycled row keeps whatever expanded or collapsed state its view last
        // had.
        holder.orderHeadLayout.setOnClickListener(new OrderExpandClickListener(this,holder.arrowImage));

        return convertView;
    }
}
