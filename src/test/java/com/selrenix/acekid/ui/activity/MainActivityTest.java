/*
 * Drives MainActivity under Robolectric against the test server from ServerTestBase, covering its
 * study, discovery and me tabs, the update dialog, the screens that cards and rows open, and
 * reloads after a code exchange or a rename. Server replies are posted to the main looper 50 ms
 * late, so the tests advance the looper in 20 ms frames through until and look for text by walking
 * only visible views. row scrolls a RecyclerView one position at a time until the text appears,
 * and card climbs from the found TextView to the list row or pager page that takes the click.
 * Started activities are read from the activity's shadow rather than run.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import app.net.api.ApiRepository;
import app.util.media.PreferenceHelper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTestBase {

    /**
     * Replies reach the screen a little after its first frame, as over a phone's network: the study
     * pages are laid out (and so created) in that frame.
     */
    @Before
    public void latency() {
        // Every main-thread scheduler is replaced by one that posts each task 50 ms later on the
        // main looper; the scheduler passed in is ignored.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Schedulers.from(
                task -> new Handler(Looper.getMainLooper()).postDelayed(task, 50)));
    }

    @After
    public void noLatency() {
        // RxAndroidPlugins is static, so without this reset the delay would leak into later test
        // classes.
        RxAndroidPlugins.reset();
    }

    private MainActivity open() {
        // Login must come before setupActivity, which runs the activity through resume and so
        // makes its first requests with this session.
        logIn("13800000000");
        return Robolectric.setupActivity(MainActivity.class);
    }

    static void frame() {
        // One frame is 20 ms of looper time: a reply posted at 0 ms with its 50 ms delay runs
        // during the third frame (40 to 60 ms).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Lets frames pass until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        // The looper advances one frame before each check, so waitUntil's repeated checks see
        // replies land frame by frame.
        waitUntil(() -> {
            frame();
            return condition.call();
        });
    }

    static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // The frame lets work posted by the click, such as a tab switch, run before the caller
        // asserts.
        frame();
    }

    /** The row of the list that shows text, scrolled into view. */
    static View row(RecyclerView list, String text) throws Exception {
        // Waits for the adapter to fill first; with zero items the loop below would not run and
        // the row would be reported missing.
        until(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // scrollToPosition only requests a scroll; the frame lets layout bind the row so find
            // can see it, and rows near i are bound too, so the text may turn up before its own
            // position.
            list.scrollToPosition(i);
            frame();
            if (find(list, text) != null) return card(find(list, text));
        }
        // Reached when every position has been scrolled to without the text showing.
        throw new AssertionError(text + " is not in the list");
    }

    /** The visible TextView under root showing exactly text, or null. */
    static TextView find(View root, String text) {
        // A view that is invisible or gone ends the search for its whole subtree, so text on a
        // hidden tab is never found.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match is exact after toString, so a view showing "Lily (5)" does not match "Lily".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            // Depth first in child order; the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row or pager page holding the view. */
    static View card(View view) {
        // The view must sit inside a RecyclerView or ViewPager; otherwise the climb runs past the
        // top of the view tree.
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof ViewPager)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static TextView shown(View content, String text) throws Exception {
        // Time moves on a frame at a time, so lists are laid out as replies arrive.
        until(() -> find(content, text) != null);
        // find runs again because until only reports that the condition held.
        return find(content, text);
    }

    static TextView shown(MainActivity main, String text) throws Exception {
        // Only the fragment container is searched, so the tab bar's own labels never match.
        return shown(main.findViewById(R.id.fl_fragment_group), text);
    }

    private static void assertTab(MainActivity main, int title, int text, int image, int icon) {
        // A selected tab shows three signs: the page title, the selected label colour, and the
        // icon's resource id as recorded by Robolectric's drawable shadow.
        assertEquals(main.getString(title), ((TextView) main.findViewById(R.id.tx_fragment_title)).getText().toString());
        assertEquals(main.getResources().getColor(R.color.color_tx_main_tab_selected),
                ((TextView) main.findViewById(text)).getCurrentTextColor());
        assertEquals(icon, shadowOf(((ImageView) main.findViewById(image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tabsShowTheirDataAndBackTwiceExits() throws Exception {
        MainActivity main = open();
        // Study is the tab shown at start.
        assertTab(main, R.string.text_study_tab, R.id.tab_tx_study, R.id.tab_iv_study, R.drawable.icon_study_selected);
        // The study page needs the child's name, the series heading and a lesson card to appear,
        // each waited for in turn.
        shown(main, "Lily");
        shown(main, main.getString(R.string.mine_series));
        shown(main, "Hello!");

        tap(main, R.id.tab_ll_discovery);
        assertTab(main, R.string.text_discovery_tab, R.id.tab_tx_discovery, R.id.tab_iv_discovery, R.drawable.icon_discovery_selected);
        // The study label returns to the unselected colour once discovery is chosen.
        assertEquals(main.getResources().getColor(R.color.color_tx_main_tab_unselected),
                ((TextView) main.findViewById(R.id.tab_tx_study)).getCurrentTextColor());
        shown(main, "Featured");
        shown(main, "Speaking");
        // The study tab is hidden now.
        assertNull(find(main.findViewById(R.id.fl_fragment_group), main.getString(R.string.mine_series)));

        // Tapping the shown tab changes nothing.
        tap(main, R.id.tab_ll_discovery);
        assertTab(main, R.string.text_discovery_tab, R.id.tab_tx_discovery, R.id.tab_iv_discovery, R.drawable.icon_discovery_selected);

        tap(main, R.id.tab_ll_me);
        assertTab(main, R.string.text_mine_tab, R.id.tab_tx_me, R.id.tab_iv_me, R.drawable.icon_mine_selected);
        // Discovery's content is hidden after the switch, so find skips it.
        assertNull(find(main.findViewById(R.id.fl_fragment_group), "Featured"));
        shown(main, "Lily");

        // The first back press only warns with a toast and keeps the activity; the second one
        // finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.click_twice_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateDialogOpensTheAddressThroughAChooserOrCloses() throws Exception {
        // The server's version reply is set to (2, 1) so the update dialog appears; the finally
        // block restores (1, 1) for the other tests.
        server.setVersion(2, 1);
        try {
            // A browser activity with an http VIEW filter is registered so that an http VIEW
            // intent resolves, as the assertNotNull confirms.
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/"));
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addDataScheme("http");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
            assertNotNull(browse.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));

            MainActivity main = open();
            // The dialog appears only after the version reply arrives, so frames must pass first.
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("A new version of AceKid is available.",
                    ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
            dialog.findViewById(R.id.update).performClick();
            // The address is wrapped in a chooser; its EXTRA_INTENT holds the actual VIEW intent.
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, target.getAction());
            // The page address is the API base with its api/v1/ part removed, followed by
            // pages/update.html.
            assertEquals(server.baseUrl().replace("api/v1/", "") + "pages/update.html", target.getDataString());

            // Cancel closes the dialog.
            dialog.findViewById(R.id.cancel).performClick();
            assertFalse(dialog.isShowing());
        } finally {
            server.setVersion(1, 1);
        }
    }

    @Test
    public void discoveryCardAndMoreOpenTheirScreens() throws Exception {
        MainActivity main = open();
        tap(main, R.id.tab_ll_discovery);
        shown(main, "Speaking");
        RecyclerView grid = main.findViewById(R.id.recycler_view_disc);
        // A card of the featured pager or of the grid opens the series page; an "expect" card only tells.
        card(find(((View) grid.getParent()).findViewById(R.id.view_pager), "Hello English")).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // series_id 1 comes from the featured card; 0 is the fallback when the extra is absent.
        assertEquals(1, detail.getIntExtra("series_id", 0));
        row(grid, "Animal Friends").performClick();
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("series_id", 0));
        Thread.sleep(1100); // the grid takes one tap a second
        row(grid, "Numbers Fun").performClick();
        assertEquals(main.getString(R.string.series_expect_remind), ShadowToast.getTextOfLatestToast());
        // The expect card starts nothing, so the queue of started activities is empty.
        assertNull(shadowOf(main).getNextStartedActivity());

        // After a refresh, one tap on the featured "more" still opens one screen.
        tap(main, R.id.tab_ll_me);
        tap(main, R.id.tab_ll_discovery);
        shown(main, "Featured");
        main.findViewById(R.id.tx_get_more).performClick();
        // next takes the started ShowMoreSeriesActivity; the null check after it shows the single
        // tap queued no second screen.
        ShowMoreSeriesActivity more = next(ShowMoreSeriesActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());
        // group_id 1 is the featured group, whose title the new screen loads.
        assertEquals(1, more.getIntent().getIntExtra("group_id", 0));
        TextView title = more.findViewById(R.id.tx_toolbar_title);
        until(() -> "Featured".equals(title.getText().toString()));
        row(more.findViewById(R.id.rv), "Bedtime Stories").performClick();
        detail = shadowOf(more).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("series_id", 0));
    }

    @Test
    public void mineIsEmptyUntilACodeIsExchangedThenItsCardOpensItsLessonsAndBoughtListsIt() throws Exception {
        MainActivity main = open();
        shown(main, "Hello!");
        // With nothing owned yet, the study tab's inner tab bar opens on its second tab.
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        assertNull(find(main.findViewById(R.id.fl_fragment_group), "Animal Friends"));

        // Exchanged as ExchangeActivity does it; the study tab reloads when shown again.
        assertEquals(0, ApiRepository.getInstance().activateAgentSeries("AK2024ANIMAL01").blockingFirst().code);
        tap(main, R.id.tab_ll_me);
        tap(main, R.id.tab_ll_study);
        // card climbs from the title to the row, which takes the click.
        card(shown(main, "Animal Friends")).performClick();
        Intent lesson = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(2, lesson.getIntExtra("series_id", 0));
        // is_buy names the list the card came from: "mine" here, "experience" from the experience
        // list.
        assertEquals("mine", lesson.getStringExtra("is_buy"));

        tap(main, R.id.tab_ll_me);
        tap(main, R.id.rl_bought);
        BoughtActivity bought = next(BoughtActivity.class);
        // The bought row for the series also carries its description.
        assertNotNull(find(row(bought.findViewById(R.id.rv), "Animal Friends"), "Animals, sounds and habitats"));
    }

    @Test
    public void meRowsOpenTheirScreens() throws Exception {
        MainActivity main = open();
        tap(main, R.id.tab_ll_me);
        shown(main, "Lily");
        // screens[i] is the activity rows[i] must start, so both arrays must keep the same length
        // and order.
        Class<?>[] screens = {DiscountActivity.class, SettingActivity.class, ConnectActivity.class};
        int[] rows = {R.id.rl_discount, R.id.rl_setting, R.id.rl_connect};
        for (int i = 0; i < rows.length; i++) {
            tap(main, rows[i]);
            // getNextStartedActivity also removes the intent, so each pass sees only the start
            // caused by its own tap.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        tap(main, R.id.rl_exchange);
        next(ExchangeActivity.class);
        tap(main, R.id.rl_bought);
        next(BoughtActivity.class);
    }

    @Test
    public void aNameChangedInSettingsReloadsStudyAndMeOnReturn() throws Exception {
        logIn("13800000000");
        // The controller is kept so the test can walk the lifecycle later; setup runs the activity
        // through resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shown(main, "Lily");
        tap(main, R.id.tab_ll_me);
        shown(main, "Lily");

        // Settings renames the child on the server and raises the flags, then the user comes back.
        controller.pause().stop();
        ApiRepository.getInstance().alterNickname("Rose").blockingFirst();
        try {
            PreferenceHelper.getInstance().putBoolean("user_name_need_refresh_1", true);
            PreferenceHelper.getInstance().putBoolean("user_name_need_refresh_2", true);
            controller.restart().resume();
            // The me tab, still in front, shows the new name after the return.
            shown(main, "Rose");
            // Study took its flag on the same return.
            assertFalse(PreferenceHelper.getInstance().getBoolean("user_name_need_refresh_1", true));
            assertFalse(PreferenceHelper.getInstance().getBoolean("user_name_need_refresh_2", true));
            tap(main, R.id.tab_ll_study);
            shown(main, "Rose");
        } finally {
            // Puts the server's name back so later tests that expect Lily still pass.
            ApiRepository.getInstance().alterNickname("Lily").blockingFirst();
        }
    }

    @Test
    public void whoOwnsNothingLandsOnExperienceWhoseCardsCarryTheirTeacher() throws Exception {
        // A second account, one that owns no series.
        logIn("13800000001");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The experience list is the RecyclerView holding the "Hello!" card; row then scrolls it
        // to the farm card.
        View farm = row((RecyclerView) card(shown(main, "Hello!")).getParent(), "On the farm");
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        farm.performClick();
        Intent lesson = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(2, lesson.getIntExtra("series_id", 0));
        // The card passes its teacher_id along with the series and is_buy.
        assertEquals(2, lesson.getIntExtra("teacher_id", 0));
        assertEquals("experience", lesson.getStringExtra("is_buy"));
    }
}
