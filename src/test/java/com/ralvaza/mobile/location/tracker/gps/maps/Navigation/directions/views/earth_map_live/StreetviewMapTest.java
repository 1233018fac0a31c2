/*
 * Robolectric tests for the street view screen, each starting from a freshly set-up StreetviewMap
 * with location, storage and internet permissions granted. Helpers stand in for the outside world:
 * deliverFix plays the GPSTrackerActivity round trip, search drives the place box against a faked
 * geocoder, and toggleFavourite presses the favourite button and returns any confirmation dialog.
 * Tests read the activity's package-visible fields directly and compare backgrounds by drawable
 * resource id.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views.earth_map_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.R;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.utils.GPSTrackerActivity;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.utils.gps_view_location.SQLiteHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StreetviewMapTest {
    private ActivityController<StreetviewMap> controller;
    private StreetviewMap activity;

    @Before
    public void setUp() {
        // Granted before the activity is built so onCreate takes the permitted path; the denial
        // test revokes two of them and builds a second activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // AsyncTask work runs inline on the calling thread, so background work the screen starts
        // is finished before the test's next line.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        controller = Robolectric.buildActivity(StreetviewMap.class).setup();
        activity = controller.get();
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static Address address(double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "1 Main Street");
        address.setLocality("Springfield");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /** The GPS result that StreetviewMap asked for in onCreate, made by GPSTrackerActivity. */
    private void deliverFix(double latitude, double longitude) {
        // Takes the request that onCreate made; a second deliverFix in the same test would find no
        // request and fail.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GPSTrackerActivity.class.getName(), request.getComponent().getClassName());
        // With a last known fix in place, GPSTrackerActivity answers in its own onCreate without
        // registering for updates, which is why it is already finishing.
        shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(latitude, longitude));
        GPSTrackerActivity tracker = Robolectric.buildActivity(GPSTrackerActivity.class, request).setup().get();
        assertTrue(tracker.isFinishing());
        // Hands the tracker's result intent back as the reply to the original request, as the
        // framework would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(tracker).getResultIntent());
    }

    private GoogleMap map() {
        return activity.mGoogleMap;
    }

    private LatLng lastMarker() {
        // Takes the last entry of getMarkers as the newest marker; an empty list would throw.
        return map().getMarkers().get(map().getMarkers().size() - 1).getPosition();
    }

    private int background(int id) {
        // Compares backgrounds by the drawable resource they were created from, not by their
        // pixels.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void screenShowsPanoramaAboveAThirdHighMap() {
        assertFalse(activity.getSupportActionBar().isShowing());
        View map = activity.fragment.getView();
        // deviceHeight / 3 is integer division: for example, 1920 gives 640.
        assertEquals(activity.deviceHeight / 3, map.getLayoutParams().height);
        assertTrue(activity.streetViewFragment.getView().isShown());
        assertEquals(R.drawable.favorite_ic, background(R.id.btnFavStreet));
    }

    @Test
    public void currentLocationMovesPanoramaAndMapWithAMarker() {
        // A row with longitude text "2.35" makes the coming fix count as already saved, so the
        // filled favourite drawable is expected.
        new SQLiteHandler(activity).addUser2("saved", "48.85", "2.35", true);
        deliverFix(48.85, 2.35);
        assertEquals(R.drawable.favorite, background(R.id.btnFavStreet));
        assertEquals(2.35, activity.streetView.getPosition().longitude, 1e-9);
        assertEquals(48.85, lastMarker().latitude, 1e-9);
        assertEquals(2.35, map().getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void leavingTheTrackerBeforeAFixKeepsTheScreen() {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        GPSTrackerActivity tracker = Robolectric.buildActivity(GPSTrackerActivity.class, request).setup().get();
        tracker.onBackPressed();
        shadowOf(activity).receiveResult(request, shadowOf(tracker).getResultCode(), shadowOf(tracker).getResultIntent());
        // Back before any fix returns RESULT_CANCELED with no data; the newest marker is expected
        // to stay at latitude 0.0, so a cancelled result must not move it.
        assertEquals(0.0, lastMarker().latitude, 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutLocationPermissionTheTrackerIsNotStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Removes the request made by the setUp activity so it cannot be mistaken for one from the
        // second activity.
        shadowOf(activity).getNextStartedActivityForResult();
        StreetviewMap denied = Robolectric.setupActivity(StreetviewMap.class);
        assertEquals(null, shadowOf(denied).getNextStartedActivityForResult());
        // Only the start is matched; the bracketed part lists the denied permissions, and the
        // storage test checks that form in full.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied\n["));
    }

    @Test
    public void laterFixesMoveMapAndPanorama() {
        deliverFix(48.85, 2.35);
        // This reaches only listeners registered with the LocationManager, so the moves checked
        // below show the screen registered for updates after the first fix.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix(51.5, -0.12));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51.5, map().getCameraPosition().target.latitude, 1e-9);
        assertEquals(14, map().getCameraPosition().zoom, 0);
        assertEquals(90, map().getCameraPosition().tilt, 0);
        assertEquals(-0.12, activity.streetView.getPosition().longitude, 1e-9);
        controller.destroy();
        // After destroy no listener may remain, or fixes would keep arriving for a screen that is
        // gone.
        assertTrue(shadowOf(activity.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    /** A place search from the search box, answered by the geocoder with these addresses. */
    private void search(String text, Address... found) {
        // The autocomplete fragment lives in the platform FragmentManager, not the support one,
        // hence getFragmentManager.
        PlaceAutocompleteFragment search = (PlaceAutocompleteFragment) activity.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        // The search box's geocoder returns exactly these addresses, or an empty list when none
        // are passed.
        shadowOf(search.getGeocoder()).setFromLocation(Arrays.asList(found));
        EditText field = (EditText) search.getView();
        field.setText(text);
        // Acts as a press of the keyboard's search key; idling the main looper then lets the
        // result be handled before the assertions.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChosenPlaceMovesThereAndShowsWhetherItIsSaved() {
        new SQLiteHandler(activity).addUser2("saved", "40.7", "-74.0", true);
        // The saved longitude text "-74.0" equals the chosen address's -74.0, so the filled
        // favourite drawable is expected.
        search("New York", address(40.7, -74.0));
        assertEquals(40.7, activity.streetView.getPosition().latitude, 1e-9);
        assertEquals(-74.0, lastMarker().longitude, 1e-9);
        assertEquals(R.drawable.favorite, background(R.id.btnFavStreet));
    }

    @Test
    public void aSearchThatFindsNothingIsLoggedAndMovesNothing() {
        search("nowhere");
        // With no address the panorama is never positioned, so its position stays null, and the
        // newest line under the log tag "iamin" is expected to report an error.
        assertEquals(null, activity.streetView.getPosition());
        assertTrue(ShadowLog.getLogsForTag("iamin").get(ShadowLog.getLogsForTag("iamin").size() - 1).msg.startsWith("An error occurred"));
    }

    @Test
    public void aSpotWithoutPanoramaSaysSo() {
        deliverFix(48.85, 2.35);
        // The test environment gives no panorama at 48.85, 2.35, so the first fix already leads to
        // the not-available toast.
        assertEquals("Sorry streetview is not available for this location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullMapAndFullStreetViewToggle() {
        View map = activity.fragment.getView();
        // Each button toggles: the first click enlarges its view and shows the in drawable, and
        // the second click undoes it, bringing back the third-high map and the out drawable, or
        // the hidden rel view.
        activity.btnFullMap.performClick();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, map.getLayoutParams().height);
        assertEquals(R.drawable.in, background(R.id.btnFullMap));
        activity.btnFullMap.performClick();
        assertEquals(activity.deviceHeight / 3, map.getLayoutParams().height);
        assertEquals(R.drawable.out, background(R.id.btnFullMap));

        activity.btnFullStreet.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rel).getVisibility());
        assertEquals(R.drawable.in, background(R.id.btnFullStreet));
        activity.btnFullStreet.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel).getVisibility());
    }

    @Test
    public void mapTypeChoiceIsSetAndTickedOnTheNextOpening() {
        // The map-type button is found as the third child of the buttons container, so reordering
        // that layout breaks this lookup.
        View typeButton = ((ViewGroup) activity.findViewById(R.id.buttons)).getChildAt(2);
        typeButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_charge2).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map().getMapType());
        // Reopening the dialog shows whether the choice was remembered: btn_charge2 ticked and
        // btn_charge0 unticked.
        typeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.cb_on, shadowOf(dialog.findViewById(R.id.btn_charge2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.cb_off, shadowOf(dialog.findViewById(R.id.btn_charge0).getBackground()).getCreatedFromResId());
    }

    private AlertDialog toggleFavourite() {
        // The click may post work, so idling lets any dialog appear before it is read; null is
        // returned when the newest dialog is not an AlertDialog, as after a plain save.
        activity.btnFavStreet.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    @Test
    public void favouriteIsSavedForTheSpotAndRemovedAfterConfirming() {
        // An afternoon on a 24-hour clock: the time of day must read 15 or 16, not 03 or 04.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // For example, at 09 UTC the zone becomes GMT+6, so local time is about 15:00; %+d keeps
        // the sign, so 22 UTC gives GMT-7. The regex also accepts 16 in case the hour turns during
        // the test.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 15 - utcHour)));
        // DateFormat.getTimeFormat reads this setting, so the hour prints as 15 rather than 3.
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
        deliverFix(48.85, 2.35);
        search("New York", address(40.7, -74.0));
        // The activity's own geocoder is separate from the search box's, so it is given the same
        // address in order for the save to find one.
        shadowOf(activity.geocoder).setFromLocation(Collections.singletonList(address(40.7, -74.0)));
        toggleFavourite();
        assertEquals("Location saved to Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorite, background(R.id.btnFavStreet));
        Cursor saved = activity.db.getFavourites();
        saved.moveToFirst();
        // Column 1 is the text: the address line and the locality joined by a space, then two
        // fixed lines and a date part; the message argument prints the actual text if the match
        // fails.
        assertTrue(saved.getString(1), saved.getString(1).matches("1 Main Street Springfield\nLocation received on\n\\d\\d \\w+, \\d\\d \\| 1[56]:\\d\\d"));
        // The longitude is that of the searched spot, -74.0, not that of the earlier fix, 2.35,
        // and it is stored as text.
        assertEquals("-74.0", saved.getString(2));

        saved.close();
        // Pressing again while the spot is saved brings up a confirmation; the negative button
        // must leave the row in place.
        toggleFavourite().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.db.checkUserExist("-74.0"));

        // The positive button deletes by longitude and brings back the empty favourite drawable.
        toggleFavourite().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Favourites deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorite_ic, background(R.id.btnFavStreet));
        assertFalse(activity.db.checkUserExist("-74.0"));
    }

    @Test
    public void favouriteWithoutAddressOrPermissionIsNotSaved() {
        // No fix or search has run, so the spot has no address and nothing is saved.
        toggleFavourite();
        assertEquals("Location not saved to Favourite", ShadowToast.getTextOfLatestToast());
        // Revoking only storage checks that the denial toast lists exactly the missing permission,
        // in brackets.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        toggleFavourite();
        assertEquals("Permission Denied\n[" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesWithoutALoadedAd() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
