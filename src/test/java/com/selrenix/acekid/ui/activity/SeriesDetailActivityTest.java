/*
 * Robolectric tests for the series detail screen: its header, detail and comment tabs, video
 * preview, and both payment paths. open routes RxJava's computation scheduler to a TestScheduler
 * before building the screen, so click throttles expire only when a test advances that clock.
 * Comment paging is driven by scrolling the comment fragment's RecyclerView. Purchases go through
 * the bottom pay sheet; the outcome is read from an alert dialog and checked against the server's
 * ownership record. After each test the hooks are reset.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;
import com.selrenix.acekid.ui.fragment.SeriesCommentFragment;
import com.selrenix.acekid.wxapi.WXPayEntryActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.net.api.ApiRepository;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeriesDetailActivityTest extends ServerTestBase {

    /** Click throttles run on the computation scheduler: the test moves its clock. */
    private final TestScheduler clock = new TestScheduler();

    /**
     * Without this, a paid answer or a listener holding a finished activity would carry over into
     * the next test.
     */
    @After
    public void resetHooks() {
        PayTask.answerPaid(false);
        WXPayEntryActivity.setWXListener(null);
        RxJavaPlugins.reset();
    }

    private SeriesDetailActivity open(int seriesId) throws Exception {
        // Installed before the activity is built, so throttles set up during creation already run
        // on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        logIn("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity.class).putExtra("series_id", seriesId);
        SeriesDetailActivity activity = Robolectric.buildActivity(SeriesDetailActivity.class, intent).setup().get();
        waitUntil(() -> activity.txTitle.getText().length() > 0);
        return activity;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Runs main-looper work due within the next 100 ms, such as posted scroll and layout
     * callbacks.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The list exists only once the comment tab's fragment has been created; if it has not, the
     * test fails here instead of failing later on a null.
     */
    private static RecyclerView commentList(SeriesDetailActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SeriesCommentFragment) return fragment.getView().findViewById(R.id.normal_view);
        }
        throw new AssertionError("no comment tab");
    }

    @Test
    public void detailScreenShowsTheSeriesTabsAndPreview() throws Exception {
        logIn("13800000000");
        // Owned through an exchange code, as ExchangeActivity redeems it: one more sale, the buyer shows, no buying.
        ApiRepository.getInstance().activateAgentSeries("AK2024HELLO01").blockingFirst();
        SeriesDetailActivity activity = open(1);
        assertEquals("Hello English", text(activity.txTitle));
        assertEquals("First steps in spoken English", text(activity.txSubtitle));
        assertEquals("99.00", text(activity.txPrice));
        assertEquals("199.00", text(activity.txOldPrice));
        // The old price is checked for strike-through by its paint flag, which the text alone does
        // not show.
        assertTrue((activity.txOldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("129人", text(activity.txSell));
        assertEquals("365天", text(activity.txDuration));
        assertEquals("4.7", text(activity.txRate));
        assertEquals(1, activity.ll1.getChildCount());
        assertEquals(2, activity.rvTeacherIntro.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.have_buy), text(activity.txBuy));
        assertFalse(activity.txBuy.isEnabled());

        assertEquals(activity.getString(R.string.detail), activity.tabLayout.getTabAt(0).getText().toString());
        // The tab shows the comment total, 12, which matches the 10 + 2 rows paged in below.
        assertEquals(activity.getString(R.string.comment) + "(12)", activity.tabLayout.getTabAt(1).getText().toString());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.ll_long_pic)).getChildCount());

        // Comment tab: page 1, then page 2 once scrolled to the end; showing it again starts over.
        activity.viewPager.setCurrentItem(1);
        RecyclerView rv = commentList(activity);
        // Counts keep the + 3 written out: the list holds three rows besides the comments, so a
        // first page of 10 comments gives 13.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10 + 3);
        // Position 12 is the last of the 13 rows; reaching it loads page 2 with the remaining 2
        // comments.
        rv.scrollToPosition(12);
        settle();
        waitUntil(() -> rv.getAdapter().getItemCount() == 12 + 3);
        activity.viewPager.setCurrentItem(0);
        activity.viewPager.setCurrentItem(1);
        View loading = ((View) rv.getParent()).findViewById(R.id.rl_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitUntil(() -> loading.getVisibility() != View.VISIBLE);
        settle();
        // At most 15 rows after the reload means the fresh first page was not appended on top of
        // the 15 already shown.
        assertTrue(rv.getAdapter().getItemCount() <= 12 + 3);

        // Preview: play hides the poster and shows pause; full screen, and back leaves full screen
        // before it leaves the screen.
        ImageView start = activity.detailPlayer.findViewById(R.id.start);
        start.performClick();
        assertTrue(activity.isPlay);
        assertEquals(View.INVISIBLE, activity.detailPlayer.findViewById(R.id.thumb).getVisibility());
        assertEquals(R.drawable.icon_video_pause, shadowOf(start.getDrawable()).getCreatedFromResId());
        View content = activity.findViewById(android.R.id.content);
        activity.detailPlayer.getFullscreenButton().performClick();
        assertNotNull(content.findViewWithTag(GSYVideoManager.FULLSCREEN_TAG));
        activity.onBackPressed();
        assertNull(content.findViewWithTag(GSYVideoManager.FULLSCREEN_TAG));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFlingToTheEndOfTheCommentsLoadsOneMorePage() throws Exception {
        logIn("13800000000");
        // Adds 21 comments to series 4 through the API, which is more than two pages of 10.
        for (int i = 1; i <= 21; i++) {
            ApiRepository.getInstance().addSeriesComment("Comment " + i, 4, 401, 5).blockingFirst();
        }
        SeriesDetailActivity activity = open(4);
        activity.viewPager.setCurrentItem(1);
        RecyclerView rv = commentList(activity);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10 + 3);
        rv.smoothScrollToPosition(12);
        // Each poll advances the looper so the smooth scroll keeps moving, and the wait ends only
        // when scrolling is idle and a second page has arrived.
        waitUntil(() -> {
            settle();
            return rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && rv.getAdapter().getItemCount() > 10 + 3;
        });
        settle();
        // Exactly 23 rows: the end was reached once, so one more page of 10 loaded and not a
        // third.
        assertEquals(20 + 3, rv.getAdapter().getItemCount());
    }

    private BottomSheetDialog openSheet(SeriesDetailActivity activity) throws Exception {
        // Moves the clock 5 s ahead so that any throttle left by an earlier buy click has expired
        // and this click goes through.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        activity.txBuy.performClick();
        // The wait asks for a showing BottomSheetDialog, because a pay-result alert from an
        // earlier purchase can also be the latest dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    private static String waitForPayResult() throws Exception {
        // The pay outcome shows as a support AlertDialog, and its message view holds the success
        // or failure text.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return text(dialog.findViewById(android.R.id.message));
    }

    @Test
    public void buyingUnpaidShowsTheFailureAndLeavesTheSeriesUnbought() throws Exception {
        SeriesDetailActivity activity = open(3);
        assertEquals(activity.getString(R.string.buy), text(activity.txBuy));
        BottomSheetDialog sheet = openSheet(activity);
        assertEquals("29.90", text(sheet.findViewById(R.id.tx_bottom_price)));
        assertEquals("Bedtime Stories", text(sheet.findViewById(R.id.tx_bottom_title)));
        // PayTask's paid answer is false here, as set after each test, so this Alipay payment
        // fails; picking a method closes the sheet.
        sheet.findViewById(R.id.ll_pay_ali).performClick();
        assertFalse(sheet.isShowing());

        assertEquals(activity.getString(R.string.pay_failed), waitForPayResult());
        // The server's ownership record must show no purchase of series 3 after the failure.
        assertFalse(server.owns("13800000000", 3));
        assertEquals(activity.getString(R.string.buy), text(activity.txBuy));
        assertTrue(activity.txBuy.isEnabled());
    }

    @Test
    public void buyingPaidByTheTestMarksTheSeriesBought() throws Exception {
        SeriesDetailActivity activity = open(2);
        BottomSheetDialog sheet = openSheet(activity);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_pay_ali).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_pay_wx).getVisibility());
        // No WeChat app on this phone.
        sheet.findViewById(R.id.ll_pay_wx).performClick();
        assertEquals(activity.getString(R.string.pls_install_wx), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        // A later opening shows the same sheet with its rows.
        assertTrue(sheet == openSheet(activity));
        // The reused sheet still shows its Alipay row and the series 2 price of 149.00.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_pay_ali).getVisibility());
        assertEquals("149.00", text(sheet.findViewById(R.id.tx_bottom_price)));
        PayTask.answerPaid(true);
        sheet.findViewById(R.id.ll_pay_ali).performClick();

        assertEquals(activity.getString(R.string.pay_success), waitForPayResult());
        // Ownership is polled rather than asserted at once, because it may reach the server after
        // the success dialog.
        waitUntil(() -> server.owns("13800000000", 2));
        assertEquals(activity.getString(R.string.have_buy), text(activity.txBuy));
        assertFalse(activity.txBuy.isEnabled());
    }

    @Test
    public void weChatPayResultReachesTheScreenThroughTheEntryActivity() throws Exception {
        SeriesDetailActivity activity = open(3);
        // Registered as getWxOrderInfoSuccess does once WeChat has the order (no WeChat app here).
        WXPayEntryActivity.setWXListener(new WxPayResultCallback(activity));
        // A user-cancel PayResp is written into a Bundle, which the entry activity reads back from
        // the intent extras.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // What WeChat sends back to the app's entry activity.
        String content = "weixin://sendresp";
        // The checksum extra is computed from the same content, SDK version and package given in
        // the other extras, and the command type marks the bundle as a pay response.
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent intent = new Intent(activity, WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        // The entry activity handles the response during setup and then finishes. The cancel
        // reaches the WxPayResultCallback registered above, which shows the failure on the detail
        // screen.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals(activity.getString(R.string.pay_failed), waitForPayResult());
        // A cancelled WeChat payment leaves series 3 unowned and the buy button unchanged.
        assertFalse(server.owns("13800000000", 3));
        assertEquals(activity.getString(R.string.buy), text(activity.txBuy));
    }
}
