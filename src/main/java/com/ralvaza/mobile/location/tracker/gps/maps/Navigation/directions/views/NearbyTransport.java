/*
 * Activity with no layout that, on creation, hands a "transport" search to the Google Maps app and
 * then closes. If launching Maps throws, it shows a toast and opens the store page for Maps
 * instead. The activity finishes either way. A separate public method opens a fixed Maps
 * directions URL in any app that can view it.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.model.ValuesSetter;

import java.util.ArrayList;
import java.util.List;

public class NearbyTransport extends AppCompatActivity {
    String intent_passing_value;
    String MarketLink = "market://details?id=";
    Uri gmmIntentUri;
    Intent mapIntent;
    ArrayList<ValuesSetter> arrayList;
    Context context;
    private List<ValuesSetter> worldpopulationlist = null;
    private ArrayList<ValuesSetter> arraylist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        showmap("transport");


    }

    public void showmap(String place) {
        try {
            // A geo URI at 0,0 with a q parameter asks the map app to search for the text, here
            // "transport".
            gmmIntentUri = Uri.parse("geo:0,0?q=" + place);
            mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            context.startActivity(mapIntent);
            // Finishing right after the launch means leaving Maps does not return to this empty
            // screen.
            finish();
        } catch (Exception e) {
            Toast.makeText(context, "Install this First", Toast.LENGTH_LONG).show();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MarketLink + "com.google.android.apps.maps")));
            finish();
        }

    }

    public void link() {

        try {
            // No package is set here, so any app that handles this https link may open it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/@0,0,0z/data=!3m1!4b1!4m14!4m13!1m5!1m1!1s0x390cfd5b347eb62d"));
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Toast.makeText(NearbyTransport.this, "Not found", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
