/*
 * Scans a QR code from the camera preview. The camera opens only once the activity is resumed and
 * the preview surface exists, so whichever of onResume or surfaceCreated happens second opens it.
 * onPause or surfaceDestroyed closes it, and the null check on camera makes repeated opens and
 * closes harmless. Each preview frame goes to one QRCodeReader. The first decode that succeeds
 * releases the camera and returns the text.
 */
package com.elredex.zaez.zk.Zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.List;

/**
 * 扫一扫：decodes the camera preview frames with ZXing. The first QR code read finishes the screen
 * with result code 300 and its text in the extra "result" (BaseActivity.onActivityResult). The
 * callers hold the CAMERA permission before they start it.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    Camera camera;
    private Camera.Size previewSize;
    private SurfaceHolder surfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed. setPreviewDisplay needs a created surface,
     * so onResume opens the camera only while this is set.
     */
    private boolean hasSurface = false;
    private QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_capture);
        setHeadText("扫一扫");
        surfaceHolder = ((SurfaceView) findViewById(R.id.surfaceView)).getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the surface outlived the pause, surfaceCreated will not fire again, so the camera has
        // to be reopened here.
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    private void openCamera() {
        // Both onResume and surfaceCreated can call this during one start; the second call returns
        // here.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() gives null on a device without a back-facing camera.
            camera = Camera.open();
            if (camera == null) {
                ShowCenterToastString("未找到相机");
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // The focus mode is set only when the device lists it, because setParameters throws
            // for an unsupported value.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Read after setParameters so the size matches the frames; onPreviewFrame builds its
            // luminance source from it.
            previewSize = camera.getParameters().getPreviewSize();
            // Rotates only the on-screen preview for portrait; the frame bytes keep the sensor
            // orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Releases a partly opened camera, so the next resume or surface creation can try
            // again from null.
            closeCamera();
            ShowCenterToastString("无法打开相机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared first, so no frame is delivered to a camera that is being
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Frames come in the camera's default NV21 format, whose first width*height bytes are the
     * luminance that the decoder reads. A frame without a readable code is dropped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The crop is the whole frame, starting at 0,0, and is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            // Runs on success and failure alike, so no state from this frame carries into the next
            // decode.
            reader.reset();
        }
        // Closing before finish stops further frames from being decoded and returning a second
        // result.
        closeCamera();
        Intent intent = new Intent();
        intent.putExtra("result", result.getText());
        setResult(300, intent);
        finish();
    }
}
