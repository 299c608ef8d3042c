/*
 * Hosts a full-screen ZXing camera scanner under a custom title bar and returns the first decoded
 * barcode text to the activity that started it. onCreate builds the scanner view and wires the
 * title bar's back and flash buttons. onResume registers this activity as the result handler and
 * starts the camera, and onPause stops it, so the camera runs only while the activity is in the
 * foreground. When a code is decoded, handleResult puts its text in the "code" extra with
 * RESULT_OK and finishes.
 */
package com.brilazo.scaner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.zxing.Result;
import com.brilazo.R;

public class ScanerActivity extends Activity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    private TextView Tabtitle;
    private ImageButton btn_back;
    private ImageButton btn_flash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before setContentView. The custom
        // title layout is installed by setFeatureInt only after the content view exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 添加标题栏

        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        setContentView(mScannerView);                // Set the scanner view as the content view

        Window window = getWindow();
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_title);

        // The title widgets are looked up on the window because they live in the custom title
        // layout, not in the scanner view.
        Tabtitle = window.findViewById(R.id.tv_theme_title);
        Tabtitle.setText(getResources().getString(R.string.title_activity_scan));
        Tabtitle.setTextColor(Color.WHITE);

        //返回按钮事件
        btn_back= window.findViewById(R.id.imageButton_title_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanerActivity.this.finish();
            }
        });

        //闪光灯事件
        btn_flash= window.findViewById(R.id.imageButton_title_flash);
        btn_flash.setVisibility(View.VISIBLE);
        btn_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScannerView.toggleFlash();
            }
        });

    }


    @Override
    public void handleResult(Result rawResult) {
        Intent i = new Intent();
        i.putExtra("code", rawResult.getText());
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered before startCamera so that a code decoded from the first
        // frames already has a receiver.
        mScannerView.setResultHandler(this);   // Register ourselves as a handler for scan results.
        mScannerView.startCamera();            // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();             // Stop camera on pause
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The home/up item closes the screen without setResult, so the caller gets a cancelled
            // result with no "code" extra.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
