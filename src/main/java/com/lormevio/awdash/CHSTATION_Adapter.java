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
        chStation user = getItem(position);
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
        tvName.setText(user.getname());
        tvLocation.setText(user.getcoords_loca() );
        UPDATE_DESCRIPTION(user);

        UPDATE_CUSTOM(user);

        // Return the completed view to render on screen
        return convertView;
    }

    private void UPDATE_DESCRIPTION(chStation user) {

        StringBuilder stringBuilder = new StringBuilder();
        // Both branches show only the MAC, so the error text itself is never displayed.
        if (user.getERROR().isEmpty()) {
            stringBuilder.append(user.getMAC());
        } else {
            stringBuilder.append(user.getMAC() );
        }

        tvDescription.setText(stringBuilder);
    }

    ImageView imbStatus;
    TextView tvDescription;

    private void UPDATE_CUSTOM(chStation user) {

        // Difference in milliseconds between the app's last fetch and the station's own timestamp.
        long app = user.getLASTUPDATE() - user.getdateutc();
        //E SE SONO PIU' DI 15 MINUTI INDICO UNO STACCO

        if( app > 1000 * 60 * 15 ){
           imbStatus.setColorFilter(Color.rgb(255, 0, 0), PorterDuff.Mode.SRC_IN);

        } else{
            imbStatus.setColorFilter(Color.rgb(0, 255, 0), PorterDuff.Mode.SRC_IN);
        }

    }
}
