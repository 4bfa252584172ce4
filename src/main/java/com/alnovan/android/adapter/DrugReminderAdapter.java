/*
 * Binds reminder entries, each a mutable Map, to rows showing an ordinal label, a tappable time
 * and a table of drug checkboxes built from the shared drugs list. The time picker's
 * FrequencyTimeSetListener writes the chosen time into the row's map under "frequencyValue", and
 * getView reads it from there, so the map carries the state between binding and editing. Delete
 * taps go to ReminderRemoveClickListener, and taps on drug rows go to DrugInfoClickListener.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.DateTimePicker;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.GoodsDetail;

import java.util.List;
import java.util.Map;

public class DrugReminderAdapter extends BaseAdapter {

    List items;
    Context context;
    int layoutId;
    /**
     * The GoodsDetail list from which every row's checkbox table is built, one table row per drug.
     */
    List drugs;

    public DrugReminderAdapter(List i, Context c, int l, List d) {
        this.items = i;
        this.context = c;
        this.layoutId = l;
        this.drugs = d;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DrugReminderViewHolder holder;
        // The map for this position; it supplies "drugsStr" for the checkbox table and holds
        // "frequencyValue" for the time.
        Map map = (Map) items.get(position);

        // The checkbox table is built only when a row is first inflated, from that position's
        // "drugsStr"; a recycled row keeps the table and checked states it was built with.
        if (convertView == null) {
            holder = new DrugReminderViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(this.layoutId, null);
            holder.drugName = (TextView) convertView.findViewById(R.id.drugNameTv);
            holder.confirmTable = (TableLayout) convertView.findViewById(R.id.remindConfirmTL);
            holder.useTime = (TextView) convertView.findViewById(R.id.tv_drugUseTime);
            holder.deleteButton = (Button) convertView.findViewById(R.id.delBtn);
            convertView.setTag(holder);

            //追加药品选择项
            addConfirmRows(holder.confirmTable, (String) map.get("drugsStr"));
        } else {
            holder = (DrugReminderViewHolder) convertView.getTag();
        }

        // The label is the 1-based index, so position 0 shows "第1次" and position 2 shows "第3次".
        holder.drugName.setText(String.valueOf("第" + (position + 1) + "次"));

        DateTimePicker dtp = new DateTimePicker(context);
        // A new picker listener is bound on every bind to this position's map, so a picked time is
        // stored on the current item even for a recycled row.
        holder.useTime.setOnClickListener(dtp.createTimeListener(new FrequencyTimeSetListener(this, holder.useTime, map)));
        if(map.get("frequencyValue") != null){
        	holder.useTime.setText(String.valueOf(map.get("frequencyValue")));
        }else{
        	// Clearing the text stops a recycled row from showing another item's time when this
        	// map has none.
        	holder.useTime.setText("");
        }

        // The position is captured now; it is the index passed to the activity's removeItem on
        // tap.
        holder.deleteButton.setOnClickListener(new ReminderRemoveClickListener(this, position));

        return convertView;
    }

    /**
     * 追加药品选择checkbox
     */
    private void addConfirmRows(TableLayout confirmTable, String select) {

        // Runs once per drug, so a table gets exactly drugs.size() rows, each with one checkbox.
        for (int i=0; i < drugs.size(); i++) {
            TableRow tr = new TableRow(context);
            tr.setOnClickListener(new DrugInfoClickListener(this, (GoodsDetail) drugs.get(i)));

            GoodsDetail goods = (GoodsDetail) drugs.get(i);

            CheckBox cb = new CheckBox(context);
            cb.setButtonDrawable(R.drawable.checkboxbg);
            cb.setText(goods.getGoodsName());
            // The tag keeps the goods id on the checkbox so the id can be read back from the view.
            // Wrapping both sides in commas matches whole ids only: for select "3,17", id 17 finds
            // ",17," inside ",3,17," but id 7 finds no ",7,".
            cb.setTag(goods.getGoodsId());

            // A null or empty selection leaves every box unchecked. Otherwise a box is checked
            // when its id is one of the selection's comma-separated ids.
            if (!StringUtils.isEmpty(select))
                if (("," + select + ",").indexOf("," + goods.getGoodsId() + ",") != -1)
                    cb.setChecked(true);

            tr.addView(cb);
            confirmTable.addView(tr);
        }
    }

}
