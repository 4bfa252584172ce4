/*
 * Validates the evaluation form, then starts the submission. Clicks do nothing while
 * activity.submitting is true. It reads the typed text into activity.content. Empty content, then
 * a zero score, each get a hint toast. Otherwise it shows a progress dialog and starts
 * EvaluationSubmitThread, which reads content and score from the activity.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;

class EvaluationSubmitClickListener implements View.OnClickListener {
    
    final OrderEvaluationActivity activity;
    
    EvaluationSubmitClickListener(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.submitting) {
            // 获取评价内容并判断
            activity.content = activity.contentEdit.getText().toString();
            // Content is checked before score, so when both are missing only the content hint
            // appears.
            if (StringUtils.isEmpty( activity.content)) {
                Toast.makeText( activity, //
                    R.string.complete_evaluation_content_hint, //
                    Toast.LENGTH_SHORT).show();
            } else if (activity.score == 0) {
                // A rating of 0 that RatingChangeListener stores also ends up here.
                Toast.makeText( activity, //
                    R.string.complete_evaluation_score_hint, //
                    Toast.LENGTH_SHORT).show();
            } else {
                // 显示进度条对话框
                activity.progressDialog = ProgressDialog.show( activity, //
                    "", //
                    activity.getResources().getString(R.string.msg_operate_processing_alert),
                    true);
                // 调用线程提交订单评价
                (new EvaluationSubmitThread(this)).start();
            }
        }
    }
}
