/*
 * Copies every rating bar change into activity.score, from the user or from code.
 * EvaluationSubmitClickListener requires this score to be nonzero.
 */
package com.alnovan.android.activity;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    
    final OrderEvaluationActivity activity;
    
    RatingChangeListener(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.score = rating;
    }
};
