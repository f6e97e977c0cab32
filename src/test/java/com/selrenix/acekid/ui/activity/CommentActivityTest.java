/*
 * Drives CommentActivity against the test server for one lesson's comments. It covers paging ten
 * at a time, pull-to-refresh, opening PostCommentActivity, posting a rated comment, and finding
 * that comment both in the list and in the dialog behind ll_check_all. open logs in and replaces
 * RxJava's computation scheduler with a TestScheduler. With that scheduler a throttled button
 * accepts another tap only after the test moves the clock. open then waits for the first page, and
 * resetScheduler removes the replacement after each test.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentActivityTest extends ServerTestBase {

    /** Click throttles run on the computation scheduler: the test moves its clock. */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetScheduler() {
        // RxJavaPlugins is static, so without the reset the frozen test clock would stay in place
        // for later tests.
        RxJavaPlugins.reset();
    }

    /** Started as LessonActivity starts it. */
    private CommentActivity open(int lessonId, int seriesId) throws Exception {
        // Installed before the activity is built, so click throttles created during setup already
        // run on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        logIn("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("lesson_id", lessonId).putExtra("series_id", seriesId);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // The first page is answered on another thread, and the list stays empty until it arrives.
        waitUntil(() -> activity.rv.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Scrolls the list to its end as a finger would, until it rests. */
    private static void scrollToEnd(RecyclerView rv) throws Exception {
        // Aims at the last row; reaching the end is what makes the screen fetch the next page, as
        // the count check after it shows.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // idleFor moves the looper clock so the smooth scroll's frames run, and the loop ends
            // once the scroll settles.
            return rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        });
    }

    /** The row at position, laid out. */
    private static View row(RecyclerView rv, int position) {
        // RecyclerView binds only rows near the visible range, so scrolling there first keeps
        // findViewHolderForAdapterPosition from returning null.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void commentsPageTenAtATimeAndRefreshStartsOver() throws Exception {
        CommentActivity activity = open(101, 1);
        RecyclerView rv = activity.rv;
        // score, own comment or "write one", title, 10 comments, footer
        assertEquals(10 + 4, rv.getAdapter().getItemCount());
        // Row 1 offers ll_write_comment because this user has no comment on lesson 101 yet.
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.ll_write_comment).getVisibility());

        scrollToEnd(rv);
        // The second page brings only two more comments, giving 12 comments plus the four fixed
        // rows, 16 in all.
        waitUntil(() -> rv.getAdapter().getItemCount() == 12 + 4);
        // Position 15 is the footer, which now shows its tx_hint.
        assertEquals(View.VISIBLE, row(rv, 12 + 3).findViewById(R.id.tx_hint).getVisibility());
        // Scrolling to the end again must not add another page: the count stays 16.
        scrollToEnd(rv);
        assertEquals(12 + 4, rv.getAdapter().getItemCount());

        // Refreshing drops the extra page and starts over at ten comments: 10 + 4 = 14.
        activity.onRefresh();
        waitUntil(() -> !activity.swipeLayout.isRefreshing() && rv.getAdapter().getItemCount() == 10 + 4);
        // reload makes swipeLayout visible again, and the list still holds only the first page.
        activity.reload();
        waitUntil(() -> activity.swipeLayout.getVisibility() == View.VISIBLE);
        assertEquals(10 + 4, rv.getAdapter().getItemCount());

        // Tapping the write-a-comment row opens the post screen; next fails if any other screen
        // was started.
        row(rv, 1).performClick();
        next(PostCommentActivity.class);
    }

    @Test
    public void postedCommentShowsInTheListAndInMyComments() throws Exception {
        CommentActivity activity = open(201, 2);
        // The floating button leads to PostCommentActivity as well.
        activity.fba.performClick();
        PostCommentActivity post = next(PostCommentActivity.class);
        assertEquals("0/200", post.txCommentLength.getText().toString());
        // With no rating and no text, commit only shows the empty warning.
        post.txCommit.performClick();
        assertEquals(activity.getString(R.string.empty_warning), ShadowToast.getTextOfLatestToast());

        post.ivRate4.performClick();
        post.etComment.setText("The animal sounds lesson made us laugh.");
        // The counter counts the characters typed: this sentence is 39 long.
        assertEquals("39/200", post.txCommentLength.getText().toString());
        // Moving the test clock two seconds lets the throttled commit button take another tap.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        post.txCommit.performClick();
        // The post screen finishes itself once the server accepts the comment.
        waitUntil(post::isFinishing);
        assertEquals(activity.getString(R.string.post_comment_success), ShadowToast.getTextOfLatestToast());

        activity.onRefresh();
        // After refreshing there are two comments plus the four fixed rows, and the newest comment
        // sits first, at position 3.
        waitUntil(() -> activity.rv.getAdapter().getItemCount() == 2 + 4);
        View mine = row(activity.rv, 1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_my_comment).getVisibility());
        assertEquals("The animal sounds lesson made us laugh.", ((TextView) mine.findViewById(R.id.content)).getText().toString());
        // The chosen rating of 4 is drawn with icon_rate_4.
        assertEquals(R.drawable.icon_rate_4, shadowOf(((ImageView) mine.findViewById(R.id.rate_img)).getDrawable()).getCreatedFromResId());
        assertEquals("The animal sounds lesson made us laugh.", ((TextView) row(activity.rv, 3).findViewById(R.id.content)).getText().toString());
        // Now that row 1 shows the user's own comment, tapping it starts no screen.
        mine.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // ll_check_all opens a dialog listing this user's comments, of which there is one so far.
        row(activity.rv, 1).findViewById(R.id.ll_check_all).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup list = dialog.findViewById(R.id.ll_comment);
        assertEquals(1, list.getChildCount());
        assertEquals("The animal sounds lesson made us laugh.", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
    }
}
