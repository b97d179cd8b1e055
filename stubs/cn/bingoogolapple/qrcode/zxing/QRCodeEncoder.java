// Stand-in for the BGAQRCode library's QRCodeEncoder: QR codes and Code 128 barcodes as bitmaps,
// encoded by zxing core. Content that can't be encoded gives null.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public final class QRCodeEncoder {
    private QRCodeEncoder() {
    }

    /** A size x size QR code of the content, foregroundColor on white. */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            return toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints), foregroundColor);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** A width x height Code 128 barcode of the content; with textSize > 0 the content is written under the bars. */
    public static Bitmap syncEncodeBarcode(String content, int width, int height, int textSize) {
        int barsHeight = textSize > 0 ? height - textSize * 3 / 2 : height;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.MARGIN, 0);
            Bitmap bars = toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, Math.max(1, barsHeight), hints), Color.BLACK);
            if (textSize <= 0) {
                return bars;
            }
            Bitmap out = Bitmap.createBitmap(bars.getWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bars, 0, 0, null);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(content, out.getWidth() / 2f, height - textSize / 4f, paint);
            return out;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix, int foregroundColor) {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? foregroundColor : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
