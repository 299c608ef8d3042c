/*
 * Robolectric tests for the app's launch activity. They check that it shows the scan title and
 * buttons, returns a decoded QR code as its result and finishes, turns the torch on and off,
 * releases the camera on pause, and finishes from both the back button and the home item. Each
 * test gets a fresh activity from launch. The camera is reached by reflection through the
 * activity's mScannerView field.
 */
package com.brilazo.scaner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.brilazo.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanerActivityTest {
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void launch() throws Exception {
        // Looks up the launcher activity for the package instead of naming its class, then drives
        // it to the resumed state with setup().
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.brilazo");
        controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        activity = controller.get();
    }

    private Camera camera() {
        // Reads private fields by name, so renaming mScannerView or mCamera breaks every test that
        // calls this.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mScannerView"), "mCamera");
    }

    @Test
    public void opensWithTitleAndButtons() {
        assertEquals("Scan", ((TextView) activity.findViewById(R.id.tv_theme_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.imageButton_title_back).isShown());
        assertTrue(activity.findViewById(R.id.imageButton_title_flash).isShown());
    }

    @Test
    public void frameWithCodeReturnsIt() throws Exception {
        // 640 * 480 * 3 / 2 = 460800 bytes, the size of a 640x480 YUV 4:2:0 frame. All zero, it
        // holds no code, so the activity must stay open.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        shadowOf(camera()).invokePreviewCallback(frame);
        assertFalse(activity.isFinishing());

        BitMatrix code = new QRCodeWriter().encode("SN-4711", BarcodeFormat.QR_CODE, 640, 480);
        // Fills only the luminance plane, the first 640 * 480 = 307200 bytes: dark modules become
        // 0 and light ones 255. The chroma bytes after them stay zero and are not read by the
        // luminance source.
        for (int i = 0; i < 640 * 480; i++) {
            // Index i maps to column i % 640 and row i / 640; for example i = 641 is (1, 1).
            frame[i] = code.get(i % 640, i / 640) ? 0 : (byte) 255;
        }
        shadowOf(camera()).invokePreviewCallback(frame);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("SN-4711", shadowOf(activity).getResultIntent().getStringExtra("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flashTogglesAndPauseReleasesCamera() {
        Camera camera = camera();
        // The first click turns the torch on from the default mode and the second turns it off.
        activity.findViewById(R.id.imageButton_title_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        activity.findViewById(R.id.imageButton_title_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void backButtonAndHomeItemFinish() throws Exception {
        activity.findViewById(R.id.imageButton_title_back).performClick();
        assertTrue(activity.isFinishing());
        // Relaunches because the first activity is already finishing, so the home item is tested
        // on a new instance.
        launch();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
