/*
 * Exercises MediaListActivity for audio and video series against the test server, with a real
 * AceKidAudioService bound through Robolectric so that play, seek, next and previous reach the
 * MediaPlayer shadow. Each audio file gets a 3000 ms length on ShadowMediaPlayer before it plays,
 * so the total time reads 00:03 and the track can end as looper time passes. The last three tests
 * cover leaving early and empty lists. Leaving before the list loads or before the service
 * connects must not crash, leave a binding or keep a receiver. Play-all on an empty list must
 * raise no Rx error.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;
import com.selrenix.acekid.ui.service.AceKidAudioService;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics: the banner's pixels are checked after the blur. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaListActivityTest extends ServerTestBase {

    /**
     * The server root without api/v1/; media files are fetched under it.
     */
    private String root;

    /** Runs the audio service for the screen's bindService, as the phone would. */
    @Before
    public void setUp() {
        // Logs in before each test, so every screen opens as the logged-in user.
        logIn("13800000000");
        root = server.baseUrl().replace("api/v1/", "");
        Application app = RuntimeEnvironment.getApplication();
        // onBind(null) gives the binder passed to the activity's ServiceConnection; one created
        // service serves every bind in the test.
        AceKidAudioService service = Robolectric.buildService(AceKidAudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AceKidAudioService.class), service.onBind(null));
    }

    /**
     * In these tests series_type 4 is used with audio series and 3 with video.
     */
    private MediaListActivity open(int seriesId, int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaListActivity.class)
                .putExtra("series_id", seriesId).putExtra("series_type", type)
                .putExtra("if_mine_or_ex", "mine").putExtra("teacher_id", 0);
        MediaListActivity activity = Robolectric.buildActivity(MediaListActivity.class, intent).setup().get();
        // Both the rows and the service connection are awaited, since playback goes through the
        // binder.
        waitUntil(() -> activity.rv.getAdapter().getItemCount() > 0 && activity.isConnectToService);
        return activity;
    }

    private static void tapRow(MediaListActivity activity, int position) {
        RecyclerView rv = activity.rv;
        // Rows are bound only after layout, so without this findViewHolderForAdapterPosition would
        // return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void audioSeriesListsItsSongsAndPlaysAllFromTheFirst() throws Exception {
        MediaListActivity activity = open(5, 4);
        // Series 5 holds three songs.
        assertEquals(3, activity.rv.getAdapter().getItemCount());
        assertEquals("Sing Along", activity.txToolbarTitle.getText().toString());
        assertEquals("(共3首)", activity.txAudioCount.getText().toString());
        // The length is registered before the click so the first song prepares with 3000 ms, shown
        // as 00:03.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(root + "files/media/501.wav"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        activity.ivPlay.performClick();   // play-all starts from the first song
        waitUntil(() -> activity.txAllTime.getText().toString().equals("00:03"));
        assertEquals("Twinkle twinkle", sheetTitle(activity));
    }

    /** The title on the player sheet, which holds the seek bar. */
    private static String sheetTitle(MediaListActivity activity) {
        // The sheet shares a window with the seek bar, so its title is found from the seek bar's
        // root view.
        return ((TextView) activity.seekBar.getRootView().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void audioItemPlaysThroughTheServiceWithMovingTimes() throws Exception {
        // All three songs get a length, since next and previous load the neighbouring tracks.
        for (int id = 501; id <= 503; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(root + "files/media/" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        MediaListActivity activity = open(5, 4);
        tapRow(activity, 1);
        // Waits for the length and an enabled play button before pressing it.
        waitUntil(() -> activity.txAllTime.getText().toString().equals("00:03") && activity.playButton.isEnabled());
        assertEquals("Old MacDonald", sheetTitle(activity));

        activity.playButton.performClick();
        // The tap sets state at once, without waiting on the looper.
        assertEquals(1, activity.state);
        // One second of looper time moves the shown time to 00:01 and the seek bar to at least
        // 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("00:01", activity.txNowTime.getText().toString());
        assertTrue(activity.seekBar.getProgress() >= 1000);

        activity.seekBar.setProgress(2000);
        // Releasing the seek bar sends its progress to the service; idle runs the posted work
        // before the position is read.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, activity.binder.getCurrentPosition());

        // the track ends: audio_complete turns the button back to play
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(0, activity.state);

        // From row 1 (Old MacDonald), next loads row 2 and previous comes back, each waited on
        // until play is enabled again.
        activity.nextButton.performClick();
        waitUntil(() -> "ABC song".equals(sheetTitle(activity)) && activity.playButton.isEnabled());
        activity.preButton.performClick();
        waitUntil(() -> "Old MacDonald".equals(sheetTitle(activity)) && activity.playButton.isEnabled());
    }

    @Test
    public void videoItemOpensTheVideoScreen() throws Exception {
        MediaListActivity activity = open(6, 3);
        assertEquals("(共2个)", activity.txAudioCount.getText().toString());
        tapRow(activity, 0);
        // The start goes through the application context, so it is read from the application's
        // shadow.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(root + "files/media/601.mp4", intent.getStringExtra("video_url"));
        // The address is fetched for real from the test server, so the file must be served there.
        assertEquals(200, ((HttpURLConnection) new URL(intent.getStringExtra("video_url")).openConnection()).getResponseCode());

        AceKidVideoActivity video = next(AceKidVideoActivity.class);
        StandardGSYVideoPlayer player = video.detailPlayer;
        assertEquals("The red ball", player.getTitleTextView().getText().toString());
        // The thumbnail container holds exactly one view.
        assertEquals(1, ((android.view.ViewGroup) player.findViewById(R.id.thumb)).getChildCount());
        assertEquals(View.VISIBLE, player.getBackButton().getVisibility());
        player.getBackButton().performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void leavingBeforeTheListLoadedDoesNotCrash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaListActivity.class)
                .putExtra("series_id", 5).putExtra("series_type", 4);
        ActivityController<MediaListActivity> controller = Robolectric.buildActivity(MediaListActivity.class, intent).create();
        assertFalse(controller.get().isConnectToService);
        controller.destroy();
    }

    @Test
    public void leavingBeforeTheServiceConnectedUnbindsIt() throws Exception {
        // The io scheduler is held, so the lesson request runs only when triggerActions is called;
        // reset in finally restores it.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaListActivity.class)
                    .putExtra("series_id", 5).putExtra("series_type", 4).putExtra("if_mine_or_ex", "mine");
            ActivityController<MediaListActivity> controller = Robolectric.buildActivity(MediaListActivity.class, intent).setup();
            MediaListActivity activity = controller.get();
            io.triggerActions();   // the lessons are fetched; the reply waits on the main looper
            // one task at a time: the list has come, the service's connection is still on its way
            for (int i = 0; i < 1000 && activity.rv.getAdapter().getItemCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertEquals(3, activity.rv.getAdapter().getItemCount());
            assertFalse(activity.isConnectToService);
            // Destroying now must unbind the pending connection and unregister the audio_prepared
            // receiver.
            controller.pause().stop().destroy();
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
            assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("audio_prepared")));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void playAllOnASeriesListingNoSongsDoesNothing() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Rx errors with nowhere else to go are collected here instead of being thrown, so the
        // test can assert none occurred.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // series 1 has two phases: the list stays empty
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaListActivity.class)
                    .putExtra("series_id", 1).putExtra("series_type", 4).putExtra("if_mine_or_ex", "mine");
            MediaListActivity activity = Robolectric.buildActivity(MediaListActivity.class, intent).setup().get();
            // Waits for the zero count and the service connection before pressing play-all.
            waitUntil(() -> "(共0首)".equals(activity.txAudioCount.getText().toString()) && activity.isConnectToService);
            activity.ivPlay.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // An empty list means play-all raised no Rx error.
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
