/*
 * Time picker callback for one reminder row. It formats the picked hour and minute with
 * DateTimePicker.twoDigits joined by a colon, shows the text in the row's time view and stores it
 * in the row's map under "frequencyValue". DrugReminderAdapter reads that key when it rebinds the
 * row.
 */
package com.alnovan.android.adapter;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alnovan.android.common.DateTimePicker;

import java.util.Map;

class FrequencyTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final DrugReminderAdapter adapter;
    private TextView timeView;
    private Map drugMap;

    public FrequencyTimeSetListener(DrugReminderAdapter adapter, TextView timeView, Map map) {
        this.adapter = adapter;
        this.timeView = timeView;
        this.drugMap = map;
    }

    @Override
    public void onTimeSet(TimePicker view, final int hour, final int minute) {
        String selectedTime = DateTimePicker.twoDigits(hour) + ":" + DateTimePicker.twoDigits(minute);
        timeView.setText(selectedTime);
        // Writing into the map keeps the time after the row is scrolled away and rebound; the map
        // must accept put or this throws.
        this.drugMap.put("frequencyValue", selectedTime);
    }
}
