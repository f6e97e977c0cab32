/*
 * Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.zbar.ZBarView (cn.bingoogolapple:bga-qrcode-zbar
 * 1.3.x, not served here): the scanner view used in layouts; decoding is QRCodeView's, with zxing.
 */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the codes looked for; hints (may be null) are passed on to the decoder. */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        mBarcodeType = barcodeType;
        mHintMap = hintMap;
    }
}
