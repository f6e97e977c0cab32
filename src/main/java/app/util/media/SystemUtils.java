/*
 * Collects static Android helpers: dp and px conversion, byte-size and folder-size reporting, URI
 * to path resolution, MD5 of strings and files, and recursive deletion. It also converts a camera
 * Image's YUV planes into I420 or NV21 arrays, restyles a title bar on scroll, loads APNG images,
 * and looks up device, network and Wi-Fi MAC details. init must run with the Application before
 * any method that reads the static app or windowManager fields, the only mutable shared state.
 */
package app.util.media;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.github.penfeizhou.animation.loader.FileLoader;

import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;
import com.selrenix.acekid.base.activity.RootActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SystemUtils {
    // Output layouts accepted by imageToByteArray
    private static final int COLOR_FormatI420 = 1;
    private static final int COLOR_FormatNV21 = 2;

    /**
     * Set by init. dpToPx, pxToDp, showToast, loadImage, isWifiConnected and the colour lookups in
     * updateTitleBar read app without a null check.
     */
    private static Application app;
    private static WindowManager windowManager;

    /**
     * Adds file lengths recursively, descending into subdirectories, and returns 0 for a path that
     * does not exist. For example, a folder with a 1000-byte file and a subfolder holding a
     * 24-byte file gives 1024.0.
     */
    public static double getFolderSize(File file)
    {
        if (!file.exists()) {
            return 0;
        }
        double size = 0;
        try {
            File[] filelist = file.listFiles();
            for (int i = 0; i < filelist.length; i++) {
                if (filelist[i].isDirectory()) {
                    size = size + getFolderSize(filelist[i]);
                } else {
                    size = filelist[i].length() + size;
                }
            }
        } catch (Exception e) {

            // An exception, such as a directory that cannot be listed, ends the scan, and the
            // total gathered so far is returned.
            e.printStackTrace();
        }

        return size;

    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * results to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * app.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Picks the lookup by API level: WifiManager connection info below 23, the wlan0 sysfs file at
     * exactly 23, and the wlan0 network interface from 24 on.
     */
    public static String getMacAddress() {
        String macAddress = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddress = getWifiMac();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            macAddress = getMacFromSysFile();
        } else {
            macAddress = getMacFromNetworkInterface();
        }
        return macAddress;
    }

    /**
     * 字节单位转换
     *
     * @param size 原始数据大小，byte为单位
     * @return String 将传入的字节单位数据，进行转换，最高单位到TB，根据大小返回转换单位为后缀的字符串。
     */
    public static String formatSize(double size) {
        /* 原始*/
        String unit = "Byte(s)";
        // Each level divides by 1024 and stops at the first unit where the value is under 1024.
        // The byte case returns the raw double with no space, so 512 gives 512.0Byte(s).
        if (size / 1024 < 1) {
            return size + unit;
        } else {
            size = size / 1024;
            unit = " KB";
            if (size / 1024 < 1) {
                // Rounds half up to one decimal from the double's decimal string. For example,
                // 1536 bytes becomes 1.5 KB, and 1600 bytes, which is 1.5625, becomes 1.6 KB.
                return new BigDecimal(Double.toString(size)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
            } else {
                size = size / 1024;
                unit = " MB";
                if (size / 1024 < 1) {
                    return new BigDecimal(Double.toString(size)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
                } else {
                    size = size / 1024;
                    unit = " GB";
                    if (size / 1024 < 1) {
                        return new BigDecimal(Double.toString(size)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
                    } else {
                        // Values of 1024 TB and above stay in TB, since there is no larger unit.
                        size = size / 1024;
                        unit = " TB";
                        return new BigDecimal(size).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
                    }
                }

            }
        }
    }

    /**
     * URIs with no scheme or a file scheme use their path, content URIs query the media DATA
     * column, and a null URI returns null.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String data = null;
        String scheme = uri.getScheme();
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(data)) {
            String uriStr = uri.toString();
            int index = uriStr.lastIndexOf("/");
            String imageName = uriStr.substring(index);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageName);
            if (file.exists()) {
                data = file.getAbsolutePath();
            } else {
                // The app-specific Pictures path is returned even when no such file exists there.
                file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageName);
                data = file.getAbsolutePath();
            }
        }
        return data;
    }

    /**
     * Hashes the string's bytes in the platform default charset and prints the digest as an
     * unsigned number padded to 32 lowercase hex digits, so leading zero bytes are kept. Returns
     * null if MD5 is unavailable.
     */
    public static String md5(String string) {
        MessageDigest digest;
        String encode = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            BigInteger number = new BigInteger(1, digest.digest(string.getBytes()));
            encode = String.format("%032x", number);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * Writes each byte as two lowercase hex digits, adding a leading 0 below 16, so 0x0A becomes
     * 0a. Null or empty input gives null.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * A null argument is ignored. A later call replaces app but keeps the first WindowManager.
     */
    public static void init(final Application app) {
        if (app == null) return;
        SystemUtils.app = app;
        if (windowManager == null)
            windowManager = (WindowManager) SystemUtils.app.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Fades the bar from transparent to opaque white as scrollY goes from 0 to height. Text, back
     * icon and status bar switch from the light style to the dark style at half the height.
     */
    public static void updateTitleBar(RootActivity activity,int scrollY, int height, View titlebar, TextView textview, ImageView leftImage) {
        if (activity==null) {
            return;
        }
        if (scrollY <= 0) {
            titlebar.setBackgroundColor(Color.argb(0, 255,255,255));
            textview.setTextColor(app.getResources().getColor(R.color.color_white));
            leftImage.setImageResource(R.drawable.icon_back_white);
            activity.setStatusBarTransparent();
        } else if (scrollY > 0 && scrollY < height) {
            // Alpha grows linearly with integer division. For example, height 200 and scrollY 50
            // give 255*50/200 = 63.
            titlebar.setBackgroundColor(Color.argb(255 * scrollY / height,255,255,255));
            if (scrollY < height/2 ) {
                // The background has already been updated at this point. If the text colour's RGB
                // part, after its two alpha hex digits are dropped, reads ffffff, the light style
                // counts as applied and the icon and status bar calls are skipped.
                if (Integer.toHexString(textview.getCurrentTextColor()).substring(2).equals("ffffff")) {
                    return;
                }
                leftImage.setImageResource(R.drawable.icon_back_white);
                textview.setTextColor(app.getResources().getColor(R.color.color_white));
                activity.setStatusBarTransparent();
            } else {
                // The same shortcut applies to the dark style, keyed on an RGB of 333333.
                if (Integer.toHexString(textview.getCurrentTextColor()).substring(2).equals("333333")) {
                    return;
                }
                leftImage.setImageResource(R.drawable.icon_back_black);
                textview.setTextColor(app.getResources().getColor(R.color.dark_level_1));
                activity.setStatusBar();
            }

        } else {
            // At or past height the bar is fully opaque, and the dark style is applied without the
            // shortcut.
            titlebar.setBackgroundColor(Color.argb(255,255,255,255));
            textview.setTextColor(app.getResources().getColor(R.color.dark_level_1));
            leftImage.setImageResource(R.drawable.icon_back_black);
            activity.setStatusBar();
        }
    }

    /**
     * Loads an animated PNG by asset path. loadImageByPath does the same from a file path.
     */
    public static void loadImage(String path, ImageView iv) {
        iv.setImageDrawable(new APNGDrawable(new AssetStreamLoader(app, path)));
    }

    /**
     * Writes three keys with three separate commits, so they are not saved together as one change.
     */
    public static void saveUserInfo(String username, String useravatar, int usersex) {
        PreferenceHelper.getInstance().putString("user_name", username);
        PreferenceHelper.getInstance().putString("user_avatar", useravatar);
        PreferenceHelper.getInstance().putInt("user_sex", usersex);
    }

    /**
     * Children are always deleted recursively. deleteSelf only decides whether the top path itself
     * goes, so false empties a folder but keeps it.
     */
    public static boolean deleteFile(String path,boolean deleteSelf) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File child : files) {
                        deleteFile(child.getAbsolutePath(), true);
                    }
                }
                if (deleteSelf) {
                    // A directory is removed only if its listing is empty after the children pass,
                    // so a child that stays behind keeps its parents in place.
                    if (file.isDirectory()) {
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    } else {
                        file.delete();
                    }
                }
                // Returns true once the walk ends without an exception, whatever each delete()
                // reported. An empty path or an exception gives false.
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Copies the crop of a three-plane YUV Image into one array. I420 lays out all Y, then all U,
     * then all V; NV21 lays out all Y, then interleaved V and U. Any other fmt throws.
     */
    public static byte[] imageToByteArray(Image image, int fmt) {

        byte[] data = null;
        if ((fmt == COLOR_FormatNV21) || (fmt == COLOR_FormatI420)) {
            Image.Plane[] planes = image.getPlanes();
            Rect crop = image.getCropRect();
            int format = image.getFormat();
            int width = crop.width();
            int height = crop.height();
            int rowStride;
            int pixelStride;
            byte[] rowData;
            int channelOffset = 0;
            int outputStride = 1;
            int destinationOffset;
            int sourceOffset;
            int bufferSize;
            ByteBuffer buffer;
            int w;
            int h;
            int pos;
            int col;
            // Sizes the output from the format's bits per pixel. For example, at 12 bits a 4x2
            // crop gives 12 bytes: 8 luma and 4 chroma. rowData uses the luma row stride and is
            // reused for every plane.
            data = new byte[width * height * ImageFormat.getBitsPerPixel(format) / 8];
            sourceOffset = width * height;
            rowData = new byte[planes[0].getRowStride()];
            for (int i = 0; i < planes.length; i++) {
                if (0 == i) {
                    channelOffset = 0;
                    outputStride = 1;
                } else if (1 == i) {
                    // Plane 1 is U. In I420 it starts right after luma; in NV21 it fills every
                    // second byte from w*h+1.
                    if (fmt == COLOR_FormatI420) {
                        channelOffset = sourceOffset;
                        outputStride = 1;
                    } else if (fmt == COLOR_FormatNV21) {
                        channelOffset = sourceOffset + 1;
                        outputStride = 2;
                    }
                } else if (2 == i) {
                    // Plane 2 is V. In I420 it starts at w*h*1.25, after the quarter-size U block,
                    // so 8 * 1.25 = 10 for a 4x2 crop. In NV21 it fills the even slots starting at
                    // w*h.
                    if (fmt == COLOR_FormatI420) {
                        channelOffset = (int) (sourceOffset * 1.25);
                        outputStride = 1;
                    } else if (fmt == COLOR_FormatNV21) {
                        channelOffset = sourceOffset;
                        outputStride = 2;
                    }
                }
                buffer = planes[i].getBuffer();
                rowStride = planes[i].getRowStride();
                pixelStride = planes[i].getPixelStride();
                // Chroma planes are subsampled by two in both directions, so their width, height
                // and crop origin are halved, with odd values rounding down.
                w = (i == 0) ? width : width / 2;
                h = (i == 0) ? height : height / 2;
                pos = ((crop.top >> ((i == 0) ? 0 : 1)) * rowStride + (crop.left >> ((i == 0) ? 0 : 1)) * pixelStride);
                buffer.position(pos);
                for (int row = 0; row < h; row++) {
                    // Tightly packed rows going to a packed destination are copied with one bulk
                    // get.
                    if ((pixelStride == 1) && (outputStride == 1)) {
                        buffer.get(data, channelOffset, w);
                        channelOffset += w;
                        bufferSize = w;
                    } else {
                        // Otherwise reads only the span from the first to the last sample,
                        // (w-1)*pixelStride+1 bytes, which is 3 for w=2 and pixelStride 2. It then
                        // places every pixelStride-th byte into every outputStride-th slot.
                        bufferSize = (w - 1) * pixelStride + 1;
                        buffer.get(rowData, 0, bufferSize);
                        destinationOffset = 0;
                        for (col = 0; col < w; col++) {
                            data[channelOffset] = rowData[destinationOffset];
                            channelOffset += outputStride;
                            destinationOffset += pixelStride;
                        }
                    }
                    // Moves past the rest of the row stride, except after the last row, where the
                    // buffer may end before a full stride and a position beyond its limit would be
                    // rejected.
                    if (row < h - 1) {
                        buffer.position(buffer.position() + rowStride - bufferSize);
                    }
                }
            }
        } else {
            throw new IllegalArgumentException("only support COLOR_FormatI420 " + "and COLOR_FormatNV21");
        }
        return data;
    }

    /**
     * Inverse of dpToPx with the same rounding. For example, 28 px at density 2.75 is 10.18,
     * giving 10.
     */
    public static int pxToDp(float px) {
        return (int) (px / app.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getDeviceInfo() {
        StringBuilder deviceInfo = new StringBuilder();
        deviceInfo.append(Build.MANUFACTURER);//手机厂商
        deviceInfo.append("/");
        deviceInfo.append(Build.MODEL);//手机型号
        deviceInfo.append("/");
        deviceInfo.append(Build.VERSION.RELEASE);//会获取当前的版本
        return deviceInfo.toString();
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks and returns the lowercase hex digest. A
     * path that is not a regular file, or any read error, gives null.
     */
    public static String getFileMd5(File file) {
        MessageDigest MD5 = null;
        if(!file.isFile())
        {
            return null;
        }

        byte buffer[] = new byte[1024];
        int len;
        try {
            MD5 = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                MD5.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytesToHex(MD5.digest());
    }

    public static void loadImageByPath(String path, ImageView iv) {
        iv.setImageDrawable(new APNGDrawable(new FileLoader(path)));
    }

    /**
     * 密码只能包含英文大小写和数字，长度6到20个字符
     */
    public static boolean isValidPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // Only ASCII letters and digits are accepted, and matches requires the whole string to
        // fit. So abc123 passes, while abc12 and abc_123 fail.
        String match = "^([A-Z]|[a-z]|[0-9]){6,20}$";
        return password.matches(match);
    }

    /**
     * Returns 0 before init, otherwise the default display's height in pixels.
     */
    public static int getScreenHeight() {
        if (windowManager == null) return 0;
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static void showToast(final String msg) {
        Toast.makeText(app,msg,Toast.LENGTH_SHORT).show();
    }



    /**
     * Same lookup as getScreenHeight, but returns the width.
     */
    public static int getScreenWidth() {
        if (windowManager == null) return 0;
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }


    /**
     * Tests the uppercased build display string for FLYME.
     */
    public static boolean isFlyme() {
        return Build.DISPLAY.toUpperCase().contains("FLYME");
    }


    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Returns false when there is no active network or the active one is not Wi-Fi.
     */
    public static boolean isWifiConnected() {
        NetworkInfo networkInfo = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Returns the fixed fallback string when no WifiManager exists, null when connection info
     * cannot be read, and otherwise the reported MAC in upper case.
     */
    private static String getWifiMac() {
        WifiManager wifiManager = (WifiManager) AceKidApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "02:00:00:00:00:00";
        }

        WifiInfo wInfo = null;
        try {
            wInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wInfo == null) {
            return null;
        }

        String mac = wInfo.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * Reads the first line of the wlan0 address file. The fallback string stays when the file
     * cannot be read, and an empty file yields null.
     */
    private static String getMacFromSysFile() {
        BufferedReader bufferedReader = null;
        File file = new File("/sys/class/net/wlan0/address");
        String line = "02:00:00:00:00:00";
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            line = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return line;
    }

    /**
     * Formats wlan0's hardware address as uppercase hex pairs joined by colons and trims the
     * trailing colon, so bytes 0A and FF give 0A:FF.
     */
    private static String getMacFromNetworkInterface() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes;
                    macBytes = nif.getHardwareAddress();
                    // A missing hardware address gives an empty string. The fallback below is used
                    // only when wlan0 is absent or listing fails.
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        mac.append(String.format("%02X:", b));
                    }

                    if (mac.length() > 0) {
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    return mac.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "02:00:00:00:00:00";
    }
}
