/*
 * Lets the user enter an Ambient Weather API key, checks it with one GET to the devices endpoint,
 * and on success hands the resulting station on to Addstat_Success. onCreate reads the already
 * saved stations from the "STATIONS" extra. The OK button, the Enter key and the keyboard Done
 * action all lead to SENDING. SENDING copies the key into the shared _CHS, disables OK and calls
 * QUERY_STATION. Its Volley callbacks lead either to FEEDBACK_KO, which re-enables OK and shows
 * the error, or to RESPONSE_OK, which fills _CHS, saves the key and moves on.
 */
package com.lormevio.awdash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class Addstat_Nocam extends AppCompatActivity {

    /**
     * Field the key is typed into; its text colour shows the check state: black while editing,
     * yellow while a request is pending, red after a failure.
     */
    EditText te_APIKEY;

    /**
     * Shows the typed length against 64, for example "12/64" after twelve characters.
     */
    TextView tv_APIKEY;

    TextView tv_EXTRA;
    /**
     * Status line for the prompt, "CHECKING" and error messages.
     */
    TextView tv_debu;

    Button bu_ok;

    /**
     * Station built from the typed key, filled by the response and appended to _STATIONS on
     * success; it is created once in onCreate and reused across retries.
     */
    chStation _CHS;

    /**
     * Stations decoded from the incoming "STATIONS" extra; stays null when the activity is started
     * without extras.
     */
    ArrayList<chStation> _STATIONS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addstat_nocam_activity);

        _INIT_CH();
        _INIT_UI();
        _INIT_BUNDLE();
        // Created after the listeners are set, but no click or key event can reach SENDING before
        // onCreate returns, so _CHS exists before its first use.
        _CHS = new chStation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //UI DEFAULT
        _UI_DEFAULT();
    }

    private void _INIT_CH(){

    }

    private void _INIT_UI() {

        te_APIKEY = findViewById(R.id.te_APIKEY);
        tv_APIKEY = findViewById(R.id.tv_APIKEY);
        // Wrapping instead of horizontal scrolling, over four lines, lets a long key be read in
        // full rather than scrolling sideways.
        te_APIKEY.setHorizontallyScrolling(false);

        te_APIKEY.setLines(4);

        tv_debu = findViewById(R.id.tv_debu);
        tv_EXTRA = findViewById(R.id.tv_EXTRA);

        _INIT_UI_BUTTONS();
        _INIT_UI_TEXTEDIT();
    }

    private void _INIT_UI_BUTTONS(){

        bu_ok = findViewById(R.id.bu_ok);



        bu_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SENDING();
            }
        });
    }

    private void _INIT_UI_TEXTEDIT() {


        ImageView imageView = findViewById(R.id.imbBack);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        //DATA

        te_APIKEY.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears the red or yellow state and restores the prompt, so a key is
                // shown as failed only until it is changed.
                te_APIKEY.setTextColor(Color.BLACK);
                tv_debu.setText("Type or paste a valid Ambient Weather API Key");

                // When the field is emptied the counter is not updated and keeps showing the last
                // non-zero count.
                if( charSequence.length() != 0) {
                    tv_APIKEY.setText(String.format("%d/64", charSequence.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {



            }
        });

        te_APIKEY.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN is handled, so one Enter press sends once; the matching
                // ACTION_UP falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            SENDING();
                            Log.d("PREMUTOKEYBARD", "ENTE" );
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // consumed without sending
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        te_APIKEY.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                boolean handled = false;
                // Covers soft keyboards that report the Done action instead of an Enter key event;
                // returning true marks the action as handled, so the keyboard's default Done
                // behaviour does not run.
                if(i == EditorInfo.IME_ACTION_DONE ) {
                    SENDING();
                    Log.d("PREMUTOKEYBARACTION", "ENTE" );
                    handled = true;
                }

                return handled;
            }
        });
    }


    private void _UI_DEFAULT(){
        tv_debu.setText("Type or paste a valid Ambient Weather API Key");
    }


    private void _INIT_BUNDLE(){
        Bundle arriv = getIntent().getExtras();
        if (arriv != null) {
            _STATIONS = CH_Ambient_Weather.PRS_JSON_2_STATIONS((String) arriv.get("STATIONS")) ;
            Log.d("RETREIEVE BUNDLE", "HOWMANY STATION AND POISTION:  " + _STATIONS.size() + " ");

        } else {
            Log.d("RETREIEVE BUNDLE", "SOMETHING WRONG: ");
        }
    }


    /**
     * Disables OK until an error re-enables it, so neither a click nor Enter or Done can queue a
     * second request while one is pending.
     */
    private void SENDING(){

        if (!bu_ok.isEnabled()) {
            return;
        }

        //NASCONDO TASTIERA

        hideSoftKeyboard();

        // The raw text is stored and sent with no trimming or length check, so an empty field
        // still triggers a request.
        _CHS.setAPIKEY(te_APIKEY.getText().toString());

        // Only FEEDBACK_KO turns OK back on; after a successful reply it stays disabled because
        // the activity finishes.
        bu_ok.setEnabled(false);

        te_APIKEY.setTextColor(Color.YELLOW);
        tv_debu.setText("CHECKING");

        Log.d("Addstat_Nocam" ,"SENDING ");

        QUERY_STATION(_CHS.getAPIKEY());

    }

    private void QUERY_STATION(String APIKEY){

        // The key itself is masked in the log.
        Log.d("Addstat_Nocam", "APIKEY: ***");


        // A new Volley queue is built on every send and stopped once its answer arrives.
        RequestQueue queue = Volley.newRequestQueue(this);

        String url_ = "https://api.ambientweather.net/v1/devices?applicationKey=YOUR_APPLICATION_KEY&apiKey=";

        // The key goes into the query string as typed, URL-encoded.
        url_ += Uri.encode(APIKEY);

        // Volley delivers both callbacks on the main thread, so they can update views directly.
        StringRequest stringRequest =  new StringRequest( Request.Method.GET, url_,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Stopping the queue in each callback shuts down the per-send queue once
                        // its single request has finished.
                        queue.stop();

                        // The key captured when sending, not the current field text, goes to
                        // RESPONSE_OK, so edits made while the request was pending do not change
                        // what is saved.
                        RESPONSE_OK(APIKEY, response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();

                        Log.d("Addstat_Nocam" ,"ERROR: "+ error );
                        FEEDBACK_KO(error);

                    }
                });

        queue.add(stringRequest);
    }


    private void FEEDBACK_KO(VolleyError error){

        String message = "Unknown error!\nPlease try again after some time!!";

        // OK is re-enabled whatever the error type, so every failure can be retried.
        bu_ok.setEnabled(true);

        te_APIKEY.setTextColor(Color.RED);

        // The first matching branch wins. In Volley NoConnectionError extends NetworkError, so it
        // takes the NetworkError branch, which has the same text. Any other error keeps the
        // default message.
        if (error instanceof NetworkError) {
            message = "Cannot connect to Internet...\nPlease check your connection!";
        } else if (error instanceof ServerError) {
            message = "The server could not be found.\nPlease try again after some time!!";
        } else if (error instanceof AuthFailureError) {
            message = "AUTHENTICATION FAILURE...\nPlease check the API-KEY";
        } else if (error instanceof ParseError) {
            message = "Parsing error! \nPlease try again after some time!!";
        } else if (error instanceof NoConnectionError) {
            message = "Cannot connect to Internet...\nPlease check your connection!";
        } else if (error instanceof TimeoutError) {
            message = "Connection TimeOut!\nPlease check your internet connection.";
        }


        // FINAL FEEDBACK
        message = "ERROR: " + message ;

        tv_debu.setText(message);
        Log.d("Addstat_Nocam" ,"INCORRECT"+ message);

    }


    private void RESPONSE_OK(String apiKey,String response){

        // The response is parsed into _CHS before the unit, key and timestamp are set, so those
        // later values overwrite whatever the parse wrote to the same fields.
        CH_Ambient_Weather.PRS_RESPONSE_2_STATION(_CHS, response);

        _CHS.setTEMPERATURE_UNIT(0);
        _CHS.setAPIKEY(apiKey);

        // Local time of this successful check, in milliseconds. CHSTATION_Adapter colours the
        // station icon red when this is more than 15 minutes after the station's own report time.
        _CHS.setLASTUPDATE(System.currentTimeMillis());

        _CHS.readable();

        //SALVO L API KEY
        CHUTIL.SAVE_PREFS( this ,apiKey);

        ACTIVITY_SUCCESS();
    }

    private void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if(getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void SAVE_STATIONS() {

        Log.d("ADD_NOCAMERA GO SAVE", "SADD " + _STATIONS.size() + " STATIONS");
        _STATIONS.add(_CHS);

        CHUTIL.CH_SAVE_STATIONS(this, _STATIONS);


        CH_SETTINGS _sRECAP = new CH_SETTINGS();

        _sRECAP.setAPIKEY(_CHS.getAPIKEY());
        _sRECAP.setMAC(_CHS.getMAC());
        _sRECAP.setNAME(_CHS.getname());
        _sRECAP.setLOCATION(_CHS.getinfoloca());

        CHUTIL.CH_SAVE_PREFS(this, _sRECAP);
    }

    private void ACTIVITY_SUCCESS(){
        // The new station is appended as the last element; Addstat_Success depends on that order
        // and takes the final element as the station to show.
        _STATIONS.add(_CHS);

        Intent addactivity = new Intent(this, Addstat_Success.class);

        addactivity.putExtra("name", _CHS.getname());
        addactivity.putExtra("location",  _CHS.getinfoloca());
        // The whole list, new station included, travels as a JSON string and nothing is written to
        // storage here. The list is saved only when OK is pressed on the next screen.
        addactivity.putExtra("STATIONS", CH_Ambient_Weather.PRS_STATIONS_2_JSON(_STATIONS));

        Log.d("ADD_NOCAMERA", "LAUNCH SUCCESS " + CH_Ambient_Weather.PRS_STATIONS_2_JSON(_STATIONS));

        startActivity(addactivity);

        // No transition animation. finish removes this screen, so Back from the success screen
        // does not return to key entry.
        overridePendingTransition(0, 0);
        finish();
    }

}
