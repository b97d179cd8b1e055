package com.nornemex.app.Activity.DatabasePages.IndividualPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;

/**
 * 扫一扫: reads a QR or bar code with the camera and hands its text back under "result" with
 * RESULT_OK to the screen that started it for result; the return button leaves with
 * RESULT_CANCELED. Camera frames (ScanCamera) are decoded with zxing until one holds a code.
 */
public class ScanActivity extends MainBaseActivity {
    private final Handler handler = new Handler();

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            // No frame yet gives null. The poll simply runs again later.
            LuminanceSource frame = ScanCamera.frame();
            if (frame != null) {
                try {
                    // A frame without a readable code throws NotFoundException and is skipped.
                    String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(frame))).getText();
                    Intent data = new Intent();
                    data.putExtra("result", text);
                    setResult(RESULT_OK, data);
                    finish();
                    // Returning without reposting ends scanning with the first decoded code.
                    return;
                } catch (NotFoundException e) {
                    // no code in this frame: look at the next one
                }
            }
            // Polls a frame every 200 ms.
            handler.postDelayed(this, 200);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        findViewById(R.id.btn_scan_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller gets RESULT_CANCELED.
                finish();
                JumpAnimation.DynamicBack(ScanActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning runs only while the page is resumed. onPause removes the pending poll so no
        // frames are read in the background.
        handler.post(scan);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(scan);
    }
}
