/*
 * Shows the station just verified by the key-entry screen and lets the user confirm or discard it.
 * onCreate builds the views, decodes the station list from the "STATIONS" extra, takes its last
 * element as the station to show and fills the labels from it. OK saves the full list through
 * CHUTIL and opens HelloWorld on that last position. Cancel only closes the screen, so the list is
 * persisted only on OK.
 */
package com.lormevio.awdash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Addstat_Success extends AppCompatActivity {

    /**
     * Formats the station's report time as hour:minute:second followed by year/month/day, using
     * the device's default locale and time zone.
     */
    SimpleDateFormat mdformat;

    /**
     * Starts as a placeholder from _INIT_CH and is replaced in _INIT_BUNDLE by the last station of
     * the list.
     */
    chStation _CHS;

    ArrayList<chStation> _STATIONS;

    TextView tv_StationName;
    TextView tv_desc_01;

    TextView tv_desc_02;

    TextView tv_temp;

    Button bu_ok;

    String Name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addstat_success);

        _INIT_CH();
        _INIT_UI();

        _INIT_BUNDLE();

        // Must run after _INIT_UI, which finds the labels, and after _INIT_BUNDLE, which supplies
        // _CHS.
        _UPDATE_INTERFACE();
    }

    private void RETRIEVE_BUNDLE(){
        Bundle arriv = getIntent().getExtras();
        if (arriv != null) {
            Name = (String) arriv.get("name");

        }
    }

    private void _INIT_CH(){
        _CHS = new chStation();
        mdformat = new SimpleDateFormat("HH:mm:ss yyyy/MM/dd");

    }

    private void _INIT_UI() {

        tv_StationName = findViewById(R.id.tv_StationName);
        tv_temp = findViewById(R.id.tv_temp);
        tv_desc_01 = findViewById(R.id.tv_desc_01);
        tv_desc_02 = findViewById(R.id.tv_desc_02);

        _INIT_UI_BUTTONS();
    }

    private void _INIT_UI_BUTTONS(){

        Button bu_ok = findViewById(R.id.bu_OK);
        bu_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _OK_BUTTON();
            }
        });

        Button bu_cancel = findViewById(R.id.bu_cancel);
        bu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _CANCEL_BUTTON();
            }
        });
    }

    private void _OK_BUTTON(){
        SAVE_STATIONS();

        ACTIVITY_HELLOWORLD();
    }

    private void _CANCEL_BUTTON(){
        // Closing without saving leaves the stored station list unchanged; the API key saved on
        // the previous screen stays saved.
        finish();
    }

    private void _INIT_BUNDLE(){
        Bundle arriv = getIntent().getExtras();
        if (arriv != null) {
            _STATIONS = CH_Ambient_Weather.PRS_JSON_2_STATIONS((String) arriv.get("STATIONS")) ;
            // The newest station is the last element, as appended by Addstat_Nocam.
            _CHS = _STATIONS.get(_STATIONS.size() -1) ;
            Log.d("RETREIEVE BUNDLE", "HOWMANY STATION AND POISTION:  " + _STATIONS.size() + " ");
            _CHS.readable();

        } else {
            Log.d("RETREIEVE BUNDLE", "SOMETHING WRONG: ");
        }


        _STATIONS.set( _STATIONS.size()-1, _CHS);
    }

    private void SAVE_STATIONS() {


        // Writes the whole list, including the new station at its end.
        CHUTIL.CH_SAVE_STATIONS(this, _STATIONS);

    }


    private void ACTIVITY_MAIN(){
        Intent mainactivity = new Intent( this.getApplicationContext(), HelloWorld.class);

        mainactivity.putExtra("STATIONS",  CH_Ambient_Weather.PRS_STATIONS_2_JSON(_STATIONS));
        mainactivity.putExtra("POSITION", _STATIONS.size() - 1);

        mainactivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainactivity);

    }


    private void _UPDATE_INTERFACE(){



        //NAME

        String string = _CHS.getname() + "\n" +_CHS.getcoords_loca() ;

        tv_StationName.setText(string);

        // Locale.US keeps a decimal point whatever the device locale; an elevation of 123.456
        // shows as "Elevation: 123.46 ft".
        string = String.format(Locale.US, "Elevation: %.2f ft", _CHS.getcoords_elevation() );
        tv_desc_01.setText(string);


        // Rounded to one decimal place, so 72.36 becomes "72.4"; the degree-Fahrenheit suffix is
        // appended next.
        string = String.format(Locale.US, "%.1f" , _CHS.gettempf() );
        tv_temp.setText(string);

        string = CHUTIL.SUPER_STRING_BIG("\u00b0F");
        tv_temp.append(string);

        string = "";
        string += "STATION TIME: ";
        // The value is passed as a number, which SimpleDateFormat reads as milliseconds since the
        // epoch.
        string += mdformat.format( _CHS.getdateutc() );
        string += "\n";
        string += "STATION MAC: ";
        string += _CHS.getMAC();


        tv_desc_02.setText(string);

    }

    private void ACTIVITY_HELLOWORLD(){
        Intent mainactivity = new Intent( this.getApplicationContext(), HelloWorld.class);

        mainactivity.putExtra("STATIONS",  CH_Ambient_Weather.PRS_STATIONS_2_JSON(_STATIONS));
        // POSITION is the last index, so with three stations HelloWorld gets 2, the station just
        // added.
        mainactivity.putExtra("POSITION", _STATIONS.size() - 1);

        // With CLEAR_TOP, if HelloWorld is already in the task, the screens above it, this one
        // included, are closed and HelloWorld is started again with this intent.
        mainactivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainactivity);

    }


}
