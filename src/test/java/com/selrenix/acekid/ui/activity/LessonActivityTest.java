/*
 * Runs LessonActivity end to end against the test server. It covers a series' lessons with locked
 * and open ones, going to class through device binding and downloads, a download whose md5 check
 * fails, and the CachedRandomAccessFile that downloads write through. open logs in and builds the
 * screen, keeping its controller so a test can pause and resume it. pickLesson taps a row by title
 * and waits for the teacher sheet. runStartedDownload runs the DownloadIntentService the app asked
 * for, since Robolectric only records started services.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;
import com.selrenix.acekid.utils.DownloadFile.CachedRandomAccessFile;
import com.selrenix.acekid.utils.DownloadFile.DownloadIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import app.net.api.ApiRepository;
import app.util.media.AppStorage;
import app.util.media.SystemUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LessonActivityTest extends ServerTestBase {

    private static final String MOBILE = "13800000000";

    /**
     * Kept so a test can drive the lifecycle, as the reload check after pause and resume needs.
     */
    private ActivityController<LessonActivity> controller;

    private LessonActivity open(int seriesId) throws Exception {
        logIn(MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class)
                .putExtra("series_id", seriesId).putExtra("teacher_id", 0).putExtra("is_buy", "mine");
        controller = Robolectric.buildActivity(LessonActivity.class, intent).setup();
        LessonActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Waits for both the adapter count and laid-out children, because row searches children
        // only.
        waitUntil(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return activity;
    }

    /** Taps the lesson row titled so, then waits for the teacher sheet. */
    private static Dialog pickLesson(LessonActivity activity, String title) throws Exception {
        row(activity, title).performClick();
        // The teacher sheet is recognised by its go-to-class button, which earlier dialogs lack.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tx_go_to_class) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static View row(LessonActivity activity, String title) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Only laid-out children are searched, so the row must be on screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.title);
            if (t != null && title.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    /** Runs the download service the app started, as the phone would; returns false if none was started. */
    private static boolean runStartedDownload() {
        // getNextStartedService also takes the intent off the queue, so each started download is
        // run once.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service == null) return false;
        assertEquals(DownloadIntentService.class.getName(), service.getComponent().getClassName());
        // Builds the service with the started intent and sends it one start command, standing in
        // for the system.
        Robolectric.buildIntentService(DownloadIntentService.class, service).create().startCommand(0, 1);
        return true;
    }

    private static String firstLine(String path) throws Exception {
        try (BufferedReader r = new BufferedReader(new FileReader(path))) {
            return r.readLine();
        }
    }

    @Test
    public void lessonsByPhaseWithLockedAndOpenLessons() throws Exception {
        LessonActivity activity = open(2);
        assertEquals("Animal Friends", ((TextView) activity.findViewById(R.id.tx_toolbar_title)).getText().toString());
        // The series price is shown with two decimals.
        assertEquals("149.00", ((TextView) activity.findViewById(R.id.tx_price)).getText().toString());
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(4, rv.getAdapter().getItemCount()); // the phase title, then 201-203
        // The first child is the phase header.
        assertEquals("Farm", ((TextView) rv.getChildAt(0).findViewById(R.id.title)).getText().toString());

        View locked = row(activity, "Who says moo?");
        assertEquals(View.VISIBLE, locked.findViewById(R.id.rl_lock).getVisibility());
        // A locked lesson only shows a toast; no teacher sheet opens.
        locked.performClick();
        assertEquals("Buy Animal Friends to unlock this lesson.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        Thread.sleep(1001); // the list takes one tap a second

        Dialog sheet = pickLesson(activity, "On the farm");
        ViewGroup teachers = sheet.findViewById(R.id.ll_teacher_list);
        // Lesson 201 lists two teachers, with Jack first.
        assertEquals(2, teachers.getChildCount());
        assertEquals("Jack", ((TextView) teachers.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The comment button opens CommentActivity with this lesson's id and its series id.
        sheet.findViewById(R.id.tx_comment).performClick();
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(201, comment.getIntExtra("lesson_id", 0));
        assertEquals(2, comment.getIntExtra("series_id", 0));

        // rl_lesson_info leads to the series detail screen.
        activity.findViewById(R.id.rl_lesson_info).performClick();
        assertEquals(SeriesDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The series is exchanged meanwhile: back on the screen, the list reloads with the lesson open.
        ApiRepository.getInstance().activateAgentSeries("AK2024ANIMAL01").blockingFirst();
        // Resuming makes the screen fetch the list again: the lesson's lock turns INVISIBLE while
        // the count stays 4.
        controller.pause().resume();
        waitUntil(() -> row(activity, "Who says moo?").findViewById(R.id.rl_lock).getVisibility() == View.INVISIBLE);
        assertEquals(4, rv.getAdapter().getItemCount());
    }

    @Test
    public void goingToClassOnAnUnboundDeviceBindsItThenDownloadsAndOpensTheGame() throws Exception {
        // null clears the account's bound device, so going to class first asks to bind this one.
        server.bindDevice(MOBILE, null);
        logIn(MOBILE);
        // Series 1 is owned before the screen opens, so its lessons are unlocked.
        ApiRepository.getInstance().activateAgentSeries("AK2024HELLO01").blockingFirst(); // owned through a code
        LessonActivity activity = open(1);
        Dialog sheet = pickLesson(activity, "My name is");
        ((ViewGroup) sheet.findViewById(R.id.ll_teacher_list)).getChildAt(1).performClick(); // Jack, teacher 2
        sheet.findViewById(R.id.tx_go_to_class).performClick();

        // The bind prompt is the dialog that holds tx_message.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tx_message) != null);
        Dialog remind = ShadowDialog.getLatestDialog();
        assertEquals("Classes are taken on one device. Bind this device to your account?",
                ((TextView) remind.findViewById(R.id.tx_message)).getText().toString());
        // Confirming binds this device; the success toast is checked later, once the game is about
        // to start.
        remind.findViewById(R.id.tx_confirm).performClick();

        // Not on Wi-Fi: each file is asked for first. Half of the packet is left from an earlier try: it is resumed.
        for (int i = 0; i < 2; i++) {
            // Off Wi-Fi, each file asks for consent in an AlertDialog, and its positive button
            // starts that file's download service.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling lets the click's work reach startService before the queue is peeked.
            shadowOf(Looper.getMainLooper()).idle();
            if (i == 0) {
                // peekNextStartedService leaves the intent queued for runStartedDownload.
                Intent service = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
                // The whole packet is fetched straight from the server. Its first half is written
                // as the .TMP file the service names by the file's md5, so the service resumes
                // from there.
                byte[] all = read(service.getStringExtra("download_file_url"));
                File tmp = new File(AppStorage.storagePath + "/download/" + service.getStringExtra("download_file_md5") + ".TMP");
                tmp.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(tmp)) {
                    out.write(Arrays.copyOf(all, all.length / 2));
                }
            }
            // The first pass runs the packet's download and the second the record's, as the game's
            // paths below confirm.
            assertTrue(runStartedDownload());
        }
        // Peeking leaves the game intent in place for the checks below.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.bind_phone_success)));

        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // A camera is registered before the game is built, so the game has one to open.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AceKidGameActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AceKidGameActivity> inClass = Robolectric.buildActivity(AceKidGameActivity.class, started).setup();
        AceKidGameActivity game = inClass.get();
        String packet = game.getIntent().getStringExtra("game_packet_path");
        String record = game.getIntent().getStringExtra("game_record_path");
        for (String path : new String[]{packet, record}) {
            File file = new File(path);
            // Each finished file lies under its own md5 with .PAK, so the name checks the content,
            // including the resumed packet.
            assertEquals(AppStorage.storagePath + "/download/" + SystemUtils.getFileMd5(file) + ".PAK", path);
        }
        // The resumed half plus the rest must form the server's packet, whose first line names
        // lesson 102.
        assertEquals("ACEKID-PAK packet 102 My name is", firstLine(packet));
        assertEquals("ACEKID-PAK record 1022 lesson 102 teacher 2", firstLine(record));
        // The game receives the lesson and the chosen teacher as JSON.
        assertEquals("{\"lesson_id\":102,\"teacher_id\":2}", game.getIntent().getStringExtra("game_option"));
        // game_view shows the packet's file name and its size of 49152 bytes, followed by the
        // record's file name.
        assertTrue(((TextView) game.findViewById(R.id.game_view)).getText().toString()
                .startsWith("packet: " + new File(packet).getName() + " (49152 bytes, 4143454b), record: " + new File(record).getName()));

        // The camera is open while in class; leaving stops the recording, which is scored, and releases the camera.
        waitUntil(() -> game.cameraDevice != null);
        // Recording starts; pausing the class must stop it and close the camera.
        game.findViewById(R.id.tx_record).performClick();
        inClass.pause();
        assertNull(game.cameraDevice);
        // record_state -1 together with a suggestedScore in jsonData shows the recording was
        // scored after it stopped.
        waitUntil(() -> game.record_state == -1 && game.jsonData.contains("suggestedScore"));

        // Both files there now: the next class starts without a download (the button takes a tap per 2 s).
        Thread.sleep(2000);
        // This time both .PAK files exist, so no service is started and the same packet path is
        // passed on.
        sheet = pickLesson(activity, "My name is");
        ((ViewGroup) sheet.findViewById(R.id.ll_teacher_list)).getChildAt(1).performClick();
        sheet.findViewById(R.id.tx_go_to_class).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(packet, shadowOf(activity).getNextStartedActivity().getStringExtra("game_packet_path"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aDownloadWhoseMd5DoesNotMatchEndsInTheErrorNotTheGame() throws Exception {
        // The device is already bound and the network is Wi-Fi, so neither the bind prompt nor the
        // per-file consent appears.
        server.bindDevice(MOBILE, SystemUtils.getMacAddress());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LessonActivity activity = open(1);
        pickLesson(activity, "Hello!").findViewById(R.id.tx_go_to_class).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Only peeked, so runStartedDownload still gets the intent.
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);

        // A damaged partial file: the rest is fetched, but the whole does not match its md5.
        Intent service = shadowOf(app).peekNextStartedService();
        File tmp = new File(AppStorage.storagePath + "/download/" + service.getStringExtra("download_file_md5") + ".TMP");
        tmp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            // With this 100-byte .TMP in place the service fetches only the rest, so the assembled
            // file cannot match its md5.
            out.write(new byte[100]);
        }
        assertTrue(runStartedDownload());
        // The failure ends in the toast asserted here, and neither a .PAK file, a game screen nor
        // another download follows.
        waitUntil(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(tmp.getPath().replace(".TMP", ".PAK")).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());

        // Asked again, the packet is fetched afresh (then the record) and the class starts.
        Thread.sleep(2000);
        // This time the packet starts over from nothing and the record follows: two services in
        // turn.
        pickLesson(activity, "Hello!").findViewById(R.id.tx_go_to_class).performClick();
        for (int i = 0; i < 2; i++) {
            waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
            assertTrue(runStartedDownload());
        }
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AceKidGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDownloadsCachedFileReadsBackWhatItHolds() throws Exception {
        // A file under the download folder, opened in rwd mode through the class's cache.
        File file = new File(AppStorage.storagePath + "/download/part.TMP");
        file.getParentFile().mkdirs();
        byte[] back = new byte[100];
        try (CachedRandomAccessFile f = new CachedRandomAccessFile(file, "rwd")) {
            f.write(new byte[]{1, 2, 3});
            f.seek(0);
            assertEquals(3, f.read(back)); // what was written, not the rest of the page
            assertEquals(-1, f.read(back));
            f.seek(10);
            assertEquals(-1, f.read()); // past the end
            f.write(new byte[]{4, 5}); // past the end, in the same page
            f.seek(20);
            // Writing at 20 makes the file 21 bytes long, with the skipped positions counted in
            // that length.
            f.write(6);
            f.seek(0);
            // One read returns all 21 bytes: 1-3 at the start, 4-5 at 10-11 and 6 at 20, gaps
            // included.
            assertEquals(21, f.read(back));
            assertEquals(4, back[10]);
            assertEquals(6, back[20]);
            assertEquals(-1, f.read());
        }
        // After closing, the file on disk is also 21 bytes.
        assertEquals(21, file.length());
    }

    /**
     * Reads a whole url into memory; the device-binding test uses it to write half of a server
     * file into a .TMP.
     */
    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The loop stops when read returns 0 or -1.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
