/*
 * Exercises ImageActivity, an editor with three tabbed lists of body, parts and background
 * pictures, against the test server. openEditor logs in, stores user_sex 1, builds the activity
 * and waits for the body list. list finds a tab's RecyclerView among the shown fragments, and tap
 * clicks an item and waits for the loading dialog to go. The tests cover filling and refreshing
 * the lists, a locked picture's remark, and saving a chosen look, including how the server treats
 * slots sent as -1.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;
import com.selrenix.acekid.ui.fragment.BackGroundFragment;
import com.selrenix.acekid.ui.fragment.BodyFragment;
import com.selrenix.acekid.ui.fragment.PartsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.net.api.ApiRepository;
import app.util.media.AppStorage;
import app.util.media.PreferenceHelper;
import app.util.media.SystemUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ImageActivityTest extends ServerTestBase {
    private static final String MOBILE = "13800000000";
    private ImageActivity activity;

    @Before
    public void openEditor() throws Exception {
        logIn(MOBILE);
        // Stored before the activity is built, so it is already present when the lists load.
        PreferenceHelper.getInstance().putInt("user_sex", 1);
        activity = Robolectric.setupActivity(ImageActivity.class);
        // Waits on the body list alone; the counts of all three lists are checked in the tests.
        waitUntil(() -> list(BodyFragment.class).getAdapter().getItemCount() > 0);
    }

    private RecyclerView list(Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A tab not found among the manager's fragments fails the test with its name instead
            // of returning null.
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    /** Taps an item and waits for the unlock answer, which closes the loading dialog. */
    private void tap(Class<? extends Fragment> tab, int position) throws Exception {
        list(tab).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Right after the click, the latest dialog is the loading one. The wait ends when it
        // closes, or when a newer dialog such as the locked-item remark replaces it.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing() || ShadowDialog.getLatestDialog() != loading);
    }

    @Test
    public void threeListsFillAndRefresh() throws Exception {
        // These counts come from the server's data: three bodies, two parts and two backgrounds.
        assertEquals(3, list(BodyFragment.class).getAdapter().getItemCount());
        assertEquals(2, list(PartsFragment.class).getAdapter().getItemCount());
        assertEquals(2, list(BackGroundFragment.class).getAdapter().getItemCount());
        // The body preview holds an animated PNG drawable.
        assertTrue(((ImageView) activity.findViewById(R.id.a_png_body)).getDrawable() instanceof APNGDrawable);

        SwipeRefreshLayout swipe = activity.findViewById(R.id.normal_view);
        // Turning refreshing on first means the wait below proves the refresh finished and
        // switched it off.
        swipe.setRefreshing(true);
        activity.onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(3, list(BodyFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void lockedItemShowsItsRemark() throws Exception {
        // Position 2 is a locked body picture. Tapping it shows the server's remark in a dialog
        // and leaves save disabled.
        tap(BodyFragment.class, 2);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Buy the series Animal Friends to unlock this picture.", message.getText().toString());
        assertFalse(activity.findViewById(R.id.txSave).isEnabled());
    }

    @Test
    public void chosenLookIsSavedOnTheServer() throws Exception {
        tap(BodyFragment.class, 1);
        tap(PartsFragment.class, 0);
        tap(BackGroundFragment.class, 0);
        // The two APNG files for these choices must be cached, each named by the md5 of its url.
        for (String apng : new String[]{"ec407a-d81b60.png", "ffee58-fdd835.png"}) {
            String url = server.baseUrl().replace("api/v1/", "files/apng/" + apng);
            assertTrue(new File(AppStorage.storagePath + "/apng/" + SystemUtils.md5(url) + ".png").isFile());
        }
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.a_png_bg)).getDrawable() != null);

        activity.findViewById(R.id.txSave).performClick();
        waitUntil(() -> server.images(MOBILE) != null);
        // Body 2, part 11 and background 21 are the ids behind the three tapped items.
        assertArrayEquals(new int[]{2, 11, 21}, server.images(MOBILE));
        waitUntil(() -> activity.getString(R.string.save_image_success).equals(ShadowToast.getTextOfLatestToast()));

        // Saved with only a body chosen: the other slots (-1) keep what they held.
        openEditor();
        tap(BodyFragment.class, 0);
        activity.findViewById(R.id.txSave).performClick();
        // Waiting on slot 0 ensures the new save has landed before the array is compared.
        waitUntil(() -> server.images(MOBILE)[0] == 1);
        assertArrayEquals(new int[]{1, 11, 21}, server.images(MOBILE));
        // A locked or unknown picture is still refused.
        assertEquals("Buy the series Animal Friends to unlock this picture.",
                ApiRepository.getInstance().bindImage(3, -1, -1).blockingFirst().msg);
        assertEquals("This picture does not exist.", ApiRepository.getInstance().bindImage(-1, 99, -1).blockingFirst().msg);
    }
}
