/*
 * Plays one of two raw alarm sounds, picked at random, on a loop, and shows a dialog with the
 * "msg" extra. Both the confirm button and cancelling the dialog go to AlarmStopClickListener.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;

import com.alnovan.android.R;

import java.util.Random;

public class AlarmActivity extends Activity{

    MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // nextInt(2) returns 0 or 1, so each sound is picked about half the time; 1 selects
        // alarm_two.
        mediaPlayer = MediaPlayer.create(this , new Random().nextInt(2) == 1 ? R.raw.alarm_two : R.raw.alarm_one);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        new AlertDialog.Builder(this)
            .setTitle("温馨提醒，请吃以下药品")
            .setMessage(this.getIntent().getExtras() .getString("msg"))
            .setPositiveButton("确定", 
                    new AlarmStopClickListener(this))
            .setOnCancelListener(new AlarmStopClickListener(this))
           .show();
    } 

    
}
