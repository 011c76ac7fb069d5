/*
 * Tests the start screen's list under Robolectric. Stations saved through CHUTIL should appear as
 * rows showing name, location, MAC and a coloured status dot. A tapped row should open
 * Station_Info with the whole list and the row's position. An empty store should give an empty
 * adapter.
 */
package com.lormevio.awdash;

import static com.lormevio.awdash.AppDriver.station;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HelloWorldTest {

    @Test
    public void listsTheSavedStationsAndOpensTheTappedOne() {
        long now = System.currentTimeMillis();
        chStation fresh = station("Backyard", "Springfield", "00:0E:C6:20:0F:1A", "KEY-1");
        fresh.setLASTUPDATE(now);
        // Against a LASTUPDATE of now, one reading is 14 minutes old and the other 16, so the rows
        // fall on either side of the age at which the dot turns from green to red.
        fresh.setdateutc(now - 14 * 60 * 1000);
        chStation stale = station("Lake House", "Lakeside", "00:0E:C6:31:7C:2B", "KEY-2");
        stale.setLASTUPDATE(now);
        stale.setdateutc(now - 16 * 60 * 1000);
        ArrayList<chStation> saved = new ArrayList<>();
        saved.add(fresh);
        saved.add(stale);
        CHUTIL.CH_SAVE_STATIONS(RuntimeEnvironment.getApplication(), saved);

        // Started with no extras, so the rows come from storage.
        HelloWorld list = AppDriver.start(HelloWorld.class, new Intent(Intent.ACTION_MAIN));
        ListView lv = list.findViewById(R.id.lv_stations);
        assertEquals(2, lv.getAdapter().getCount());
        assertRow(lv, 0, "Backyard", "Springfield", "00:0E:C6:20:0F:1A", Color.rgb(0, 255, 0));
        assertRow(lv, 1, "Lake House", "Lakeside", "00:0E:C6:31:7C:2B", Color.rgb(255, 0, 0));

        // Tapping row 1 rather than row 0 shows that the real position is passed on.
        shadowOf(lv).performItemClick(1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Station_Info.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("POSITION", -1));
        // Both stations travel in the STATIONS extra, not only the tapped one.
        assertEquals(2, CH_Ambient_Weather.PRS_JSON_2_STATIONS(opened.getStringExtra("STATIONS")).size());
    }

    @Test
    public void anEmptyStoreShowsAnEmptyList() {
        HelloWorld list = AppDriver.start(HelloWorld.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_stations)).getAdapter().getCount());
    }

    private static void assertRow(ListView lv, int position, String name, String location, String mac, int dot) {
        // getView with a null convertView inflates a new row, so each row can be checked without
        // laying out the list.
        View row = lv.getAdapter().getView(position, null, lv);
        assertEquals(name, ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals(location, ((TextView) row.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals(mac, ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());
        // The tint is checked by comparing the image's filter with a new one of the same colour
        // and SRC_IN mode.
        assertEquals(new PorterDuffColorFilter(dot, PorterDuff.Mode.SRC_IN),
                ((ImageView) row.findViewById(R.id.imbStatus)).getColorFilter());
    }
}
