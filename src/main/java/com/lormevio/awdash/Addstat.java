/*
 * Adds a weather station from its API key. onCreate loads the saved key, settings and station list
 * from CHUTIL, and a "STATIONS" extra replaces that list when the intent has extras. The key comes
 * from a QR scan, which asks for camera permission first and gets its text back in
 * onActivityResult, or from the keyboard screen Addstat_Nocam. QUERY_STATION sends the scanned key
 * to the devices endpoint with Volley. On success the key is saved, _CHS is filled from the reply
 * and Addstat_Success starts with the longer list; on failure a not-found dialog appears.
 */
package com.lormevio.awdash;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

/*
Just get the APIKEY
check if it is working
put the APIKEY into the main activity

 */


public class Addstat extends AppCompatActivity {
    /**
     * Code passed to requestPermissions and matched again in onRequestPermissionsResult; it only
     * has to differ from this activity's other request codes.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    //vars
    String _APIKEY ;
    /**
     * Station under construction: created empty in _INIT_STATUS, filled in RESPONSE_OK and
     * appended to _STATIONS in ACTIVITY_SUCCESS.
     */
    chStation _CHS;
    CH_SETTINGS _CH_SETTINGS;
    /**
     * Loaded from preferences, then replaced by the list from the intent extras when there are
     * any; it is passed on to the next screen as JSON.
     */
    ArrayList<chStation> _STATIONS;
    //UI
    TextView tv_STATION;
    TextView te_APIKEY;
    Button bu_qrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addstat);

        // Preferences load before _INIT_BUNDLE, so with no extras the stored station list stays in
        // use.
        _APIKEY = CHUTIL.LOAD_PREFS(this);
        _CH_SETTINGS = CHUTIL.CH_LOAD_PREFS(this);
        _STATIONS = CHUTIL.CH_LOAD_STATIONS(this);

        // _INIT_UI must come first, because _INIT_UI_BUTTONS sets a listener on the bu_qrcode
        // field that _INIT_UI assigns.
        _INIT_UI();
        _INIT_UI_BUTTONS();
        _INIT_STATUS();
        _INIT_BUNDLE();
    }

    private void _INIT_UI() {
        tv_STATION = findViewById(R.id.tv_STATION);
        te_APIKEY = findViewById(R.id.te_APIKEY);
        bu_qrcode = findViewById(R.id.bu_qrcode);
    }
    private void _INIT_STATUS() {
        _CHS = new chStation();
    }

    private void _INIT_UI_BUTTONS(){
        // Back
        ImageView bu_back = findViewById(R.id.imbBack);
        bu_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // GO
        Button bu_go = findViewById(R.id.bu_GO);
        // GO opens the web page whose address is the AWDASH_qrcodeURL string resource.
        bu_go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            WEB_QRCODE();
            }
        });

        // keyboard
        Button bu_keyboard = findViewById(R.id.bu_keyboard);
        bu_keyboard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ACTIVITY_ADDAPIKEY_NoCamera();
            }
        });

        //QRCODE
        bu_qrcode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                _QRCODE();

            }
        });

    }


    private void _INIT_BUNDLE(){

        // Extras come as JSON strings; "STATIONS" is parsed into the station list.
        Bundle extras = this.getIntent().getExtras();
        // With no extras the list loaded in onCreate is kept, and only a log line notes it.
        if (extras != null) {
            _STATIONS = CH_Ambient_Weather.PRS_JSON_2_STATIONS((String) extras.get("STATIONS"));


            Log.d("RETREIEVE BUNDLE", "HOWMANY STATION AND POISTION:  " + _STATIONS.size() +" " );

        } else {
            Log.d("RETREIEVE BUNDLE", "SOMETHING WRONG: ");
        }
    }



