/*
 * Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.QRCodeView (cn.bingoogolapple:bga-qrcode
 * 1.3.x, not served here): the camera view of the scanner. The camera sees the picture last given to
 * showCamera (the phone stand-in's "camera" command, or a test); with none, the camera cannot open.
 * While spotting, each picture the camera sees is decoded with zxing.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public abstract class QRCodeView extends RelativeLayout {

    /** What the phone's camera sees; null means the phone has no usable camera. */
    private static Bitmap sPicture;
    /** The view whose camera is open, if any. */
    private static QRCodeView sOpenView;

    protected BarcodeType mBarcodeType = BarcodeType.ALL;
    protected Map<DecodeHintType, Object> mHintMap;
    private final ImageView mPreview;
    private Delegate mDelegate;
    private boolean mCameraOpen;
    private boolean mSpotAble;
    private Boolean mIsDark;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFrame = this::onFrame;
    private static final long FRAME_MS = 33;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new ImageView(context);
        mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Test and phone hook: sets what the camera sees (null: no camera) and shows it to an open camera. */
    public static void showCamera(Bitmap picture) {
        sPicture = picture;
        if (sOpenView != null) {
            sOpenView.mPreview.setImageBitmap(picture);
            sOpenView.mHandler.post(sOpenView.mFrame);
        }
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        if (mCameraOpen) {
            return;
        }
        if (sPicture == null) {
            mHandler.post(() -> {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeOpenCameraError();
                }
            });
            return;
        }
        mCameraOpen = true;
        sOpenView = this;
        mPreview.setImageBitmap(sPicture);
    }

    public void stopCamera() {
        stopSpot();
        mCameraOpen = false;
        if (sOpenView == this) {
            sOpenView = null;
        }
        mPreview.setImageDrawable(null);
    }

    public void startSpot() {
        mSpotAble = true;
        // The camera hands over its next frame one frame time later.
        mHandler.removeCallbacks(mFrame);
        mHandler.postDelayed(mFrame, FRAME_MS);
    }

    public void stopSpot() {
        mSpotAble = false;
        mHandler.removeCallbacks(mFrame);
    }

    /**
     * The library's method also shows the scan box; this stub only starts spotting.
     */
    public void startSpotAndShowRect() {
        startSpot();
    }

    private void onFrame() {
        Bitmap picture = sPicture;
        if (!mCameraOpen || picture == null || mDelegate == null) {
            return;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);

        long luminance = 0;
        for (int pixel : pixels) {
            luminance += (Color.red(pixel) * 3 + Color.green(pixel) * 6 + Color.blue(pixel)) / 10;
        }
        boolean isDark = pixels.length > 0 && luminance / pixels.length < 60;
        if (mIsDark == null || mIsDark != isDark) {
            mIsDark = isDark;
            mDelegate.onCameraAmbientBrightnessChanged(isDark);
        }

        if (!mSpotAble) {
            return;
        }
        String text = decode(width, height, pixels);
        if (text != null) {
            // One answer per startSpot, as the library does.
            mSpotAble = false;
            mDelegate.onScanQRCodeSuccess(text);
        }
    }

    private String decode(int width, int height, int[] pixels) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (mHintMap != null) {
            hints.putAll(mHintMap);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        if (mBarcodeType == BarcodeType.ONLY_QR_CODE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(bitmap, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
