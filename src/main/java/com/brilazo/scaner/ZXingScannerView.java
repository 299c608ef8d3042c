/*
 * A camera preview surface that runs every preview frame through ZXing and passes each successful
 * decode to a registered handler. startCamera opens the camera, registers this view for frames and
 * then calls surfaceCreated itself, which binds the preview to the holder and starts it; the
 * system also calls surfaceCreated when the surface appears. stopCamera unregisters the frame
 * callback before releasing the camera. setResultHandler must be called before frames arrive.
 */
package com.brilazo.scaner;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

public class ZXingScannerView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String Tag = "ZXingScannerView";

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    /**
     * One reader is reused for all frames and reset after every attempt, so no state carries from
     * one frame to the next.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private ResultHandler mResultHandler;
    private Camera mCamera;

    public ZXingScannerView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    public void startCamera() {
        mCamera = Camera.open();
        mCamera.setPreviewCallback(this);
        // surfaceCreated does nothing while mCamera is null, so the camera must be opened before
        // this call for preview to start.
        surfaceCreated(getHolder());
    }

    public void stopCamera() {
        if (mCamera != null) {
            // The callback is cleared first so that no frame reaches onPreviewFrame after the
            // camera is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Needs an open camera from startCamera. Any mode other than torch, including a null mode,
     * switches to torch, and torch switches to off.
     */
    public void toggleFlash() {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode()) ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(parameters);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            }
            catch (IOException ex) {
                // The failure is only logged, so preview stays stopped.
                Log.e(Tag, ex.toString());
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Crops nothing: left and top are 0, the width and height are the full preview size, and
        // there is no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            // handleResult runs only when decoding succeeds; a frame without a code throws
            // NotFoundException, which the next block ignores.
            mResultHandler.handleResult(mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))));
        }
        catch (NotFoundException ex) {
            // no code in this frame
        }
        finally {
            // Runs whether or not the decode succeeded.
            mReader.reset();
        }
    }
}
