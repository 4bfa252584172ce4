/*
 * Shows the "orderId" extra as a 400×400 QR code, together with the "code" extra as text. An
 * "enterType" extra of 1 switches the hint text. The bitmap is freed in onDestroy, and the back
 * key returns result 140 to the caller.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.support.camera.encode.BarcodeEncoder;

import java.io.UnsupportedEncodingException;

public class CodeActivity extends FrameActivity {

    private ImageView qrImage;
    private Bitmap qrBitmap;
    private TextView hintText;
    private TextView psText;
    private TextView codeText;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_code);
        
        Intent intent = this.getIntent();
        
        // A missing "orderId" leaves this null, and getBytes then throws a NullPointerException
        // that neither catch handles.
        String toCode = intent.getStringExtra("orderId");

        qrImage = (ImageView) this.findViewById(R.id.code);
        
        hintText = (TextView) this.findViewById(R.id.tv_code_hint);
        
        if(getIntent().getIntExtra("enterType", 0) == 1) {
            hintText.setText(this.getResources().getString(R.string.sm_orderid));
        }
        
        psText = (TextView) this.findViewById(R.id.tv_ps);
        
        codeText = (TextView) this.findViewById(R.id.tv_code);
        codeText.setText(intent.getStringExtra("code"));
        
        try {
            // The id is turned into GBK bytes, passed through ParamEncoder.encode, and only then
            // drawn as a QR code. If encoding fails, the error is printed and the image stays
            // empty.
            qrBitmap = BarcodeEncoder.encodeAsBitmap(ParamEncoder.encode(toCode.getBytes("GBK")),
                            com.google.zxing.BarcodeFormat.QR_CODE, 400, 400);
            qrImage.setImageBitmap(qrBitmap);
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    protected void onDestroy() {
        // Recycling frees the bitmap's pixel memory straight away. The isRecycled check stops a
        // second recycle.
        if(qrBitmap != null && !qrBitmap.isRecycled()){
            qrBitmap.recycle();
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            // The result is set before finish so that the caller receives 140.
            this.setResult(140);
            this.finish();
        }
        return false;
    }

    @Override
    protected void onResume() {
        TextView topBarTextView1 = (TextView) findViewById(R.id.topBarTextView);                

        topBarTextView1.setText(R.string.title_qr_code);

        ImageView topReturnImageView1 = (ImageView) findViewById(R.id.nav_left);
        topReturnImageView1.setVisibility(View.VISIBLE);
        topReturnImageView1.setOnClickListener(new CodeCancelClickListener(this));

        super.onResume();
    }


}
