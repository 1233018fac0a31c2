/*
 * Builds the launcher screen in code: a vertical LinearLayout whose buttons are added in a fixed
 * order, each starting one activity class when clicked. ScreensTest clicks the children by index,
 * so reordering the addButton calls changes which screen each index opens.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.gps_maps.gps_favourite.FavouriteClass;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views.earth_map_live.StreetviewMap;

/**
 * Launcher: a button for each screen of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no XML layout; this LinearLayout becomes the first child of the content view,
        // which is where ScreensTest looks for it.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, "Street View", StreetviewMap.class);
        addButton(layout, "Favourites", FavouriteClass.class);
        addButton(layout, "Nearby Transport", NearbyTransport.class);
        setContentView(layout);
    }

    /**
     * screen is final so the anonymous listener can capture it, and each button keeps its own
     * target class.
     */
    private void addButton(LinearLayout layout, String text, final Class<?> screen) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
        layout.addView(button);
    }
}
