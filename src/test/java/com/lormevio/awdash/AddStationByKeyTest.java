/*
 * End-to-end tests of adding a station by typing its API key, run under Robolectric against a
 * local WeatherApiServer started before each test. keyForm walks from the start screen through
 * Addstat and its keyboard button to Addstat_Nocam. confirm then types a key, presses OK and waits
 * until the confirmation screen is started. The tests check the confirmation texts, that OK stores
 * stations that survive a restart, and that cancel stores none. They also check that a rejected
 * key shows the API error in red and turns OK back on. Since the key check answers asynchronously,
 * waitFor polls while idling the main looper instead of asserting right after a click.
 */
package com.lormevio.awdash;

import static com.lormevio.awdash.AppDriver.BACKYARD_KEY;
import static com.lormevio.awdash.AppDriver.LAKE_HOUSE_KEY;
import static com.lormevio.awdash.AppDriver.next;
import static com.lormevio.awdash.AppDriver.text;
import static com.lormevio.awdash.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lormevio.awdash.stubs.WeatherApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AddStationByKeyTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startWeatherApi() throws Exception {
        // Started before every test so that each key check gets an answer from the server.
        WeatherApiServer.start();
    }

    @Test
    public void typedKeysAddStationsThatAreKeptAfterARestart() throws Exception {
        HelloWorld list = AppDriver.start(HelloWorld.class, new Intent(Intent.ACTION_MAIN));

        Addstat_Success success = confirm(list, BACKYARD_KEY);
        assertEquals("Backyard\nSpringfield", text(success, R.id.tv_StationName));
        assertEquals("Elevation: 123.45 ft", text(success, R.id.tv_desc_01));
        assertEquals("68.4°F", text(success, R.id.tv_temp));
        // The expected time is formatted here in the JVM's default time zone rather than written
        // out, so the assertion follows whatever zone the tests run in.
        assertEquals("STATION TIME: " + new SimpleDateFormat("HH:mm:ss yyyy/MM/dd").format(1796025600000L)
                + "\nSTATION MAC: 00:0E:C6:20:0F:1A", text(success, R.id.tv_desc_02));
        success.findViewById(R.id.bu_OK).performClick();
        // OK leads to a new start screen, and the second station is added from that screen, which
        // already holds the first.
        list = next(success, HelloWorld.class);

        success = confirm(list, LAKE_HOUSE_KEY);
        success.findViewById(R.id.bu_OK).performClick();
        list = next(success, HelloWorld.class);
        // Two rows on the returned screen show that the STATIONS extra carried both stations.
        assertEquals(2, ((ListView) list.findViewById(R.id.lv_stations)).getAdapter().getCount());

        // A fresh launch has no extras, so these rows come from storage, in the order the stations
        // were added.
        HelloWorld restarted = AppDriver.start(HelloWorld.class, new Intent(Intent.ACTION_MAIN));
        ListView lv = restarted.findViewById(R.id.lv_stations);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Backyard", ((chStation) lv.getAdapter().getItem(0)).getname());
        assertEquals("Lake House", ((chStation) lv.getAdapter().getItem(1)).getname());
        assertEquals(LAKE_HOUSE_KEY, ((chStation) lv.getAdapter().getItem(1)).getAPIKEY());
        // LOAD_PREFS keeps only the last key that passed the check, so after two additions it is
        // the second key.
        assertEquals(LAKE_HOUSE_KEY, CHUTIL.LOAD_PREFS(context));
    }

    @Test
    public void cancelSavesNothing() throws Exception {
        Addstat_Success success = confirm(AppDriver.start(HelloWorld.class, new Intent(Intent.ACTION_MAIN)), BACKYARD_KEY);
        success.findViewById(R.id.bu_cancel).performClick();
        // Cancel only finishes the confirmation screen; the stored list stays empty.
        assertTrue(success.isFinishing());
        assertTrue(CHUTIL.CH_LOAD_STATIONS(context).isEmpty());
    }

    @Test
    public void aWrongKeyIsShownInRedWithTheApiError() throws Exception {
        Addstat_Nocam form = keyForm(AppDriver.start(HelloWorld.class, new Intent(Intent.ACTION_MAIN)));
        ((EditText) form.findViewById(R.id.te_APIKEY)).setText("not-a-key");
        form.findViewById(R.id.bu_ok).performClick();
        // Right after the click, before any answer, the status reads CHECKING and OK is disabled
        // while the check is in flight.
        assertEquals("CHECKING", text(form, R.id.tv_debu));
        assertFalse(form.findViewById(R.id.bu_ok).isEnabled());

        // The status starts with ERROR only once the server has rejected the key.
        waitFor(() -> text(form, R.id.tv_debu).startsWith("ERROR"));
        assertEquals("ERROR: AUTHENTICATION FAILURE...\nPlease check the API-KEY", text(form, R.id.tv_debu));
        // A rejected key turns the field's text red, and OK comes back on so the user can try
        // again.
        assertEquals(Color.RED, ((EditText) form.findViewById(R.id.te_APIKEY)).getCurrentTextColor());
        assertTrue(form.findViewById(R.id.bu_ok).isEnabled());
        assertTrue(CHUTIL.CH_LOAD_STATIONS(context).isEmpty());
    }

    @Test
    public void enterAndDoneSendTheKeyToo() throws Exception {
        Addstat_Nocam form = keyForm(AppDriver.start(HelloWorld.class, new Intent(Intent.ACTION_MAIN)));
        EditText key = form.findViewById(R.id.te_APIKEY);
        key.setText("wrong");
        // ENTER on the key field starts the same check as OK, seen from the CHECKING status.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("CHECKING", text(form, R.id.tv_debu));
        waitFor(() -> text(form, R.id.tv_debu).startsWith("ERROR"));

        // The IME done action sends the key as well; it is tried only after the first error, so no
        // check is still running.
        key.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("CHECKING", text(form, R.id.tv_debu));
        waitFor(() -> text(form, R.id.tv_debu).startsWith("ERROR"));
    }

    /**
     * Start screen > Add station > keyboard: the key form.
     */
    private static Addstat_Nocam keyForm(HelloWorld list) {
        list.findViewById(R.id.bu_addstation).performClick();
        Addstat add = next(list, Addstat.class);
        add.findViewById(R.id.bu_keyboard).performClick();
        return next(add, Addstat_Nocam.class);
    }

    /**
     * Types the key into the key form and sends it with OK: the confirmation screen.
     */
    private static Addstat_Success confirm(HelloWorld list, String apiKey) throws Exception {
        Addstat_Nocam form = keyForm(list);
        ((EditText) form.findViewById(R.id.te_APIKEY)).setText(apiKey);
        // The length counter must read 64/64 for these keys before OK is pressed.
        assertEquals("64/64", text(form, R.id.tv_APIKEY));
        form.findViewById(R.id.bu_ok).performClick();
        // peekNextStartedActivity leaves the intent queued, so next can take it just after.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        return next(form, Addstat_Success.class);
    }
}
