/*
 * Robolectric tests of the dashboard. As a student it lists live classes and sends taps to payment
 * or to the live-class screen. As a host (u_type 1) it lists meetings and starts one only while a
 * network is active. Rows are compared through Screens.texts, which collects a row's shown,
 * non-empty texts in view order.
 */
package com.belratec.ignitedaspirant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belratec.ignitedaspirant.Activities.MainActivity;
import com.belratec.ignitedaspirant.initsdk.LiveclassActivity;
import com.belratec.ignitedaspirant.initsdk.ZoomMeetingStart;
import com.belratec.ignitedaspirant.payment.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Screens {

    /**
     * Opens MainActivity and waits until the dashboard list has rows.
     */
    private static RecyclerView openDashboard() throws InterruptedException {
        return openList(MainActivity.class, R.id.recyclerViewForDash);
    }

    @Test
    public void dashboardListsAStudentsLiveClasses() throws InterruptedException {
        RecyclerView rows = openDashboard();
        MainActivity main = (MainActivity) rows.getContext();
        // texts skips hidden and empty views, so the dashboard row yields these five texts and no
        // date, unlike the live-class screen's row.
        assertEquals(Arrays.asList("Cell Biology", "Biology", "10:00 AM", "11:00 AM", "Live"), texts(rows.getChildAt(0)));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv_premium).getVisibility());

        // The premium row must open payment with the same subject id as on the live-class screen.
        rows.getChildAt(1).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("11", pay.getStringExtra("subjectID"));

        main.findViewById(R.id.btn_live_classes).performClick();
        assertEquals(LiveclassActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedTokenTellsOfAnError() throws InterruptedException {
        // A refused token must reach showList's error branch; the test only waits for the toast.
        signIn("expired-token", 0);
        Robolectric.setupActivity(MainActivity.class);
        await(() -> "Some error occurred".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hostStartsAMeetingOnlyWhenOnline() throws InterruptedException {
        // u_type 1 makes MainActivity call zoom_meetings and show RetrofitAdapterStarter rows.
        signIn("host-token", 1);
        RecyclerView rows = openDashboard();
        MainActivity main = (MainActivity) rows.getContext();
        // The first text, 91234567890, is the id that later goes into the start link. 81234567890
        // and bio42 are the join number and password used on the live-class screen.
        assertEquals(Arrays.asList("91234567890", "81234567890", "bio42", "Cell Biology", "Biology", "10:00 AM", "11:00 AM", "Live"),
                texts(rows.getChildAt(0)));

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        rows.getChildAt(0).performClick();
        assertEquals("Please connect to Network", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes what it returns, so null here proves the offline tap
        // started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        rows.getChildAt(0).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZoomMeetingStart.class.getName(), start.getComponent().getClassName());
        // The title travels only as an extra; ZoomMeetingStart builds its link from liveMeetingID
        // alone.
        assertEquals("Cell Biology", start.getStringExtra("liveTitle"));

        ZoomMeetingStart zoom = Robolectric.buildActivity(ZoomMeetingStart.class, start).setup().get();
        Intent link = shadowOf(zoom).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://zoom.us/s/91234567890", link.getDataString());
    }
}
