/*
 * Tests Station_Info under Robolectric. Each test starts from two stations saved in @Before:
 * Backyard, with a known API key, one warning and round readings, and Lake House. One open helper
 * taps the first row of a real start screen; the other builds the intent from the saved list and a
 * position. The tests cover the shown fields, the extra-info panel and the text each unit radio
 * writes into te_extrea. They also cover keeping a new unit on back, the delete dialog, the QR
 * image and the share chooser. A changed unit is expected both in storage and in the list returned
 * to the start screen.
 */
package com.lormevio.awdash;

import static com.lormevio.awdash.AppDriver.BACKYARD_KEY;
import static com.lormevio.awdash.AppDriver.text;
import static com.lormevio.awdash.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StationInfoTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ArrayList<chStation> saved = new ArrayList<>();

    @Before
    public void saveStations() {
        chStation backyard = AppDriver.station("Backyard", "Springfield", "00:0E:C6:20:0F:1A", BACKYARD_KEY);
        // One warning line, so the errors field should show the fixed heading followed by exactly
        // this line.
        backyard.setERROR("[W] Missing <uv>\n");
        // Round readings keep the converted figures easy to check: 68 °F is 20 °C, 29.92 inHg is
        // 1013.21 hPa, 1 in of rain is 25 mm and 100 ft is 30.48 m.
        backyard.settempf(68);
        backyard.setbaromrelin(29.92);
        backyard.setmaxdailygust(10);
        backyard.setsolarradiation(100);
        backyard.setcoords_elevation(100);
        backyard.settotalrainin(1);
        saved.add(backyard);
        saved.add(AppDriver.station("Lake House", "Lakeside", "00:0E:C6:31:7C:2B", "KEY-2"));
        CHUTIL.CH_SAVE_STATIONS(context, saved);
    }

    @Test
    public void aNewUnitIsKeptAndReturnedToTheList() {
        HelloWorld list = AppDriver.start(HelloWorld.class, new Intent(Intent.ACTION_MAIN));
        // Opened by tapping the list, so the result can later be handed back to this same start
        // screen.
        Station_Info info = open(list);
        assertEquals("Backyard", text(info, R.id.tv_name));
        assertEquals("Springfield", text(info, R.id.tv_location));
        assertEquals("00:0E:C6:20:0F:1A", text(info, R.id.tv_MAC));
        // The key field shows a label line, then the full key.
        assertEquals("APIKEY: \n" + BACKYARD_KEY, text(info, R.id.te_APIKEY));
        assertEquals("[G]URU MEDITATION \n[W] Missing <uv>\n", text(info, R.id.te_errors));
        assertTrue(((RadioButton) info.findViewById(R.id.radio_F)).isChecked());

        View panel = info.findViewById(R.id.view_extrainfo);
        // The extra-info panel starts hidden, and its button makes it visible.
        assertEquals(View.GONE, panel.getVisibility());
        info.findViewById(R.id.bu_extrainfo).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        info.findViewById(R.id.radio_C).performClick();
        // 68 °F converted: (68 - 32) * 5 / 9 = 20, shown with two decimals.
        assertTrue(text(info, R.id.te_extrea).contains("Temperature:        20.00 °C"));
        info.findViewById(R.id.imbBack).performClick();
        assertTrue(info.isFinishing());
        // Robolectric does not deliver results by itself, so the recorded launch intent and
        // Station_Info's result code and data are passed to the list by hand.
        Intent opened = shadowOf(list).getNextStartedActivity();
        shadowOf(list).receiveResult(opened, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());

        ListView lv = list.findViewById(R.id.lv_stations);
        assertEquals(2, lv.getAdapter().getCount());
        // The new unit reaches both the returned list and storage, and reopening the station shows
        // C checked.
        assertEquals(1, ((chStation) lv.getAdapter().getItem(0)).getTEMPERATURE_UNIT());
        assertEquals(1, CHUTIL.CH_LOAD_STATIONS(context).get(0).getTEMPERATURE_UNIT());
        assertTrue(((RadioButton) open(list).findViewById(R.id.radio_C)).isChecked());
    }

    @Test
    public void theBackKeyAlsoKeepsANewUnit() {
        Station_Info info = open(0);
        info.findViewById(R.id.radio_C).performClick();
        // A full BACK press, down then up, finishes the screen with RESULT_OK, so a unit chosen
        // before leaving this way is kept too.
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals(1, CHUTIL.CH_LOAD_STATIONS(context).get(0).getTEMPERATURE_UNIT());
    }

    @Test
    public void eachUnitRadioRewritesTheExtras() {
        Station_Info info = open(0);
        // Each pair clicks the radio whose id name is c[0] and expects c[1] in the extras. For
        // example, 10 mph is 16.09 km/h, shown as 16, and 4.47 m/s, shown as 4; the whole-number
        // units drop the decimals.
        String[][] cases = {
                {"radio_F", "Temperature:        68.00 °F"}, {"radio_C", "Temperature:        20.00 °C"},
                {"inHg", "Pressure:           29.92 inHG"}, {"mmHg", "Pressure:           759.97 mmHG"},
                {"hPa", "Pressure:           1013.21 hPA"},
                {"radio_mph", "Today's Wind peak:  10.00 MPH"}, {"radio_kmhr", "Today's Wind peak:  16 km/h"},
                {"radio_msec", "Today's Wind peak:  4 m/s"},
                {"inhr", "Total main_rain:         1.00 in"}, {"mmhr", "Total main_rain:         25 mm"},
                {"Wm2", "Solar Radiation:    100.00 / 1065 W/m^2"}, {"lux", "Solar Radiation:    12670 / 136000 lux"},
                {"imperial", "Elevation:          100.00 feet"}, {"metric", "Elevation:          30.48 m"},
        };
        for (String[] c : cases) {
            // Ids are looked up by name with getIdentifier, so the table can list radios by their
            // resource names.
            info.findViewById(info.getResources().getIdentifier(c[0], "id", info.getPackageName())).performClick();
            assertTrue(c[0] + ": " + text(info, R.id.te_extrea), text(info, R.id.te_extrea).contains(c[1]));
        }
    }

    @Test
    public void deleteAsksFirst() {
        Station_Info info = open(0);
        // Cancel in the delete dialog closes it, keeps both stations and starts no screen.
        info.findViewById(R.id.bu_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.bu_CANCEL).performClick();
        assertFalse(ask.isShowing());
        assertEquals(2, CHUTIL.CH_LOAD_STATIONS(context).size());
        assertEquals(null, shadowOf(info).getNextStartedActivity());

        info.findViewById(R.id.bu_delete).performClick();
        // OK removes the first station from storage and opens a new start screen holding the
        // shorter list.
        ShadowDialog.getLatestDialog().findViewById(R.id.bu_OK).performClick();
        assertEquals(1, CHUTIL.CH_LOAD_STATIONS(context).size());
        assertEquals("Lake House", CHUTIL.CH_LOAD_STATIONS(context).get(0).getname());
        HelloWorld list = AppDriver.next(info, HelloWorld.class);
        ListView lv = list.findViewById(R.id.lv_stations);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Lake House", ((chStation) lv.getAdapter().getItem(0)).getname());
    }

    @Test
    public void theQrCodeReadsBackAsTheApiKey() throws Exception {
        Station_Info info = open(0);
        ImageView qr = info.findViewById(R.id.img_result_qr);
        // The QR image appears only after some time, so the test waits for the drawable before
        // reading it.
        waitFor(() -> qr.getDrawable() != null);
        Bitmap bmp = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        // The bitmap's pixels are decoded with ZXing's QRCodeReader, and the text must equal the
        // API key exactly.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels)));
        assertEquals(BACKYARD_KEY, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void shareSendsTheKeyAsText() {
        Station_Info info = open(0);
        info.findViewById(R.id.bu_share).performClick();
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in a chooser, so it is read from EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text begins with the key and a blank line and ends with a line naming the
        // station.
        assertTrue(shared.startsWith(BACKYARD_KEY + "\n\n"));
        assertTrue(shared.endsWith("\nBackyard's APIKEY"));
    }

    /**
     * Taps the first station on the list: its screen.
     */
    private static Station_Info open(HelloWorld list) {
        ListView lv = list.findViewById(R.id.lv_stations);
        shadowOf(lv).performItemClick(0);
        // peek leaves the launch intent queued, so a later test step can still take it to hand
        // back the result.
        Intent intent = shadowOf(list).peekNextStartedActivity();
        return AppDriver.start(Station_Info.class, intent);
    }

    /**
     * Opens a station without a start screen; the intent carries the saved list and position in
     * the same extras HelloWorld puts in.
     */
    private Station_Info open(int position) {
        Intent intent = new Intent(context, Station_Info.class);
        intent.putExtra("STATIONS", CH_Ambient_Weather.PRS_STATIONS_2_JSON(saved));
        intent.putExtra("POSITION", position);
        return AppDriver.start(Station_Info.class, intent);
    }
}
