/*
 * Robolectric tests of the live-class screen, run against the test backend that Screens starts
 * before each test and signed in as a student. Each test opens LiveclassActivity and runs the main
 * looper until the backend's reply has been handled. It then checks the rows, the toasts, whether
 * the screen finishes and which activity a tap starts. Rows 0 and 1 are taken as a free class and
 * a premium class, in that order, so the tests depend on the order in which the backend returns
 * them.
 */
package com.belratec.ignitedaspirant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belratec.ignitedaspirant.Utils.Helpers;
import com.belratec.ignitedaspirant.initsdk.LiveclassActivity;
import com.belratec.ignitedaspirant.initsdk.ZoomActivity;
import com.belratec.ignitedaspirant.payment.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveclassActivityTest extends Screens {

    /**
     * Opens LiveclassActivity and waits until its list has rows.
     */
    private static RecyclerView openList() throws InterruptedException {
        return openList(LiveclassActivity.class, R.id.recyclerViewForLiveclasses);
    }

    /**
     * Reads a row's text by view id; it fails with a cast error if the id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheLiveClassesAndGoesBack() throws InterruptedException {
        RecyclerView list = openList();
        View free = list.getChildAt(0), premium = list.getChildAt(1);
        assertEquals("Cell Biology", text(free, R.id.liveTitle));
        assertEquals("Biology", text(free, R.id.liveSubject));
        assertEquals("10:00 AM", text(free, R.id.liveFrom));
        assertEquals("11:00 AM", text(free, R.id.liveTo));
        assertEquals("Live", text(free, R.id.liveStatus));
        assertEquals("2026-12-18", text(free, R.id.liveDate));
        assertEquals(View.GONE, free.findViewById(R.id.iv_premium).getVisibility());
        assertEquals(View.VISIBLE, premium.findViewById(R.id.iv_premium).getVisibility());
        // Opening the list marks new live classes as seen, so "new_live" must read "new_live_no"
        // afterwards.
        assertEquals("new_live_no", RuntimeEnvironment.getApplication()
                .getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE).getString("new_live", ""));

        LiveclassActivity activity = (LiveclassActivity) list.getContext();
        assertEquals("Live Classes", ((TextView) activity.findViewById(R.id.LiveclassTitle)).getText().toString());
        // The back control is reached as the first child of the layout's top view inside the
        // content frame, so reordering that layout breaks this step.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noLiveClassesClosesTheScreen() throws InterruptedException {
        // This token is expected to get no live classes, so the screen must toast and finish.
        signIn("new-student-token", 0);
        LiveclassActivity activity = Robolectric.setupActivity(LiveclassActivity.class);
        // The reply is handled on the main looper, so await idles it until finishing is seen.
        await(activity::isFinishing);
        assertEquals("No live classes now..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableBackendTellsOfAnError() throws InterruptedException {
        // Stopping the server before the screen opens makes the call fail at connection, which
        // takes the failure path.
        backend.stop();
        LiveclassActivity activity = Robolectric.setupActivity(LiveclassActivity.class);
        await(() -> "Some error occurred".equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar must be hidden on failure too, not only when rows arrive.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void refusedTokenTellsOfAnErrorAndStays() throws InterruptedException {
        // A token the backend refuses must give the error toast. Unlike an empty list, it must
        // leave the screen open.
        signIn("expired-token", 0);
        LiveclassActivity activity = Robolectric.setupActivity(LiveclassActivity.class);
        // The test waits for the bar to hide rather than for the toast, so the toast it checks is
        // the one from this reply.
        await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Some error occurred", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingAFreeClassJoinsItsZoomMeeting() throws InterruptedException {
        // Row 0 is free, so a tap goes straight to ZoomActivity instead of to payment.
        openList().getChildAt(0).performClick();
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), join.getComponent().getClassName());

        // Feeding the captured intent to ZoomActivity checks the join link it builds from the
        // meeting number and the URL-encoded password extras. It also checks that the activity
        // finishes after handing the link off.
        ZoomActivity zoom = Robolectric.buildActivity(ZoomActivity.class, join).setup().get();
        Intent link = shadowOf(zoom).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://zoom.us/j/81234567890?pwd=bio42", link.getDataString());
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void tappingAPremiumClassOpensItsPlans() throws InterruptedException {
        // Row 1 is premium, so a tap opens payment and passes its subject id, 11, as the
        // "subjectID" extra.
        openList().getChildAt(1).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("11", pay.getStringExtra("subjectID"));
    }
}
