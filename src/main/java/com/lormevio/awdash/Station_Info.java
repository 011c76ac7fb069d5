/*
 * Shows and edits one weather station picked from a list passed in the launching intent. onCreate
 * decodes the JSON station list from the extras, selects the entry at POSITION, binds the views
 * and presets the unit radio groups from that station. Each onResume hides the extra-info panel,
 * fills the text views, rebuilds the unit-dependent extra-info text and, when an API key exists,
 * renders it as a QR code on a background task. Radio clicks change the station's unit codes in
 * place and redraw the extras. Leaving by back saves the whole list and returns it as the result,
 * while a confirmed deletion removes the entry, saves and opens HelloWorld.
 */
package com.lormevio.awdash;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Station_Info extends AppCompatActivity
{
    /**
     * Full station list decoded from the intent; it is written back to storage and into the result
     * on leaving, or after a deletion, so every station survives, not only the one shown.
     */
    ArrayList<chStation>
            _STATIONS;

    /**
     * _STATION is the entry at _POSITION; the unit radios mutate it directly, and GO_BACK stores
     * it back into its slot.
     */
    chStation
            _STATION,
            CHS;

    /**
     * Index of the shown station inside _STATIONS, used for lookup, write-back, removal and the
     * returned result.
     */
    private int
            _POSITION;

    /**
     * Cleared on every resume by _INIT_CH.
     */
    boolean store;

    CH_SETTINGS _CH_SETTINGS;

    /**
     * Written by the QR task's background step and read by its UI-thread completion step, so it is
     * the hand-off between the two threads.
     */
    Bitmap bmp;

    TextView tv_STATION,
             tv_location,
             tv_name,
             tv_MAC,
             te_APIKEY,
             te_extrea,
             te_errors,
             tv_totalrainin,
             tv_totalrainin_desc;
    ImageView img_result_qr;
    View view_extrainfo,
         ll_nosta;

    private
    void _INIT_ONCREATE(Intent intent)
    {
        CHS = new chStation();
    }
    @Override
    protected
    void onCreate(Bundle _BUND)
    {
        // The order matters: _INIT_BUNDLE must set _STATION before _INIT_UI_RADIOS reads its unit
        // codes, and _INIT_UI must bind the views before onResume touches view_extrainfo and the
        // text views.
        super.onCreate(_BUND);
        setContentView(R.layout.station);
        _INIT_BUNDLE();
        _INIT_UI();
        _INIT_UI_BUTTONS();
        _INIT_UI_RADIOS();
    }
    @Override
    public
    void onResume()
    {
        super.onResume();
        // Runs on every return to the screen, so the extra-info panel always starts hidden and the
        // QR code is regenerated each time.
        _INIT_CH();
        UPDATE_INTERFACE();
    }
    @Override
    public
    void onBackPressed()
    {
        // The system back key takes the same saving path as the on-screen back arrow, so unit
        // changes are kept either way.
        GO_BACK();
    }
    private
    void _INIT_BUNDLE()
    {
        Bundle _bun = getIntent().getExtras();
        // With no extras it only logs, so _STATIONS, _POSITION and _STATION keep their defaults.
        if(_bun == null)
        {
            Log.d("DASHBOARD BUNDLE", "error");
        }
        else
        {
            String  _json = (String) _bun.get("STATIONS");
            _STATIONS = CH_Ambient_Weather.PRS_JSON_2_STATIONS(_json);
            _POSITION = (int) _bun.get("POSITION");
            // List.get throws if POSITION is outside the decoded list, for example 3 for a list of
            // three stations.
            _STATION  = _STATIONS.get( _POSITION );
            Log.d("DASHBOARD BUNDLE", "HOWMANY STATION AND POISTION: " + " " + _STATIONS.size()+ " " +_POSITION);
        }
    }
    private
    void _INIT_CH()
    {
        store = false;
        view_extrainfo.setVisibility(View.GONE);
    }
    private
    void _INIT_UI()
    {
        view_extrainfo        = findViewById(R.id.view_extrainfo);
        tv_STATION            = findViewById(R.id.tv_STATION);
        tv_location           = findViewById(R.id.tv_location);
        tv_name               = findViewById(R.id.tv_name);
        tv_MAC                = findViewById(R.id.tv_MAC);
        te_APIKEY             = findViewById(R.id.te_APIKEY);
        te_extrea             = findViewById(R.id.te_extrea);
        te_errors             = findViewById(R.id.te_errors);
        img_result_qr         = findViewById(R.id.img_result_qr);
    }
    private
    void _INIT_STORE_DUMMY()
    {
        if(store)
        {
            tv_STATION.setText("AmbientWeather® Station" + "\n" + "\n " + "Times Square NY");
            te_APIKEY.setText("MAC: " + "00:00:00:00:00:00");
            te_extrea.setText("MAC: " + "00:00:00:00:00:00");
        }
        else
        {
            tv_STATION.setText(_STATION.getname() + "\n" + _STATION.getcoords_loca());
            te_APIKEY.setText("MAC: " + _STATION.getMAC());
            te_extrea.setText("EXTRA INFO");
        }
    }
    private
    void _INIT_UI_BUTTONS()
    {
        ImageView imb_back = findViewById(R.id.imbBack);
        imb_back.setOnClickListener( new View.OnClickListener()
                                     {
                                         @Override
                                         public
                                         void onClick(View v)
                                         {

                                             GO_BACK();
                                         }
                                     }
        );
        Button    bu_share = findViewById(R.id.bu_share);
        bu_share.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public
                                        void onClick(View v)
                                        {
                                            LAUNCH_Share_Station();
                                        }
                                    }
        );
        Button bu_del = findViewById(R.id.bu_delete);
        bu_del.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public
                                        void onClick(View v)
                                        {
                                            DIALOG_DELETE_STATION();
                                        }
                                    }
        );
        Button bu_extra = findViewById(R.id.bu_extrainfo);
        bu_extra.setOnClickListener(new View.OnClickListener()
                                  {
                                      @Override
                                      public
                                      void onClick(View v)
                                      {
                                          TOGGLE_EXTRAINFO();
                                      }
                                  }
        );

    }
    private
    void _INIT_UI_RADIOS()
    {
        RadioGroup _rtempunit   = findViewById(R.id.radioTemperature);
        // Each group is checked only for the codes listed; a code outside them (say a temperature
        // unit of 2) leaves that group with no radio checked. The same code values are the ones
        // onRadioButtonClicked writes and UPDATE_EXTRAS switches on.
        if( _STATION.getTEMPERATURE_UNIT() == 0)
        {
            _rtempunit.check( R.id.radio_F );
        }
        if( _STATION.getTEMPERATURE_UNIT() == 1)
        {
            _rtempunit.check( R.id.radio_C );
        }

        RadioGroup _rbarometer  = findViewById(R.id.radioBarometer);
        if( _STATION.getBAROMETER_UNIT() == 0)
        {
            _rbarometer.check( R.id.inHg );
        }
        if( _STATION.getBAROMETER_UNIT() == 1)
        {
            _rbarometer.check( R.id.mmHg );
        }
        if( _STATION.getBAROMETER_UNIT() == 2)
        {
            _rbarometer.check( R.id.hPa );
        }

        RadioGroup _windSpeedUnit  = findViewById(R.id.radioWind);
        if( _STATION.getWINDSPEED_UNIT() == 0)
        {
            _windSpeedUnit.check( R.id.radio_mph );
        }
        if( _STATION.getWINDSPEED_UNIT() == 1)
        {
            _windSpeedUnit.check( R.id.radio_kmhr );
        }
        if( _STATION.getWINDSPEED_UNIT() == 2)
        {
            _windSpeedUnit.check( R.id.radio_msec );
        }

        RadioGroup _rainfallUnit  = findViewById(R.id.radioRainfall);
        if( _STATION.getRAINFALL_UNIT() == 0)
        {
            _rainfallUnit.check( R.id.inhr );
        }
        if( _STATION.getRAINFALL_UNIT() == 1)
        {
            _rainfallUnit.check( R.id.mmhr );
        }

        RadioGroup _solarradUnit  = findViewById(R.id.radioSolarRad);
        if( _STATION.getSOLARRAD_UNIT() == 0)
        {
            _solarradUnit.check( R.id.Wm2 );
        }
        if( _STATION.getSOLARRAD_UNIT() == 1)
        {
            _solarradUnit.check( R.id.lux );
        }

        RadioGroup _distanceUnit  = findViewById(R.id.radioDistance);
        if( _STATION.getDISTANCE_UNIT() == 0)
        {
            _distanceUnit.check( R.id.imperial );
        }
        if( _STATION.getDISTANCE_UNIT() == 1)
        {
            _distanceUnit.check( R.id.metric );
        }
    }
    /**
     * Has the public void (View) form Android requires for a handler named in a layout's onClick
     * attribute; no shown code calls it directly. It maps the clicked radio's id to a unit code on
     * _STATION.
     */
    public
    void onRadioButtonClicked(View v)
    {
        // The checked guard means only a button that ends up selected writes its code.
        boolean checked = ((RadioButton) v).isChecked();
        switch(v.getId())
        {
            case R.id.radio_F:
                if (checked)
                {
                    _STATION.setTEMPERATURE_UNIT( 0 );
                }
                break;
            case R.id.radio_C:
                if (checked)
                {
                    _STATION.setTEMPERATURE_UNIT( 1 );
                }
                break;
            case R.id.inHg:
                if (checked)
                {
                    _STATION.setBAROMETER_UNIT( 0 );
                }
                break;
            case R.id.mmHg:
                if (checked)
                {
                    _STATION.setBAROMETER_UNIT( 1 );
                }
                break;
            case R.id.hPa:
                if (checked)
                {
                    _STATION.setBAROMETER_UNIT( 2 );
                }
                break;

            case R.id.radio_mph:
                if (checked)
                {
                    _STATION.setWINDSPEED_UNIT( 0 );
                }
                break;
            case R.id.radio_kmhr:
                if (checked)
                {
                    _STATION.setWINDSPEED_UNIT( 1 );
                }
                break;
            case R.id.radio_msec:
                if (checked)
                {
                    _STATION.setWINDSPEED_UNIT( 2 );
                }
                break;

            case R.id.inhr:
                if (checked)
                {
                    _STATION.setRAINFALL_UNIT( 0 );
                }
                break;
            case R.id.mmhr:
                if (checked)
                {
                    _STATION.setRAINFALL_UNIT( 1 );
                }
                break;

            case R.id.Wm2:
                if (checked)
                {
                    _STATION.setSOLARRAD_UNIT( 0 );
                }
                break;
            case R.id.lux:
                if (checked)
                {
                    _STATION.setSOLARRAD_UNIT( 1 );
                }
                break;

            case R.id.imperial:
                if (checked)
                {
                    _STATION.setDISTANCE_UNIT( 0 );
                }
                break;
            case R.id.metric:
                if (checked)
                {
                    _STATION.setDISTANCE_UNIT( 1 );
                }
                break;

        }
        // Redraws the extra-info text at once so the new unit shows without leaving the screen;
        // the change reaches storage only through GO_BACK.
        UPDATE_EXTRAS();
    }
    private
    void UPDATE_INTERFACE()
    {
        // The header repeats name and location on two lines, while the separate fields below show
        // each value on its own.
        tv_STATION.setText(_STATION.getname() + "\n" + _STATION.getcoords_loca());
        tv_name.setText(_STATION.getname());
        tv_location.setText(_STATION.getcoords_loca());
        tv_MAC.setText(_STATION.getMAC());
        te_APIKEY.setText("APIKEY: " + "\n" + _STATION.getAPIKEY());
        te_errors.setText("[G]URU MEDITATION " + "\n" + _STATION.getERROR());

        UPDATE_EXTRAS();

        // An empty key skips the QR task, so img_result_qr keeps whatever image it already had.
        if(_STATION.getAPIKEY().equals(""))
        {
            Log.d("Station_Info", "UPDATE_INTERFACE: " + "NO APIKEY? ");
        }
        else
        {
            // A fresh AsyncTask is created per call because an AsyncTask instance can be executed
            // only once.
            new PrepareData().execute();
        }
    }
    /**
     * Builds one multi-line string from the station's raw readings, converting each to the unit
     * code stored for it. A unit code outside a switch's cases matches no branch, so that
     * reading's line is simply left out. _TEMPEXTRA is reused as scratch for every reading.
     */
    private
    void UPDATE_EXTRAS()
    {
        // Locale.US keeps digits and separators fixed whatever the device locale is; the same
        // applies to every String.format below.
        SimpleDateFormat _DATEFORMAT         = new SimpleDateFormat("HH:mm:ss yyyy/MM/dd", Locale.US);
        double           _TEMPEXTRA          = 0.0;
        String           _EXTRA;
        _EXTRA  =                              "Time Zone:          "          + _STATION.gettz();
        _EXTRA += "\n" + "LAST UPDATE:        " + _DATEFORMAT.format(         ( _STATION.getLASTUPDATE() ) );
        _EXTRA += "\n" + "Station time:       " + _DATEFORMAT.format(          ( _STATION.getdateutc() ) );

        switch(_STATION.getTEMPERATURE_UNIT())
        {
            case 0:
                _TEMPEXTRA  = _STATION.gettempf();
                _EXTRA     += String.format(Locale.US, "\n" + "Temperature:        %.2f °F", _TEMPEXTRA);
                break;
            case 1:
                _TEMPEXTRA  = CHUTIL.F2C(_STATION.gettempf ());
                _EXTRA     += String.format(Locale.US, "\n" + "Temperature:        %.2f °C", _TEMPEXTRA);
                break;
        }

        switch(_STATION.getBAROMETER_UNIT())
        {
            case 0:
                _TEMPEXTRA = _STATION.getbaromrelin();
                _EXTRA += String.format(Locale.US, "\n" + "Pressure:           %.2f inHG", _TEMPEXTRA);
                break;
            case 1:
                _TEMPEXTRA = CHUTIL.IN2MM(_STATION.getbaromrelin());
                _EXTRA += String.format(Locale.US, "\n" + "Pressure:           %.2f mmHG", _TEMPEXTRA);
                break;
            case 2:
                // Dividing by .02953 turns inHg into hPa: 29.92 inHg gives 29.92 / .02953 ≈ 1013.2
                // hPa.
                _TEMPEXTRA = _STATION.getbaromrelin() / .02953;
                _EXTRA += String.format(Locale.US, "\n" + "Pressure:           %.2f hPA", _TEMPEXTRA);
                break;
        }

        // The gust is read before the switch so that case 0 prints the raw mph value; the other
        // cases scale it and print whole numbers, for example 10 mph becomes 16.1 and shows as 16
        // km/h, or 4.47 and shows as 4 m/s.
        _TEMPEXTRA = _STATION.getmaxdailygust ();
        switch(_STATION.getWINDSPEED_UNIT())
        {
            case 0:
                _EXTRA += String.format(Locale.US, "\n" + "Today's Wind peak:  %.2f MPH", _TEMPEXTRA);
                break;
            case 1:
                _TEMPEXTRA = _TEMPEXTRA * 1.61;
                _EXTRA += String.format(Locale.US, "\n" + "Today's Wind peak:  %.0f km/h", _TEMPEXTRA);
                break;
            case 2:
                _TEMPEXTRA = _TEMPEXTRA * .44704;
                _EXTRA += String.format(Locale.US, "\n" + "Today's Wind peak:  %.0f m/s", _TEMPEXTRA);
                break;
        }

        switch(_STATION.getSOLARRAD_UNIT())
        {
            case 0:
                _TEMPEXTRA = _STATION.getsolarradiation ();
                _EXTRA += String.format(Locale.US, "\n" + "Solar Radiation:    %.2f / 1065 W/m^2", _TEMPEXTRA);
                break;
            case 1:
                // Multiplies W/m^2 by 126.7 to get lux, so 100 W/m^2 shows as 12670 lux.
                _TEMPEXTRA = _STATION.getsolarradiation () * 126.7;
                _EXTRA += String.format(Locale.US, "\n" + "Solar Radiation:    %.0f / 136000 lux", _TEMPEXTRA);
                break;
        }

        switch(_STATION.getDISTANCE_UNIT())
        {
            case 0:
                _TEMPEXTRA = _STATION.getcoords_elevation();
                _EXTRA += String.format(Locale.US, "\n" + "Elevation:          %.2f feet", _TEMPEXTRA);
                break;
            case 1:
                // Feet to metres: 1000 feet gives 304.80 m.
                _TEMPEXTRA = _STATION.getcoords_elevation() * .3048;
                _EXTRA += String.format(Locale.US, "\n" + "Elevation:          %.2f m", _TEMPEXTRA);
                break;
        }

        switch(_STATION.getRAINFALL_UNIT())
        {
            case 0:

                _TEMPEXTRA = _STATION.gettotalrainin ();
                _EXTRA += String.format(Locale.US, "\n" + "Total main_rain:         %.2f in", _TEMPEXTRA);
                break;
            case 1:
                _TEMPEXTRA = CHUTIL.IN2MM (_STATION.gettotalrainin ());
                _EXTRA += String.format(Locale.US, "\n" + "Total main_rain:         %.0f mm", _TEMPEXTRA);
                break;
        }
        _TEMPEXTRA = _STATION.getuv ();
        // The cast drops the fraction rather than rounding, so a UV of 5.8 prints as 5.
        _EXTRA += String.format(Locale.US, "\n" + "UV Index:           %d / 11", (int)_TEMPEXTRA);

        te_extrea.setText(_EXTRA);
    }
    /**
     * Runs on the background thread. It encodes the API key into a 512 by 512 QR matrix and copies
     * it pixel by pixel into an RGB_565 bitmap, black for set modules and white otherwise. If
     * encoding throws, the trace is printed and the bitmap is returned without its pixels having
     * been set.
     */
    private
    Bitmap Generate_QRCode()
    {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Bitmap bmp = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565);
        try
        {
            BitMatrix bitMatrix = qrCodeWriter.encode( _STATION.getAPIKEY(), BarcodeFormat.QR_CODE, 512, 512);

            for (int x = 0; x < 512; x++)
            {
                for (int y = 0; y < 512; y++)
                {
                    bmp.setPixel(x, y, bitMatrix.get(x,y) ? Color.BLACK: Color.WHITE);
                }
            }
        }
        catch (WriterException e)
        {
            e.printStackTrace();
        }
        return bmp;
    }
    /**
     * Moves the QR work off the UI thread: the background step stores the bitmap in the field bmp,
     * and the completion step, which runs on the UI thread, puts it into img_result_qr.
     */
    private
    class PrepareData extends AsyncTask<Void, Void, Void>
    {
        protected void onPreExecute(Void v)
        {
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            bmp = Generate_QRCode();
            return null;
        }

        protected void onPostExecute(Void result)
        {
            img_result_qr.setImageBitmap( bmp );
        }

    }
    private
    void DIALOG_DELETE_STATION()
    {
        final Dialog _dialog = new Dialog(this);
        _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and taps outside do not close it; only the two buttons
        // below do.
        _dialog.setCancelable(false);
        _dialog.setContentView(R.layout.station_dia_delstation);

/*CLICKTARGET: OKAY DELETED SO DELETE NOW, CLICKTARGET CLOSE THIS DIALOG*/
        Button bu_OK = _dialog.findViewById(R.id.bu_OK);
        bu_OK.setOnClickListener(new Button.OnClickListener()
                                   {
                                       @Override
                                       public
                                       void onClick(View v) {
                                           DELETE_STATION();
                                           _dialog.dismiss();
                                       }
                                   }
        );
/*CLICKTARGET: OH NEVERMIND DON`T DELETE DO NOTHING*/
        // if button is clicked, close the custom dialog
        Button bu_CANCEL = _dialog.findViewById(R.id.bu_CANCEL);
        bu_CANCEL.setOnClickListener(new Button.OnClickListener()
                                   {
                                       @Override
                                       public
                                       void onClick(View v)
                                       {
                                           _dialog.dismiss();
                                       }
                                   }
        );

        _dialog.show();
    }
    private
    void DELETE_STATION()
    {
        // remove(int) shifts later stations down by one: removing index 1 of three moves the old
        // index 2 to index 1.
        _STATIONS.remove(_POSITION);
        CHUTIL.CH_SAVE_STATIONS( Station_Info.this, _STATIONS);
        // This screen does not call finish itself; it relies on FLAG_ACTIVITY_CLEAR_TOP in
        // LAUNCH_HELLOWORLD, which finishes the activities above an existing HelloWorld in the
        // task.
        LAUNCH_HELLOWORLD();
    }
    private
    void GO_BACK() //THIS SHOULD BE RUN WHEN BACK BUTTON PRESSED
    {
        // Puts the edited station back into its slot before the whole list is saved, so unit
        // changes from the radios persist.
        _STATIONS.set( _POSITION, _STATION );
        CHUTIL.CH_SAVE_STATIONS( Station_Info.this, _STATIONS);
        Log.d("Station_Info", "Save" );
        Intent _intent = new Intent();
                // The caller gets both the updated list as JSON and the position, so it can
                // refresh without reloading storage.
                _intent.putExtra("STATIONS", CH_Ambient_Weather.PRS_STATIONS_2_JSON( _STATIONS ));
                _intent.putExtra( "POSITION", _POSITION);
        setResult(RESULT_OK, _intent);
        this.finish();
    }
    private
    void TOGGLE_EXTRAINFO()
    {
        // Any state other than VISIBLE counts as hidden, so the first press after a resume, which
        // leaves the panel GONE, shows it.
        if(view_extrainfo.getVisibility() == View.VISIBLE )
        {
            view_extrainfo.setVisibility(View.GONE);
        }
        else
        {
            view_extrainfo.setVisibility(View.VISIBLE);
        }
    }
    private
    void LAUNCH_Share_Station()
    {
                // The shared text is the API key, a blank line, a fixed label line and then the
                // station name followed by 's APIKEY.
                String _devshare = "";
                        _devshare += _STATION.getAPIKEY() + "\n" + "\n";
                        _devshare += "AW-DASH sharing" + "\n";
                        _devshare += _STATION.getname() + "'s APIKEY";
        Intent _INTENT = new Intent();
               _INTENT.setAction(Intent.ACTION_SEND);
        _INTENT.putExtra(Intent.EXTRA_TEXT, _devshare);
              _INTENT.setType("text/plain");
        // A null title gives the system chooser its default heading; ACTION_SEND with text/plain
        // lets any app that accepts plain text receive it.
        startActivity(Intent.createChooser(_INTENT, null));
    }
    private
    void LAUNCH_ADDAPIKEY()
    {
        Intent _INTENT = new Intent(Station_Info.this, Addstat.class);
        startActivity(_INTENT);
        overridePendingTransition(0, 0);
    }
    private
    void LAUNCH_HELLOWORLD()
    {
        Intent _INTENT = new Intent(Station_Info.this, HelloWorld.class);
        // CLEAR_TOP brings back an existing HelloWorld from the task rather than stacking a new
        // one above this screen, and the fresh station list travels with it.
        _INTENT.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _INTENT.putExtra("STATIONS", CH_Ambient_Weather.PRS_STATIONS_2_JSON(_STATIONS));
        startActivity(_INTENT);
    }
    private
    void DEV()
    {
        CHUTIL.CH_CLEAR_PREFS(Station_Info.this);
    }
}
