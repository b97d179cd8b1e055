/*
 * STAND-IN for the device camera, which can't be had here. What it "sees" is the code whose text a
 * test or the start command supplies: ScanCamera.show(text), or -Dcamera.scan=TEXT; with neither
 * (or an empty text), nothing is in view. A frame is that text drawn as a QR code (zxing), as the
 * camera would see it.
 */
package com.nornemex.app.Activity.DatabasePages.IndividualPages;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

public final class ScanCamera {
    private static volatile String inView = System.getProperty("camera.scan");

    private ScanCamera() {
    }

    /** Puts a code with this text in front of the camera (null: nothing). */
    public static void show(String text) {
        inView = text;
    }

    /** The current frame, or null when nothing is in view. */
    static LuminanceSource frame() {
        String text = inView;
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int[] pixels = new int[240 * 240];
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    pixels[y * 240 + x] = code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            return new RGBLuminanceSource(240, 240, pixels);
        } catch (WriterException e) {
            return null;
        }
    }
}
