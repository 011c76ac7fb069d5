/*
 * Robolectric tests for the About screen, reached from the start screen's about button. One test
 * taps each link button in turn and checks that it fires an ACTION_VIEW intent for its expected
 * page. It then checks that the back image button finishes the screen. The other test fills
 * storage with a station, an API key and named settings, presses the clear button, and checks that
 * a freshly started list, LOAD_PREFS and CH_LOAD_PREFS all read back at their empty defaults.
 */
package com.lormevio.awdash;

import static com.lormevio.awdash.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Launches the start screen as the launcher would and follows the About intent it records, so
     * About runs with the extras the app really sends.
     */
    private About openAbout() {
        HelloWorld list = AppDriver.start(HelloWorld.class, new Intent(Intent.ACTION_MAIN));
        list.findViewById(R.id.bu_about).performClick();
        return next(list, About.class);
    }

    @Test
    public void eachLinkOpensItsPageAndBackCloses() {
        About about = openAbout();
        // buttons and pages are parallel arrays: the button at index i must open pages[i], and two
        // buttons expect the same freemium string.
        int[] buttons = {R.id.bu_address, R.id.bu_privacy, R.id.blog, R.id.tele, R.id.disc, R.id.noad,
                R.id.cash, R.id.bmac, R.id.bu_freemium};
        String[] pages = {context.getString(R.string.AWDASH_website), context.getString(R.string.AW_URL_privacy),
                "http://dashboard-maker.example", "https://t.me/example_channel", "https://discord.gg/example-invite",
                context.getString(R.string.AW_URL_freemium), context.getString(R.string.AW_URL_cashapp),
                context.getString(R.string.AWDASH_URL_buymeacoffe), context.getString(R.string.AW_URL_freemium)};
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass reads the
            // one started by its own click.
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }

        about.findViewById(R.id.imbBack).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void clearWipesTheStoredStationsKeyAndSettings() {
        ArrayList<chStation> stations = new ArrayList<>();
        stations.add(AppDriver.station("Backyard", "Springfield", "00:0E", "KEY"));
        CHUTIL.CH_SAVE_STATIONS(context, stations);
        CHUTIL.SAVE_PREFS(context, "KEY");
        CH_SETTINGS settings = new CH_SETTINGS();
        settings.setNAME("Backyard");
        CHUTIL.CH_SAVE_PREFS(context, settings);

        openAbout().findViewById(R.id.bu_CH).performClick();

        // Clearing is checked through the defaults: the stored list parses from "[]" to no rows,
        // LOAD_PREFS gives "" and a missing CH_NAME reads back as null.
        HelloWorld restarted = AppDriver.start(HelloWorld.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(0, ((ListView) restarted.findViewById(R.id.lv_stations)).getAdapter().getCount());
        assertEquals("", CHUTIL.LOAD_PREFS(context));
        assertNull(CHUTIL.CH_LOAD_PREFS(context).getNAME());
    }
}
