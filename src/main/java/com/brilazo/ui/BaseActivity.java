/*
 * Base activity that holds data shared by every screen in static fields and logs each lifecycle
 * transition under one tag. Subclasses must call through onCreate so that res is set.
 */
package com.brilazo.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends Activity {
    private static final String Tag="BaseActivity";

    // 所有页面共享的数据
    protected static String userName = "";
    /**
     * These static fields start empty and are shared by all subclass instances for the life of the
     * process.
     */
    public static String roleType = "";

    // 本地图片缓存
    protected static Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();//新建软引用对象

    // 所有页面均包括的控件
    protected static boolean isInitial = false;


    /**
     * These buttons stay null until a subclass assigns them, since nothing here looks them up.
     */
    protected Button btnMonitor = null,btnSettings = null,btnHistory = null,btnVIP=null;
    protected Resources res = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // res is only set here, so a subclass must call super.onCreate before using it.
        res = getResources();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(BaseActivity.Tag, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(BaseActivity.Tag, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(BaseActivity.Tag, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(BaseActivity.Tag, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(BaseActivity.Tag, "onDestroy");
    }
}
