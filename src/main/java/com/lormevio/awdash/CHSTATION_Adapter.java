package com.lormevio.awdash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter showing one row per station: name, location, MAC and a red or green status icon.
 */
public class CHSTATION_Adapter extends ArrayAdapter<chStation> {




    public CHSTATION_Adapter(Context context, ArrayList<chStation> STATION) {
        super(context, 0, STATION);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        chStation station = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Rows are inflated only when convertView is null, so reused rows keep their old text
            // and colour until the lines below overwrite them.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listview_chstation, parent, false);
        }
        // Lookup view for data population
        imbStatus = convertView.findViewById(R.id.imbStatus);
        TextView tvName = convertView.findViewById(R.id.tvName);
        TextView tvLocation = convertView.findViewById(R.id.tvLocation);

        // imbStatus and tvDescription are fields, so UPDATE_DESCRIPTION and UPDATE_CUSTOM always
        // act on the row being built by the latest getView call.
        tvDescription = convertView.findViewById(R.id.tvDescription);

        // Populate the data into the template view using the data object
        tvName.setText(station.getname());
        tvLocation.setText(station.getcoords_loca() );
        UPDATE_DESCRIPTION(station);

        UPDATE_CUSTOM(station);

        // Return the completed view to render on screen
        return convertView;
    }

    private void UPDATE_DESCRIPTION(chStation station) {

        StringBuilder stringBuilder = new StringBuilder();
        // Both branches show only the MAC, so the error text itself is never displayed.
        if (station.getERROR().isEmpty()) {
            stringBuilder.append(station.getMAC());
        } else {
            stringBuilder.append(station.getMAC() );
        }

        tvDescription.setText(stringBuilder);
    }

    ImageView imbStatus;
    TextView tvDescription;

    private void UPDATE_CUSTOM(chStation station) {

        // Difference in milliseconds between the app's last fetch and the station's own timestamp.
        long age = station.getLASTUPDATE() - station.getdateutc();
        //E SE SONO PIU' DI 15 MINUTI INDICO UNO STACCO

        if( age > 1000 * 60 * 15 ){
           imbStatus.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

        } else{
            imbStatus.setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
        }

    }
}