public void RESET_APP(){
    // Clears all stored preferences through CHUTIL, using this activity as the context.
    CHUTIL.CH_CLEAR_PREFS(this);

}


    //........QRCODE.....................................
    private void _QRCODE() {

        // Without camera permission this only asks for it and returns; the scan then starts from
        // onRequestPermissionsResult if the user allows it.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            _QRCODE_SCAN();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // grantResults is empty when the request was interrupted, so the length check
                // keeps index 0 from being read on an empty array.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    _QRCODE_SCAN();

                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    Log.d("QRCODE", "RIFIUTATO");
                    // Restores the idle label and background.
                    bu_qrcode.setText("SCAN THE QRCODE");
                    bu_qrcode.setBackgroundResource(R.drawable.rounded_shape);
                }
            }
        }
    }


    /**
     * Shows the busy label in green, then starts the scanner limited to QR codes on camera 0 with
     * orientation locked; its result comes back in onActivityResult.
     */
    private  void  _QRCODE_SCAN()
    {
        bu_qrcode.setText("OPENING THE CAM");
        bu_qrcode.setBackgroundResource(R.drawable.rounded_shape_green);
        Log.d("QRCODE", "OK PERMISSION");
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt("Scan Ambient Weather.net API KEY code");
        integrator.setCameraId(0);
        integrator.setOrientationLocked(true);
        integrator.initiateScan();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("QRCODE", "Is This ever get called?");
        // The button is reset first, so scan, cancel and unrelated results all bring back the idle
        // look.
        bu_qrcode.setText("SCAN THE QRCODE");
        bu_qrcode.setBackgroundResource(R.drawable.rounded_shape);
        // parseActivityResult gives null for results that are not the scanner's, and those go to
        // super; null contents means the user left the scanner without a code.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Log.d("QRCODE", "CANCELLED");
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Log.d("QRCODE", "result.getContents()" +  result.getContents());
                // The whole scanned text is used as the API key.
                QUERY_STATION(result.getContents()); //el codigo esta en result.getContents()
            }

        } else {

            Log.d("QRCODE", "Nulla");
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    //........QRCODE.....................................





    // dialog :). Pop up to ask for freemium
    private void _DIALOG_FREE(){

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only btn_no closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.helloworld_dia_free);
        Button bu_no = dialog.findViewById (R.id.btn_no);
        bu_no.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show(); // Showing the dialog here
    }

    private void QUERY_STATION (final String APIKEY){
        Log.d("pl", "ok");
        // A new queue is made for each query, and both listeners stop it after their one reply so
        // its dispatcher threads end.
        RequestQueue queue = Volley.newRequestQueue(this);
        // Both the application key and the user API key go in the query string; the scanned text
        // is URL-encoded.
        String URL_QRCODE_QUERY = "https://api.ambientweather.net/v1/devices?applicationKey=" +
                "YOUR_APPLICATION_KEY" +
                "&" +
                "apiKey=" + Uri.encode(APIKEY);

        // Uri.encode turns a space in the key into %20, so "a b" is sent as apiKey=a%20b.
        StringRequest request = new StringRequest(Request.Method.GET, URL_QRCODE_QUERY, new Response.Listener<String>() {
            public void onResponse(String response) {
                queue.stop();

                RESPONSE_OK(APIKEY, response);

            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                queue.stop();

                QUERY_KO(error);
            }
        });
        queue.add(request);
    }

    /**
     * Any reply that reaches the success listener counts as proof the key is valid, and the key is
     * saved to preferences before the station is built.
     */
    private void RESPONSE_OK(String APIKEY, String response){
        // if The Query return OK, APIKEY has been inserted correctly!
        te_APIKEY.setTextColor (Color.GREEN);
        Log.d("Addstat_Nocam", "OK" + response);
        // save the APIKEY into the prefs
        CHUTIL.SAVE_PREFS(this,  APIKEY );

        _CHS.setAPIKEY(APIKEY);
        _CHS.setLASTUPDATE(System.currentTimeMillis());
        // getting all the station data
        _CHS.setTEMPERATURE_UNIT(0);

        // PRS_RESPONSE_2_STATION fills _CHS from the reply; its return value is not used here,
        // unlike PROCESS_ANSW, which assigns it back to _CHS.
        CH_Ambient_Weather.PRS_RESPONSE_2_STATION(_CHS, response);
        _CHS.readable();
        Log.d("Addstat_Nocam", "APIKEY: " + _CHS.getAPIKEY());
        _CHS.readable();
        ACTIVITY_SUCCESS();
    }

    /**
     * Volley reports both network failures and non-2xx statuses here, so either one shows the
     * not-found dialog.
     */
    private void QUERY_KO(VolleyError error){

DIALOG_NOTFOUND();
        Log.d("Addstat", "QUERY_KO: " + error.toString());

    }

    private void DIALOG_NOTFOUND() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the OK button closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.addstat_dia_notfound);
        Button ok = dialog.findViewById (R.id.bu_OK);
        ok.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show(); // Showing the dialog here
    }





    /**
     * Stores the station object returned by the parser in _CHS and goes to the success screen
     * before logging its name and key.
     */
    private void PROCESS_ANSW(String APIKEY, String response) {

        _CHS.setAPIKEY(APIKEY);
        _CHS.setLASTUPDATE(System.currentTimeMillis());

        _CHS = CH_Ambient_Weather.PRS_RESPONSE_2_STATION(_CHS, response);


        ACTIVITY_SUCCESS();
        Log.d("PROCESS_ANSW MSTAS", "_CHS: " + _CHS.getname() + " " + _CHS.getAPIKEY());

    }

    private void WEB_QRCODE (){
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.AWDASH_qrcodeURL)));
        startActivity(i);

    }

    private void ACTIVITY_ADDAPIKEY_NoCamera(){
        // The current list goes along as JSON, and this activity stays on the back stack;
        // overridePendingTransition(0, 0) turns off the switch animation.
        Intent intent = new Intent(this, Addstat_Nocam.class);
        intent.putExtra("STATIONS",CH_Ambient_Weather.PRS_STATIONS_2_JSON( _STATIONS));
        this.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void ACTIVITY_SUCCESS(){
        // The new station is appended before the list is serialized, so the "STATIONS" extra
        // already holds it.
        _STATIONS.add(_CHS);
        Intent intent = new Intent(this, Addstat_Success.class);
        intent.putExtra("name", _CHS.getname());
        intent.putExtra("location",_CHS.getinfoloca());
        intent.putExtra("STATIONS",CH_Ambient_Weather.PRS_STATIONS_2_JSON( _STATIONS));
        this.startActivity(intent);
        overridePendingTransition(0, 0);
        // finish removes this screen, so going back from the success screen skips the scanner.
        this.finish();
    }

}
