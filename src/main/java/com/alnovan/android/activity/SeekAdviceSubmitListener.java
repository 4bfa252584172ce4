/*
 * Validates the advice form and, once the question, symptom and age fields are non-empty, packs
 * the inputs into a HomeSection on the activity. It then shows a progress dialog and starts the
 * submit thread. Validation stops at the first empty field and shows a toast for that field.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.HomeSection;

class SeekAdviceSubmitListener implements OnClickListener {

    final SeekAdviceInfoActivity activity;

    SeekAdviceSubmitListener(SeekAdviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(activity.questionEdit.getText().toString())) {
            Toast.makeText(activity, R.string.msg_question_input, Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(activity.symptomEdit.getText().toString())) {
            Toast.makeText(activity, R.string.msg_symptom_input, Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(activity.ageEdit.getText().toString())) {
            Toast.makeText(activity, R.string.msg_age_input, Toast.LENGTH_SHORT).show();
        } else {
            // HomeSection fields carry the form: title the question, type the symptom, iconUrl the
            // gender code, moreLink the age, backgroundColor the extra text.
            activity.advice = new HomeSection();
            activity.advice.setSectionTitle(activity.questionEdit.getText().toString());
            activity.advice.setSectionType(activity.symptomEdit.getText().toString());
            // The code is "1" only when manRb is checked; any other state, including nothing
            // checked, gives "2".
            if (activity.genderGroup.getCheckedRadioButtonId() == R.id.manRb) {
                activity.advice.setIconUrl("1");
            } else {
                activity.advice.setIconUrl("2");
            }
            activity.advice.setMoreLink(activity.ageEdit.getText().toString());
            // The extra field is not validated and may be empty.
            activity.advice.setBackgroundColor(activity.extraEdit.getText().toString());
            // The four-argument show makes an indeterminate dialog the user cannot cancel;
            // SeekAdviceHandler dismisses it when the thread reports back.
            activity.loadingDialog = ProgressDialog.show(activity, "", activity.getResources().getString(
                    R.string.msg_operate_processing_alert), true);
            // advice and loadingDialog are assigned before the thread starts, because the thread
            // reads advice and the handler dismisses loadingDialog.
            new SeekAdviceSubmitThread(this).start();
        }
    }
}
