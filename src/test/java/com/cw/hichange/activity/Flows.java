package com.cw.hichange.activity;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.network.Api;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes on the way to the jobs under test: a paid top-up, scanning a cabinet, renting. */
final class Flows {

    private Flows() {
    }

    /**
     * From the main screen: Me, wallet, top-up with the amount at the given position of the grid, Alipay; the
     * billing side answers paid. Back on the main screen afterwards.
     */
    static void topUp(Driver driver, int amountPosition) {
        driver.tab(R.id.rb_3).click(R.id.me_my_money);
        WalletSteps.topUpWithAlipay(driver, amountPosition);
        driver.click(R.id.back);
    }

    /** Runs a step that pays with Alipay, the billing side answering paid, and reports the payment to the backend. */
    static void payWithAlipay(Driver driver, Runnable step) {
        PayTask.paid = true;
        PayTask.lastOrderInfo = null;
        try {
            step.run();
            driver.until(() -> PayTask.lastOrderInfo != null && BackendServer.markPaid(PayTask.lastOrderInfo) != null);
        } finally {
            PayTask.paid = false;
        }
        // the app looks at the balance again a moment after Alipay answers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        driver.settle();
    }

    /** From the main screen: Home's scan button, then the camera sees the cabinet's QR code. */
    static void scan(Driver driver, String code) {
        shadowOf(Driver.app()).grantPermissions(Manifest.permission.CAMERA);
        driver.tab(R.id.rb_0).click(R.id.rl_scan);
        show(driver, code);
    }

    /** From the main screen: scans the cabinet, rents with the balance and takes the power bank; on its order's details. */
    static String borrow(Driver driver, String cabinetId) {
        scan(driver, cabinetId);
        driver.click(R.id.sweep_code).click(R.id.tv);
        return driver.current().getIntent().getStringExtra("id");
    }

    /** The camera of the scan screen on top delivers a preview frame showing the QR code of the text. */
    static void show(Driver driver, String code) {
        Camera camera = ReflectionHelpers.getField(driver.current(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        driver.settle();
    }

    /** The page at a URL, fetched from the backend stand-in as a browser or web view would. */
    static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The bank's page in the web view on top hands its outcome back to the app. */
    static void bankPageReports(Driver driver, String result) {
        WebView web = driver.current().findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Api.BASE_URL + "done?result=" + result);
        driver.settle();
    }

    /** An NV21 frame showing the QR code of text: black modules on white, neutral chroma. */
    static byte[] frame(String text, int width, int height) throws WriterException {
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cx = x - left, cy = y - top;
                boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                nv21[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }
}
