/*
 * onResume opens the back camera, sets focus, and reads the preview size and torch support. The
 * preview starts once both the camera and the surface exist, from openCamera or surfaceCreated,
 * whichever runs second. Each preview frame's luminance goes to a QR-only MultiFormatReader. The
 * first text that yields a cabinet id sets scanned, which stops further decoding, and the id is
 * passed on. scanned, frontLightMode and torchOn are set afresh on each resume. onPause releases
 * the camera and the light sensor.
 */
package com.cw.hichange.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.cw.hichange.R;
import com.cw.hichange.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.vondear.rxtools.RxAnimationUtils;
import com.zxing.camera.FrontLightMode;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scans a cabinet's QR code with the back camera (preview frames decoded with zxing).
 * The code is the cabinet id, or a URL carrying it (query "cabinet_id" or "id", else the last
 * path segment). On success it opens SweepCodeActivity with extra "url" = cabinet id, returns
 * the same extra as its result and finishes. The torch follows FrontLightMode (pref
 * KEY_FRONT_LIGHT_MODE: ON, OFF, or AUTO by the light sensor); the torch button switches ON/OFF.
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, SensorEventListener {
    /**
     * The two limits form a hysteresis band for AUTO mode: the torch goes on at or below 45 lux
     * and off at or above 450. At 200 lux it keeps whatever state it has, so readings near one
     * limit don't make it flicker.
     */
    private static final float DARK_LUX = 45.0f;
    private static final float BRIGHT_LUX = 450.0f;

    private SurfaceView scanPreview;
    private TextView scanLight;
    private Camera camera;
    /**
     * Set and cleared by the surface callbacks; openCamera starts the preview only when this is
     * true.
     */
    private boolean hasSurface;
    /**
     * Read in openCamera. Until then it is 0, which makes onPreviewFrame skip frames.
     */
    private int previewWidth;
    private int previewHeight;
    private boolean torchSupported;
    private boolean torchOn;
    /**
     * Latched on the first usable id. Frames keep arriving until the camera is released, and this
     * makes them ignored.
     */
    private boolean scanned;
    private FrontLightMode frontLightMode;
    private SensorManager sensorManager;
    /**
     * One reader is reused for every frame: its hints are set once in initData, and it is reset
     * after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initData() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    @Override
    protected void initView() {
        initTitle(findViewById(R.id.title), getString(R.string.scan_title));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        scanPreview = findViewById(R.id.scan_preview);
        scanPreview.getHolder().addCallback(this);
        scanLight = findViewById(R.id.scan_light);
        scanLight.setOnClickListener(v -> {
            // A tap decides for good: the choice is kept as ON or OFF
            frontLightMode = torchOn ? FrontLightMode.OFF : FrontLightMode.ON;
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("KEY_FRONT_LIGHT_MODE", frontLightMode.toString()).apply();
            // The sensor is dropped first so AUTO readings cannot undo the manual ON/OFF choice.
            unregisterLightSensor();
            setTorch(frontLightMode == FrontLightMode.ON);
        });
        RxAnimationUtils.ScaleUpDowm(findViewById(R.id.scan_line));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so that a pause and resume without a result can scan again.
        scanned = false;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Read again on each resume, since the torch button may have stored a new mode.
        frontLightMode = FrontLightMode.readPref(preferences);
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        // Camera.open() throws when the camera is busy or permission is refused, and returns null
        // when there is no back camera. Both cases lead to the toast and finish below.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e("TAG", "-------------camera:" + e);
            camera = null;
        }
        if (camera == null) {
            showToast(getString(R.string.Please_open_permission));
            finish();
            return;
        }
        try {
            // A failure here is only logged and the camera is used as it is. Preview size may then
            // stay 0, and torchSupported keeps its previous value.
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Read back after setParameters so the flash modes and preview size come from the
            // camera's current settings.
            List<String> flashModes = camera.getParameters().getSupportedFlashModes();
            torchSupported = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.setDisplayOrientation(displayOrientation());
        } catch (RuntimeException e) {
            Log.e("TAG", "-------------camera parameters:" + e);
        }
        // The callback is attached before the preview starts so no frame is missed.
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview(scanPreview.getHolder());
        }
        // The torch button is hidden when the camera has no torch mode.
        scanLight.setVisibility(torchSupported ? View.VISIBLE : View.GONE);
        // A newly opened camera has no torch on, so the state restarts at false before the stored
        // mode is applied.
        torchOn = false;
        // ON lights the torch now and AUTO hands it to the light sensor; OFF leaves it dark.
        if (frontLightMode == FrontLightMode.ON) {
            setTorch(true);
        } else if (frontLightMode == FrontLightMode.AUTO) {
            registerLightSensor();
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // A failure is only logged; the screen then stays open with no frames.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("TAG", "-------------preview:" + e);
        }
    }

    private void releaseCamera() {
        // The sensor goes first so no reading can toggle the torch while the camera is being
        // released.
        unregisterLightSensor();
        if (camera != null) {
            // The callback is cleared before stopping so no frame reaches a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Degrees to turn the back camera's image so it stands upright on the current display.
     */
    private int displayOrientation() {
        // getRotation() is 0 to 3, so this gives 0, 90, 180 or 270 degrees.
        int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
        // Used when no back camera is listed.
        int cameraOrientation = 90;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraOrientation = info.orientation;
                break;
            }
        }
        // Adding 360 keeps the value non-negative before the modulo. For a camera at 90: in
        // portrait (0) the result is 90, at ROTATION_90 it is (90 - 90 + 360) % 360 = 0, and at
        // ROTATION_270 it is 90 - 270 = -180, giving 180.
        return (cameraOrientation - degrees + 360) % 360;
    }

    private void setTorch(boolean on) {
        // Does nothing without a camera or torch. torchOn and the button's selected state change
        // only after setParameters succeeds.
        if (camera == null || !torchSupported) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            torchOn = on;
            scanLight.setSelected(on);
        } catch (RuntimeException e) {
            Log.e("TAG", "-------------torch:" + e);
        }
    }

    private void registerLightSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // With no sensor manager or no light sensor, AUTO mode never lights the torch.
        Sensor light = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light != null) {
            sensorManager.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unregisterLightSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_LIGHT, values[0] is the ambient light in lux.
        float lux = event.values[0];
        if (lux <= DARK_LUX && !torchOn) {
            setTorch(true);
        } else if (lux >= BRIGHT_LUX && torchOn) {
            setTorch(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * NV21 preview frame: its first width*height bytes are the luminance plane zxing reads.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are skipped after a hit, before the size is known, and when shorter than the
        // luminance plane. For example, a 1280x720 preview needs at least 921,600 bytes.
        if (scanned || data == null || previewWidth <= 0 || data.length < previewWidth * previewHeight) {
            return;
        }
        // The whole frame is the crop, with no scan-box cropping and no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
                0, 0, previewWidth, previewHeight, false);
        try {
            // decodeWithState keeps the QR-only hints from initData instead of resetting them on
            // each call.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            onDecoded(result.getText());
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Clears the reader's state between frames, after a hit and after a miss alike.
            reader.reset();
        }
    }

    private void onDecoded(String text) {
        String cabinetId = getCabinetId(text);
        Log.e("TAG", "-------------scan:" + text + " cabinet:" + cabinetId);
        // Text with no usable id is ignored and scanning goes on.
        if (cabinetId == null) {
            return;
        }
        // Latched before the next screen starts so frames already queued cannot launch it twice.
        scanned = true;
        Intent intent = new Intent(this, SweepCodeActivity.class);
        intent.putExtra("url", cabinetId);
        startActivity(intent);
        // The result is for a caller that started this screen for a result; SweepCodeActivity is
        // opened in either case.
        setResult(RESULT_OK, new Intent().putExtra("url", cabinetId));
        finish();
    }

    /**
     * The cabinet id in a scanned code: the code itself, or for a URL its "cabinet_id"/"id" query
     * parameter, else its last path segment. null when there is none.
     */
    static String getCabinetId(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        text = text.trim();
        // Anything without '://' is taken as the id itself, so a plain 'C123' scans straight
        // through.
        if (!text.contains("://")) {
            return text;
        }
        Uri uri = Uri.parse(text);
        if (!uri.isHierarchical()) {
            return null;
        }
        // cabinet_id takes precedence over id, and an empty value counts as absent. For example,
        // path /c/77 with ?id=5 gives 5, without a query gives 77, and a bare host with no path
        // gives null.
        String id = uri.getQueryParameter("cabinet_id");
        if (id == null || id.isEmpty()) {
            id = uri.getQueryParameter("id");
        }
        if (id == null || id.isEmpty()) {
            id = uri.getLastPathSegment();
        }
        return id == null || id.isEmpty() ? null : id;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If openCamera ran first, this is where the preview starts.
        hasSurface = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is released in onPause.
        hasSurface = false;
    }
}
