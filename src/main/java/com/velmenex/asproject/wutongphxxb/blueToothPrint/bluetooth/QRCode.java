/*
 * Turns text into a black-and-white Bitmap with ZXing. The two public methods convert their fixed
 * dp sizes to pixels using the screen density and pass them to encode. encode builds the bit
 * matrix and copies it pixel by pixel into an ARGB bitmap. Empty text and encoding failures come
 * back as null, so callers must check before drawing.
 */
package com.velmenex.asproject.wutongphxxb.blueToothPrint.bluetooth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Barcode (CODE 128) and QR code images for the printed waybill, drawn with ZXing.
 */
public class QRCode {
    private static final int BARCODE_WIDTH_DP = 260;
    private static final int BARCODE_HEIGHT_DP = 60;
    private static final int QR_SIZE_DP = 120;

    /** CODE 128 barcode of the text (the order number); null when it cannot be encoded. */
    public static Bitmap generateBarcode(Context context, String content) {
        // At density 2.0 the barcode is requested at 520 by 120 pixels; at 1.5, Math.round gives
        // 390 by 90.
        float density = context.getResources().getDisplayMetrics().density;
        return encode(content, BarcodeFormat.CODE_128,
                Math.round(BARCODE_WIDTH_DP * density), Math.round(BARCODE_HEIGHT_DP * density));
    }

    /** QR code of the text (a link); null when it cannot be encoded. */
    public static Bitmap generateQRCode(Context context, String content) {
        int size = Math.round(QR_SIZE_DP * context.getResources().getDisplayMetrics().density);
        return encode(content, BarcodeFormat.QR_CODE, size, size);
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height) {
        if (content == null || content.isEmpty()) return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets the QR code carry non-ASCII text, and a margin of 1 keeps the blank border
        // narrow.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
            // The matrix can come back larger than requested, so its own size, not width and
            // height, sizes the bitmap.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
