/*
 * Shows the about screen and turns its buttons into actions. The header image goes back, and the
 * address, privacy and other link buttons open a web page through WEB_, which hands the URL to the
 * system as a view intent. The remaining header button wipes the stored preferences through
 * CHUTIL. zigi_send is a public method that takes a View, the signature a layout onClick attribute
 * needs, and it picks a link from the id of the view that was clicked.
 */
package com.lormevio.awdash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        // Both setup calls must run after setContentView, because _INIT_BUTTONS looks up views in
        // the about layout and would get null before it is inflated.
        _INIT_UI();
        _INIT_BUTTONS();

    }

    private void _INIT_UI(){
    }

    private void _INIT_CH(){
        Log.d("DASHBOARD", "ciao board");
    }
    private void _INIT_BUTTONS(){
        /******** BUTTONS IN THE HEADER **********/
        // Back
        ImageView bu_back = findViewById(R.id.imbBack);
        // The back image calls the same onBackPressed the system back key uses, so leaving this
        // screen behaves the same either way.
        bu_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // address
        Button bu_address= findViewById(R.id.bu_address);
        bu_address.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                WEB_(getString(R.string.AWDASH_website));

            }
        });
        // privacy
        Button bu_privacy= findViewById(R.id.bu_privacy);
        bu_privacy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                WEB_(getString(R.string.AW_URL_privacy));

            }
        });
        // clear the stored preferences
        Button bu_ch= findViewById(R.id.bu_CH);
        bu_ch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              // This button clears every stored preference through DEV, with no confirmation step.
              DEV();



            }
        });

    }

    /**
     * Builds an ACTION_VIEW intent from the string, so the system picks an app able to open that
     * link.
     */
    private void WEB_(String URL){
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        startActivity(i);
    }

    private void DEV(){
        CHUTIL.CH_CLEAR_PREFS(this);
    }

    public void zigi_send(View v){

        // Ids not listed fall through to default and do nothing; noad and bu_freemium both open
        // the same freemium link.
        switch (v.getId()) {

            case R.id.blog:
                WEB_("http://dashboard-maker.example");
                break;

            case R.id.tele:
                WEB_("https://t.me/example_channel");
                break;

            case R.id.disc:
                WEB_("https://discord.gg/example-invite");
                break;

            case R.id.noad:
                WEB_(getString(R.string.AW_URL_freemium));
                break;

            case R.id.cash:
                WEB_(getString(R.string.AW_URL_cashapp));
                break;

            case R.id.bmac:
                WEB_(getString(R.string.AWDASH_URL_buymeacoffe));
                break;

            case R.id.bu_freemium:
                WEB_(getString(R.string.AW_URL_freemium));
                break;


            default:

                break;

        }

    }



}
