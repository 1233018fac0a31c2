/*
 * Shows a live map in the top third of the screen above a Street View panorama, with a place
 * search box, a map-type dialog, size toggles and a favourite button. On create it asks for
 * location permissions and, once granted, launches GPSTrackerActivity; the fix it returns moves
 * both views, refreshes the favourite icon and starts GPS updates. The latitude and longitude
 * fields hold the current spot: a fix or a searched place writes them, and onMapReady, the
 * favourite toggle and the geocoding task read them. The panorama and map arrive through async
 * ready callbacks, and the code that moves them assumes both have arrived.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views.earth_map_live;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.R;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.utils.GPSTrackerActivity;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.utils.HelperClass;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.utils.gps_view_location.SQLiteHandler;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own panorama, map and location callback, so the two fragments' ready calls
 * and the LocationManager updates all land on this one instance and share its fields.
 */
public class StreetviewMap extends AppCompatActivity implements
        OnStreetViewPanoramaReadyCallback, LocationListener, OnMapReadyCallback {
    SupportStreetViewPanoramaFragment streetViewFragment;
    SupportMapFragment fragment;
    /**
     * Null until onStreetViewPanoramaReady runs. Place selection, onLocationChanged and
     * onActivityResult call into it without a check.
     */
    StreetViewPanorama streetView;
    /**
     * Null until onMapReady runs. update_map, onLocationChanged and the map-type rows use it
     * without a check.
     */
    GoogleMap mGoogleMap;
    Geocoder geocoder;
    /**
     * Result of the last geocoding. It is written on the background thread in doInBackground and
     * read on the main thread in onPostExecute, which runs after the background step finishes.
     */
    List<Address> address;
    /**
     * Map type picked in ChargingOption: 0 normal, 1 hybrid, 2 satellite, 3 terrain. It only
     * decides which box is ticked when the dialog opens again, since the map keeps its own type.
     */
    int num = 0;
    InterstitialAd mInterstitialAd;
    /**
     * Text forms of the last searched place, written only by the place listener. mLongitude is the
     * key handed to check_fav there.
     */
    String mLatitude;
    String mLongitude;
    SQLiteHandler db;
    RelativeLayout relMap;
    /**
     * Static, so they are shared by every instance of this screen. Only the place listener writes
     * them.
     */
    public static double fav_latitute;
    public static double fav_longitute;
    String address_loc;
    Button btnFullMap, btnFullStreet, btnFavStreet;
    /**
     * Both start false: the map at a third of the height and the map layout visible.
     */
    boolean isMapFull = false, isStreetFull = false;
    /**
     * Screen size in pixels, read once in onCreate. The height drives the map's reduced size.
     */
    int deviceWidth, deviceHeight;
    /**
     * Current spot for the favourite toggle and geocoding. Both are 0.0 until a fix returns or a
     * place is picked.
     */
    private double latitude;
    private double longitude;
    /**
     * Last position from GPS updates. onLocationChanged writes these and leaves latitude and
     * longitude alone, so favourites keep using the spot from the first fix or the last search.
     */
    private double Lati;
    private double Longi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streetview_map);
        getSupportActionBar().hide();

        // The ad starts loading at create time, so it can be ready by the time back is pressed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        requestNewInterstitial();

        // Only starts the permission flow; the fix itself arrives later through onActivityResult
        // with request code 1.
        getPermissionsCurrentLocation();

        // The screen's pixel size comes from the application context's WindowManager, so the map
        // heights below are based on the whole display.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displaymetrics);
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;


        // The map starts at a third of the screen height, for example 1920 / 3 = 640 px. Integer
        // division drops any remainder. getMapAsync leads to onMapReady.
        fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        ViewGroup.LayoutParams params = fragment.getView().getLayoutParams();
        params.height = deviceHeight / 3;
        fragment.getView().setLayoutParams(params);
        fragment.getMapAsync(this);

        btnFullMap = findViewById(R.id.btnFullMap);
        btnFullStreet = findViewById(R.id.btnFullStreet);
        btnFavStreet = findViewById(R.id.btnFavStreet);
        relMap = findViewById(R.id.rel);

        geocoder = new Geocoder(this, Locale.getDefault());
        db = new SQLiteHandler(this);
        // Favourites are looked up by the longitude text of the spot that the screen last moved
        // to. Here longitude still holds its default, so the key checked is "0.0".
        check_fav(String.valueOf(longitude));

        // Switches the map between a third of the height and MATCH_PARENT, and swaps the icon to
        // match. isMapFull records which size is showing, so each tap reverses the last one.
        btnFullMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMapFull) {
                    isMapFull = false;
                    ViewGroup.LayoutParams params = fragment.getView().getLayoutParams();
                    params.height = deviceHeight / 3;
                    btnFullMap.setBackgroundResource(R.drawable.out);
                    fragment.getView().setLayoutParams(params);
                } else {
                    isMapFull = true;
                    ViewGroup.LayoutParams params = fragment.getView().getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    fragment.getView().setLayoutParams(params);
                    btnFullMap.setBackgroundResource(R.drawable.in);
                }
            }
        });
        // Setting relMap to GONE drops the map layout from the layout pass, so the panorama gets
        // the room. VISIBLE brings it back.
        btnFullStreet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStreetFull) {
                    isStreetFull = false;
                    btnFullStreet.setBackgroundResource(R.drawable.out);
                    relMap.setVisibility(View.VISIBLE);
                } else {
                    isStreetFull = true;
                    btnFullStreet.setBackgroundResource(R.drawable.in);
                    relMap.setVisibility(View.GONE);
                }
            }
        });

        // The favourite toggle runs only after the permission check in getPermissions grants
        // access.
        btnFavStreet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getPermissions();
            }
        });

        // The panorama arrives later through onStreetViewPanoramaReady, which is what sets
        // streetView.
        streetViewFragment = (SupportStreetViewPanoramaFragment) getSupportFragmentManager().findFragmentById(R.id.g_map_street);
        streetViewFragment.getStreetViewPanoramaAsync(this);


        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);

        AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(0)
                .build();
        autocompleteFragment.setFilter(typeFilter);

        // Until the panorama and map are ready, picking a place hits the null streetView or
        // mGoogleMap.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Log.i("iamin", "Place: " + place.getName());
                Log.i("iamin", "Place: latlong address" + place.getAddress());

                // The searched place becomes the spot that the favourite toggle checks, looks up
                // and saves.
                LatLng latLng_obj = place.getLatLng();
                fav_latitute = latLng_obj.latitude;
                fav_longitute = latLng_obj.longitude;
                latitude = fav_latitute;
                longitude = fav_longitute;
                address_loc = String.valueOf(place.getAddress());

                mLatitude = String.valueOf(fav_latitute);
                mLongitude = String.valueOf(fav_longitute);
                // The radius is in metres: the panorama nearest the place within 1000 m is shown,
                // and the change listener reports when none is found.
                streetView.setPosition(new LatLng(fav_latitute, fav_longitute), 1000);
                check_fav(mLongitude);

                // Adds a new marker and does not clear the old ones, so each search leaves a
                // marker behind.
                update_map(fav_latitute, fav_longitute);

            }

            @Override
            public void onError(Status status) {
                Log.i("iamin", "An error occurred: " + status);
            }
        });
    }

    /**
     * The Calendar carries the device's default time zone and the formatter the default locale, so
     * the same millisecond value can print differently on other devices. A new formatter is built
     * on each call, so calls share no formatter.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Stores the panorama, turns on street names, panning and zoom, then animates the camera over
     * 2000 ms to tilt 20 and bearing 20, keeping the current zoom.
     */
    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
        streetView = panorama;
        Log.i("iamin", "An mLatitude: " + mLatitude);
        panorama.setStreetNamesEnabled(true);
        panorama.setPanningGesturesEnabled(true);
        panorama.setZoomGesturesEnabled(true);

        StreetViewPanoramaCamera old = panorama.getPanoramaCamera();
        StreetViewPanoramaOrientation orientation = new StreetViewPanoramaOrientation(20, 20);
        StreetViewPanoramaCamera newCamera = new StreetViewPanoramaCamera.Builder()
                .orientation(orientation)
                .zoom(old.zoom)
                .build();
        panorama.animateTo(newCamera, 2000);

        // A null location, or one with null links, counts as no coverage and shows the toast. This
        // happens again on every such change, including after each setPosition that finds nothing.
        streetView.setOnStreetViewPanoramaChangeListener(new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {
            @Override
            public void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
                if (streetViewPanoramaLocation != null && streetViewPanoramaLocation.links != null) {
                    Log.i("iamins", " loc is present");
                } else {
                    Log.i("iamins", " loc is not   present");
                    Toast.makeText(StreetviewMap.this, "Sorry streetview is not available for this location", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Jumps the camera to the fix, then animates to zoom 14 with tilt 90, and moves the panorama
     * within 1000 m of the same point. Runs for every GPS update after onActivityResult registers
     * this listener.
     */
    @Override
    public void onLocationChanged(Location location) throws NullPointerException {
        Lati = location.getLatitude();
        Longi = location.getLongitude();
        LatLng latLng = new LatLng(Lati, Longi);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(14));

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(14)
                .tilt(90)
                .build();
        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        streetView.setPosition(latLng, 1000);
    }

    /**
     * Required by LocationListener. Status and provider changes are ignored.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * If no fix or place has come in yet, the marker lands at 0.0, 0.0.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        update_map(latitude, longitude);
    }

    /**
     * For lat 12.5 and longi -3.25, the snippet reads "Latitude:12.5,Longitude:-3.25". The camera
     * jumps to the point, then animates to zoom 15.
     */
    public void update_map(double lat, double longi) {
        Log.i("iamin", " upd_map");

        LatLng latLng = new LatLng(lat, longi);
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.title("Position");
        String snippet = "Latitude:" + lat + "," + "Longitude:" + longi;
        options.snippet(snippet);
        //ADD MARKER ON MAP
        mGoogleMap.addMarker(options);
        //Defining the camera position
        CameraUpdate updatePosition = CameraUpdateFactory.newLatLng(latLng);
        //Adding the camera instance to the map
        mGoogleMap.moveCamera(updatePosition);
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
    }

    /**
     * Builds a new dialog on each call, so the ticked box comes from num rather than from an
     * earlier dialog. Each row ticks its box, stores its index in num, sets the map type and
     * closes the dialog.
     */
    public void ChargingOption(View v) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_charging_dialog);
        final Button btnCharge0 = dialog.findViewById(R.id.btn_charge0);
        final Button btnCharge1 = dialog.findViewById(R.id.btn_charge1);
        final Button btnCharge2 = dialog.findViewById(R.id.btn_charge2);
        final Button btnCharge3 = dialog.findViewById(R.id.btn_charge3);
        final RelativeLayout relCharge0 = dialog.findViewById(R.id.rel_charge0);
        final RelativeLayout relCharge1 = dialog.findViewById(R.id.rel_charge1);
        final RelativeLayout relCharge2 = dialog.findViewById(R.id.rel_charge2);
        final RelativeLayout relCharge3 = dialog.findViewById(R.id.rel_charge3);

        // This if stands apart from the else-if chain below, but num holds one value at a time, so
        // only one block ticks a box. A num outside 0 to 3 leaves the boxes as the layout draws
        // them.
        if (num == 0) {
            btnCharge0.setBackgroundResource(R.drawable.cb_on);
            btnCharge1.setBackgroundResource(R.drawable.cb_off);
            btnCharge2.setBackgroundResource(R.drawable.cb_off);
            btnCharge3.setBackgroundResource(R.drawable.cb_off);
        }
        if (num == 1) {
            btnCharge0.setBackgroundResource(R.drawable.cb_off);
            btnCharge1.setBackgroundResource(R.drawable.cb_on);
            btnCharge2.setBackgroundResource(R.drawable.cb_off);
            btnCharge3.setBackgroundResource(R.drawable.cb_off);
        } else if (num == 2) {
            btnCharge0.setBackgroundResource(R.drawable.cb_off);
            btnCharge1.setBackgroundResource(R.drawable.cb_off);
            btnCharge2.setBackgroundResource(R.drawable.cb_on);
            btnCharge3.setBackgroundResource(R.drawable.cb_off);
        } else if (num == 3) {
            btnCharge0.setBackgroundResource(R.drawable.cb_off);
            btnCharge1.setBackgroundResource(R.drawable.cb_off);
            btnCharge2.setBackgroundResource(R.drawable.cb_off);
            btnCharge3.setBackgroundResource(R.drawable.cb_on);
        }

        relCharge0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                num = 0;
                btnCharge0.setBackgroundResource(R.drawable.cb_on);
                btnCharge1.setBackgroundResource(R.drawable.cb_off);
                btnCharge2.setBackgroundResource(R.drawable.cb_off);
                btnCharge3.setBackgroundResource(R.drawable.cb_off);
                // Needs mGoogleMap from onMapReady.
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                dialog.dismiss();
            }
        });

        relCharge1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                num = 1;
                btnCharge0.setBackgroundResource(R.drawable.cb_off);
                btnCharge1.setBackgroundResource(R.drawable.cb_on);
                btnCharge2.setBackgroundResource(R.drawable.cb_off);
                btnCharge3.setBackgroundResource(R.drawable.cb_off);
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            }
        });

        relCharge2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                num = 2;
                btnCharge0.setBackgroundResource(R.drawable.cb_off);
                btnCharge1.setBackgroundResource(R.drawable.cb_off);
                btnCharge2.setBackgroundResource(R.drawable.cb_on);
                btnCharge3.setBackgroundResource(R.drawable.cb_off);
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.dismiss();
            }
        });

        relCharge3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                num = 3;
                btnCharge0.setBackgroundResource(R.drawable.cb_off);
                btnCharge1.setBackgroundResource(R.drawable.cb_off);
                btnCharge2.setBackgroundResource(R.drawable.cb_off);
                btnCharge3.setBackgroundResource(R.drawable.cb_on);
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The key is the longitude text, for example -0.1278 gives "-0.1278". A found key shows the
     * favorite icon, any other result shows favorite_ic.
     */
    public void check_fav(String langi) {
        if (db.checkUserExist(langi)) {
            btnFavStreet.setBackgroundResource(R.drawable.favorite);
        } else {
            btnFavStreet.setBackgroundResource(R.drawable.favorite_ic);
        }

    }

    /**
     * Only the Yes button deletes the row and resets the icon; No just closes the dialog, so
     * nothing changes.
     */
    public void delete_fav(final String langi) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm)
                .setMessage(R.string.confirm_delte)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        db.deleteSingleRow_street(langi);
                        Toast.makeText(StreetviewMap.this, "Favourites deleted", Toast.LENGTH_LONG).show();
                        btnFavStreet.setBackgroundResource(R.drawable.favorite_ic);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();
    }


    /**
     * Asks for storage and internet permission, then toggles the favourite for the current spot: a
     * saved spot goes to the delete dialog, and any other spot is geocoded and saved.
     */
    public void getPermissions() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Uses the longitude of the spot last moved to, the same key check_fav uses.
                if (db.checkUserExist(String.valueOf(longitude))) {
                    delete_fav(String.valueOf(longitude));
                } else {
                    new AsyncGetAddress().execute();
                }
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                // The toast lists the denied permission names, and nothing is saved or deleted.
                Toast.makeText(StreetviewMap.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }

        };

        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setRationaleTitle(R.string.rationale_title)
                .setDeniedTitle("Permission denied")
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButtonText("Setting")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET)
                .check();
    }

    /**
     * The progress dialog opens on the main thread, the geocoder runs in the background, and the
     * save and icon update run back on the main thread. Each toggle runs a new task, since an
     * AsyncTask can run only once.
     */
    private class AsyncGetAddress extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(StreetviewMap.this);
            progressDialog.setMessage("Please wait");
            // Not cancelable, so the user cannot leave the dialog while the lookup runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Asks for at most one result. On IOException, address is null and nothing is
                // saved.
                address = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                address = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog is closed only if it is still showing.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // The icon turns to favorite only when the save succeeds. On a failed lookup it stays
            // as it was and the toast says so.
            if (saveFavourite(StreetviewMap.this, address, latitude, longitude)) {
                btnFavStreet.setBackgroundResource(R.drawable.favorite);
            }
        }
    }

    /**
     * Saves the spot as a favourite with the first of its addresses, and tells so in a toast.
     * Returns whether it was saved.
     */
    public static boolean saveFavourite(Context context, List<Address> address, double latitude, double longitude) {
        // Null and empty lists both end in the not-saved branch, so nothing is written without an
        // address.
        if(address !=null && !address.isEmpty()) {
            // Uses the first line of the first address and its locality. A null locality becomes
            // the text "null" in the concatenation, for example "Main St null".
            String address1 = address.get(0).getAddressLine(0);
            String city = address.get(0).getLocality();
            String addressAndCity = address1 + " " + city;
            String favouriteText = null;

            try {
                // Stored text is the address line and city, a label, a "dd MMM, yy" date, then
                // " | " and HelperClass.getTime applied to a full timestamp string. If that
                // throws ParseException, favouriteText stays null.
                favouriteText = addressAndCity + "\n" + context.getString(R.string.locationreceivedon) + "\n" + getDate(System.currentTimeMillis(), "dd MMM, yy") + " | " + HelperClass.getTime(context, getDate(System.currentTimeMillis(), "EEE, dd MMM yyyy HH:mm:ss Z"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The longitude is stored with String.valueOf, the same conversion check_fav and
            // delete_fav use, so the stored text matches their key.
            new SQLiteHandler(context).addUser2(favouriteText, String.valueOf(latitude), String.valueOf(longitude), true);

            Toast.makeText(context, "Location saved to Favourite", Toast.LENGTH_LONG).show();
            return true;
        }
        else {
            Toast.makeText(context, "Location not saved to Favourite", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * If the ad has loaded it is shown, and the listener set below finishes the activity when it
     * closes. With no loaded ad the activity finishes at once.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });
    }

    /**
     * Loads one interstitial. Nothing in this class loads another after it is shown.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Asks for coarse and fine location. On grant it checks again that at least one of them is
     * held before launching GPSTrackerActivity with request code 1, which onActivityResult
     * expects.
     */
    public void getPermissionsCurrentLocation(){
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                if (ActivityCompat.checkSelfPermission(StreetviewMap.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(StreetviewMap.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(StreetviewMap.this, GPSTrackerActivity.class);
                    startActivityForResult(intent,1);
                }
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                // The denied permission names are shown, no fix is asked for, and latitude and
                // longitude stay at 0.0.
                Toast.makeText(StreetviewMap.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }

        };

        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setRationaleTitle(R.string.rationale_title)
                .setDeniedTitle("Permission denied")
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButtonText("Setting")
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION , Manifest.permission.ACCESS_FINE_LOCATION)
                .check();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the GPSTrackerActivity launch; only a fix comes back as RESULT_OK, with
        // "Longitude" and "Latitude" extras. The panorama and map must both be ready, since
        // neither is checked for null.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // The fix becomes the spot of the favourite toggle. Missing extras read as 0.0.
            longitude = extras.getDouble("Longitude");
            latitude = extras.getDouble("Latitude");
            // Same 1000 m search radius as the place listener.
            streetView.setPosition(new LatLng(latitude, longitude), 1000);
            update_map(latitude, longitude);
            check_fav(String.valueOf(longitude));
            // Later fixes reach onLocationChanged until the screen is destroyed.
            ((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
        else {
            // Other request codes and failed results go to the base class, and the spot stays as
            // it was.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in onActivityResult. The LocationManager holds this
        // activity as its listener until then.
        super.onDestroy();
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
    }
}
