package com.belratec.ignitedaspirant;

import androidx.recyclerview.widget.RecyclerView;

import com.belratec.ignitedaspirant.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: runs the app in its host, Robolectric, against the backend stand-in, signed in
 * as a student (or, with -Dstart.user=host, as a host), opens the dashboard and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends Screens {

    @Test
    public void start() throws InterruptedException {
        if ("host".equals(System.getProperty("start.user"))) {
            signIn("host-token", 1);
        }
        RecyclerView list = openList(MainActivity.class, R.id.recyclerViewForDash);
        for (String text : texts(list.getRootView())) {
            System.out.println(text);
        }
    }
}
