package com.lormevio.awdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens as a user would, one after the other, and waits for the answers that
 * come back from the weather API's stand-in.
 */
final class AppDriver {

    // The two accounts of stubs/devices.json.
    static final String BACKYARD_KEY = "3f2a9c1e7b5d4e608a1f2b3c4d5e6f708192a3b4c5d6e7f8091a2b3c4d5e6f70";
    static final String LAKE_HOUSE_KEY = "9b8c7d6e5f4a3b2c1d0e9f8a7b6c5d4e3f2a1b0c9d8e7f6a5b4c3d2e1f0a9b8c";

    private AppDriver() {
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, so views and listeners exist before the test
        // touches them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The screen that the given one started last, itself started from the recorded intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Reading the intent also consumes it, so the next call sees the following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The new screen is built from the recorded intent alone. The screen in from is neither
        // finished nor resumed.
        return start(screen, intent);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits at most 10 seconds before failing.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            // Idling the main looper runs callbacks that background work has posted to it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static chStation station(String name, String location, String mac, String apiKey) {
        chStation station = new chStation();
        // zeroIt runs before the setters, so it cannot overwrite the values set here.
        station.zeroIt();
        station.setname(name);
        station.setcoords_loca(location);
        station.setMAC(mac);
        station.setAPIKEY(apiKey);
        return station;
    }
}
