package com.belratec.ignitedaspirant;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belratec.ignitedaspirant.Utils.Helpers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Runs the app's screens against the backend stand-in, signed in as a phone would be. */
public abstract class Screens {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Retrofit answers on the main thread only on Android's VM
        System.setProperty("java.vm.name", "Dalvik");
        backend = new Backend("stubs/backend/backend.json");
        System.setProperty("backend.url", backend.start());
        signIn("student-token", 0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static void signIn(String token, int uType) {
        RuntimeEnvironment.getApplication().getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE).edit()
                .putString("userToken", token).putInt("u_type", uType).commit();
    }

    /** Runs the main looper, as time passes, until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Opens the screen and waits until its list shows the backend's rows. */
    protected static RecyclerView openList(Class<? extends Activity> screen, int listId) throws InterruptedException {
        RecyclerView list = Robolectric.setupActivity(screen).findViewById(listId);
        await(() -> list.getChildCount() > 0);
        return list;
    }

    /** The texts of the shown views under root, in screen order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
