/*
 * Shows the station list on the start screen and hands that list on, as JSON from
 * CH_Angient_Weather.PRS_STATIONS_2_JSON, to each screen it opens. onCreate first finds and wires
 * the views, then fills the list from the launch intent or from storage. _STATIONS is only ever
 * set by SHOW_STATIONS, which builds a new adapter each time. SHOW_STATIONS is called with the
 * incoming extra, the stored list or the list that Station_Info returns as its result. The tapped
 * position travels with the list, so the next screen can index into it.
 */
package com.lormevio.awdash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Start screen: the list of stations, taken from the "STATIONS" extra when another screen hands
 * it over, else from the stored list. A tapped station opens Station_Info, which returns the list.
 */
public class HelloWorld extends AppCompatActivity {

    /**
     * Request code checked in onActivityResult, so only a result from Station_Info replaces the
     * list.
     */
    public static final int REQUEST_STATION_INFO = 1;

    /**
     * The list on screen now; it is given to the adapter and serialized into every intent this
     * screen starts.
     */
    ArrayList<chStation> _STATIONS;

    ListView lv_stations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helloworld);

        // _INIT_UI must run first: _INIT_BUNDLE calls setAdapter and setSelection on lv_stations,
        // which stays null until findViewById assigns it.
        _INIT_UI();
        _INIT_BUNDLE();
    }

    private void _INIT_UI() {
        lv_stations = findViewById(R.id.lv_stations);
        lv_stations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is passed on as POSITION, the index of the station within the
                // list sent alongside it.
                ACTIVITY_STATION_INFO(position);
            }
        });

        Button bu_add = findViewById(R.id.bu_addstation);
        bu_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HelloWorld.this, Addstat.class);
                // Addstat is started without waiting for a result, and receives the current list
                // in the STATIONS extra.
                intent.putExtra("STATIONS", CH_Ambient_Weather.PRS_STATIONS_2_JSON(_STATIONS));
                startActivity(intent);
            }
        });

        Button bu_about = findViewById(R.id.bu_about);
        bu_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HelloWorld.this, About.class));
            }
        });
    }

    private void _INIT_BUNDLE() {
        Bundle extras = getIntent().getExtras();
        // A list carried by the intent wins over storage; a plain launch has no extras, so the
        // stored list is used, which is empty when nothing was saved.
        if (extras != null && extras.containsKey("STATIONS")) {
            SHOW_STATIONS(CH_Ambient_Weather.PRS_JSON_2_STATIONS(extras.getString("STATIONS")));
            // POSITION defaults to 0, so a caller that passes only the list lands on the top row.
            lv_stations.setSelection(extras.getInt("POSITION", 0));
        } else {
            SHOW_STATIONS(CHUTIL.CH_LOAD_STATIONS(this));
        }
    }

    private void SHOW_STATIONS(ArrayList<chStation> stations) {
        _STATIONS = stations;
        // A new adapter replaces the old one instead of the old one being notified, so the rows
        // always match the list just passed in.
        lv_stations.setAdapter(new CHSTATION_Adapter(this, _STATIONS));
    }

    private void ACTIVITY_STATION_INFO(int position) {
        Intent intent = new Intent(this, Station_Info.class);
        // The whole list travels rather than the one station, so Station_Info can send back a
        // complete list after an edit or delete.
        intent.putExtra("STATIONS", CH_Ambient_Weather.PRS_STATIONS_2_JSON(_STATIONS));
        intent.putExtra("POSITION", position);
        startActivityForResult(intent, REQUEST_STATION_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data replaces the list; a cancelled or empty result leaves the
        // current rows in place.
        if (requestCode == REQUEST_STATION_INFO && resultCode == RESULT_OK && data != null) {
            SHOW_STATIONS(CH_Ambient_Weather.PRS_JSON_2_STATIONS(data.getStringExtra("STATIONS")));
        }
    }
}
