package com.brilazo.scaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.brilazo.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanerActivityTest {
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    // 如 Android 那样, 由应用包的启动 Intent 打开启动页面
    @Before
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.brilazo");
        controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        activity = controller.get();
    }

    private Camera camera() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mScannerView"), "mCamera");
    }

    private View titleView(int id) {
        return activity.getWindow().findViewById(id);
    }

    @Test
    public void opensWithTitleAndButtons() {
        assertEquals("Scan", ((TextView) titleView(R.id.tv_theme_title)).getText().toString());
        assertEquals(View.VISIBLE, titleView(R.id.imageButton_title_back).getVisibility());
        assertEquals(View.VISIBLE, titleView(R.id.imageButton_title_flash).getVisibility());
    }

    @Test
    public void frameWithCodeReturnsIt() throws Exception {
        int width = 640, height = 480;
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        shadowOf(camera()).invokePreviewCallback(frame);
        assertFalse(activity.isFinishing());

        BitMatrix code = new QRCodeWriter().encode("SN-4711", BarcodeFormat.QR_CODE, width, height);
        for (int i = 0; i < width * height; i++) {
            frame[i] = code.get(i % width, i / width) ? 0 : (byte) 255;
        }
        shadowOf(camera()).invokePreviewCallback(frame);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("SN-4711", shadowOf(activity).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void flashButtonTogglesTorch() {
        titleView(R.id.imageButton_title_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        titleView(R.id.imageButton_title_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
    }

    @Test
    public void backButtonAndHomeItemFinish() throws Exception {
        titleView(R.id.imageButton_title_back).performClick();
        assertTrue(activity.isFinishing());
        launch();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseReleasesCamera() {
        Camera camera = camera();
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
    }
}
