package com.belratec.ignitedaspirant;

import androidx.recyclerview.widget.RecyclerView;

import com.belratec.ignitedaspirant.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerViewForDash);
        await(() -> list.getChildCount() > 0);
        for (String text : texts(main.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
