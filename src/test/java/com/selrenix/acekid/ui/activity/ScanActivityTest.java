/*
 * Robolectric tests for the QR scan flow, from the main screen through ScanActivity to the game
 * screen. Each scan grants the camera, taps the scan button, draws the text as a QR bitmap for
 * QRCodeView.showCamera, builds the scanner from the intent the main screen started for a result,
 * and hands the result back. The scanned JSON's action decides what follows. packet_test and
 * record_test run one or two DownloadIntentService starts before AceKidGameActivity opens. Unknown
 * actions and non-matching text start nothing. A denied permission and a camera with no frame are
 * checked on their own.
 */
package com.selrenix.acekid.ui.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;
import com.selrenix.acekid.utils.DownloadFile.DownloadIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.util.media.AppStorage;
import app.util.media.SystemUtils;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanActivityTest extends ServerTestBase {

    private Application app;

    /**
     * Before each test the active network is a connected Wi-Fi link, so any connection-type check
     * along the download path sees Wi-Fi.
     */
    @Before
    public void onWifi() {
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Clears the camera frame so that a later test does not scan a leftover code.
     */
    @After
    public void noCamera() {
        QRCodeView.showCamera(null);
    }

    /**
     * One pixel per matrix cell: set cells are opaque black, the rest opaque white, stored row by
     * row. For example, cell x=3, y=2 lands at pixels[2 * 240 + 3] = pixels[483].
     */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) pixels[y * 240 + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
        }
        return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
    }

    /** Taps scan with the camera allowed, shows the QR to the camera and hands the result back to the main screen. */
    private MainActivity scan(String text) throws Exception {
        logIn("13800000000");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.img_scan).performClick();
        // The same intent is used below both to build the scanner and to route its result back to
        // the main screen.
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // Takes that intent off the started-activity queue, so later getNextStartedActivity checks
        // see only what the scan result caused.
        assertEquals(forResult.intent, shadowOf(main).getNextStartedActivity());

        QRCodeView.showCamera(qr(text));
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class, forResult.intent).setup();
        ScanActivity scan = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40)); // the camera's next frame
        assertTrue(scan.isFinishing());
        controller.pause().stop().destroy();
        // A recognised code finishes the scanner with result code 1, which is RESULT_FIRST_USER
        // and not RESULT_OK. The raw text goes under scan_result, and the phone vibrates for 400
        // ms.
        assertEquals(1, shadowOf(scan).getResultCode());
        assertEquals(text, shadowOf(scan).getResultIntent().getStringExtra("scan_result"));
        assertEquals(400L, shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        shadowOf(main).receiveResult(forResult.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        return main;
    }

    /** Runs each download the app starts, as the phone would, until the game screen opens. */
    private AceKidGameActivity downloadsUntilTheGame(MainActivity main, int expected) throws Exception {
        // Counts the service runs before the game screen appears: 1 for a packet alone, 2 for a
        // packet plus its record.
        int runs = 0;
        // Each pass runs at most one pending service, then waits for either another service or the
        // activity start that ends the loop.
        while (shadowOf(main).peekNextStartedActivity() == null) {
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                assertEquals(DownloadIntentService.class.getName(), service.getComponent().getClassName());
                Robolectric.buildIntentService(DownloadIntentService.class, service).create().startCommand(0, 1);
                runs++;
            }
            waitUntil(() -> shadowOf(app).peekNextStartedService() != null || shadowOf(main).peekNextStartedActivity() != null);
        }
        assertEquals(expected, runs);
        return next(AceKidGameActivity.class);
    }

    /**
     * The file must be named by getFileMd5 of its own content, under the storage test folder with
     * a .PAK suffix, and its first line must match.
     */
    private static void assertPak(String path, String firstLine) throws Exception {
        File file = new File(path);
        assertEquals(AppStorage.storagePath + "/test/" + SystemUtils.getFileMd5(file) + ".PAK", path);
        try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.FileReader(file))) {
            assertEquals(firstLine, r.readLine());
        }
    }

    @Test
    public void packetTestQrOpensTheGameWithThePacket() throws Exception {
        MainActivity main = scan("{\"action\":\"packet_test\",\"data\":{\"packet_id\":301}}");
        AceKidGameActivity game = downloadsUntilTheGame(main, 1);
        assertPak(game.getIntent().getStringExtra("game_packet_path"), "ACEKID-PAK packet 301 The little star");
        // A packet test carries no record, so the record path is empty and the game view reports
        // none.
        assertEquals("", game.getIntent().getStringExtra("game_record_path"));
        assertEquals("{\"lesson_id\":301,\"teacher_id\":0}", game.getIntent().getStringExtra("game_option"));
        assertTrue(((TextView) game.findViewById(R.id.game_view)).getText().toString().contains(", record: none"));
    }

    @Test
    public void recordTestQrDownloadsPacketAndRecord() throws Exception {
        MainActivity main = scan("{\"action\":\"record_test\",\"data\":{\"packet_id\":203,\"record_id\":2033}}");
        AceKidGameActivity game = downloadsUntilTheGame(main, 2);
        assertPak(game.getIntent().getStringExtra("game_packet_path"), "ACEKID-PAK packet 203 In the zoo");
        // Teacher 3 in game_option matches the record's first line, while the packet-only test
        // above sends 0.
        assertPak(game.getIntent().getStringExtra("game_record_path"), "ACEKID-PAK record 2033 lesson 203 teacher 3");
        assertEquals("{\"lesson_id\":203,\"teacher_id\":3}", game.getIntent().getStringExtra("game_option"));
    }

    @Test
    public void anUnknownActionDoesNothing() throws Exception {
        MainActivity main = scan("{\"action\":\"open_door\",\"data\":{\"packet_id\":301}}");
        // Idling first lets any work posted by the result run before the test asserts that nothing
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aCodeThatIsNotAScanOfThisAppDoesNothing() throws Exception {
        // Both plain text and JSON with an action but no data go through a full scan with a new
        // main screen, and each must leave it open and idle.
        for (String text : new String[]{"hello there", "{\"action\":\"packet_test\"}"}) {
            MainActivity main = scan(text);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app).getNextStartedService());
            assertNull(shadowOf(main).getNextStartedActivity());
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void withoutTheCameraNothingIsScanned() {
        logIn("13800000000");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.img_scan).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.scan_permission_remind), ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent()); // only the permission question went out
        }

        // A phone whose camera shows nothing: the scanner says so and stays open.
        ScanActivity scan = Robolectric.setupActivity(ScanActivity.class);
        // This test gave QRCodeView.showCamera no frame, so the scanner starts without a picture
        // and the error toast appears once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(scan.getString(R.string.open_camera_error), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }
}
