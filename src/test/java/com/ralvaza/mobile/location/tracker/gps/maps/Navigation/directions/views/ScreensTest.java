/*
 * Robolectric tests for the launcher and NearbyTransport. Each test builds an activity, drives it,
 * and checks the intent it started or the toast it showed. install registers fake VIEW handlers,
 * and checkActivities makes starts with no matching handler fail, which is how the missing-app
 * paths are reached.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.ViewGroup;

import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.gps_maps.gps_favourite.FavouriteClass;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views.earth_map_live.StreetviewMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The shared application, whose package manager install edits and through which the SMS
     * broadcast is sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensEachScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup buttons = activity.findViewById(android.R.id.content);
        // The first child of the content view is MainActivity's LinearLayout, and its children are
        // the buttons in creation order.
        buttons = (ViewGroup) buttons.getChildAt(0);
        Class<?>[] screens = {StreetviewMap.class, FavouriteClass.class, NearbyTransport.class};
        for (int i = 0; i < screens.length; i++) {
            buttons.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent as it returns it, so each pass of the loop
            // sees only the start that its own click caused.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** An app that views links of this scheme; every other intent has no handler. */
    private void install(String packageName, String scheme) {
        ComponentName component = new ComponentName(packageName, "Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        // With checking on, starting an intent that no registered filter matches throws instead of
        // being recorded; later calls only keep it switched on.
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void nearbyTransportHandsOffToTheMapsApp() throws Exception {
        // Only a geo handler in the maps package is registered, so the test expects the hand-off
        // intent to name that package and the activity to finish.
        install("com.google.android.apps.maps", "geo");
        NearbyTransport activity = Robolectric.setupActivity(NearbyTransport.class);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("geo:0,0?q=transport"), sent.getData());
        assertEquals("com.google.android.apps.maps", sent.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheMapsAppTheStoreOpens() throws Exception {
        // Only a market handler exists, so the geo intent has no handler; the test expects a toast
        // and a store page for the maps package.
        install("com.android.vending", "market");
        NearbyTransport activity = Robolectric.setupActivity(NearbyTransport.class);
        assertEquals("Install this First", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse("market://details?id=com.google.android.apps.maps"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkOpensTheDirectionsOrSaysNotFound() throws Exception {
        install("com.android.vending", "market");
        NearbyTransport activity = Robolectric.setupActivity(NearbyTransport.class);
        // Discards the store intent from onCreate so the next check sees only what link starts.
        shadowOf(activity).getNextStartedActivity();
        activity.link();
        // No https handler is registered yet, so link is expected to toast and start nothing.
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once an https handler is added, the same call is expected to open a directions link and
        // finish.
        install("com.android.chrome", "https");
        activity.link();
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("https://www.google.com/maps/dir/"));
        assertTrue(activity.isFinishing());
    }

    private CharSequence toastFor(int resultCode) {
        // Clearing toasts first means a null result says this code produced no toast.
        ShadowToast.reset();
        // An ordered broadcast carries resultCode as its initial result, which a receiver reads
        // through getResultCode; setPackage limits delivery to this app.
        app.sendOrderedBroadcast(new Intent("SMS_SENT").setPackage(app.getPackageName()), null, null, null, resultCode, null, null);
        // Delivery is posted to the main looper, so idling it runs the receiver before the toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void smsOutcomeIsToldForItsResultCode() {
        assertEquals("The Location is Shared", toastFor(Activity.RESULT_OK));
        assertEquals("Sms sending failed! Please check your network!", toastFor(SmsManager.RESULT_ERROR_GENERIC_FAILURE));
        assertEquals(" Sms sending failed! No service", toastFor(SmsManager.RESULT_ERROR_NO_SERVICE));
        // The radio-off code is expected to show no toast at all.
        assertNull(toastFor(SmsManager.RESULT_ERROR_RADIO_OFF));
    }
}
