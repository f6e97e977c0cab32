/*
 * Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.BarcodeType (cn.bingoogolapple:bga-qrcode
 * 1.3.x, not served here): which codes the scanner looks for.
 */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** Every format zxing reads (the default). */
    ALL,
    /**
     * This stub has only ALL and ONLY_QR_CODE; the library defines more types.
     */
    ONLY_QR_CODE
}
