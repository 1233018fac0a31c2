/*
 * Broadcast receiver that reports the outcome of a sent SMS with a long toast, using the result
 * code the sender attached to the broadcast. Success, generic failure and no-service each get a
 * message; every other code is ignored.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.gps_maps.gps_receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

public class SmsSentReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("sms", intent.getAction());
        // getResultCode reads the code set for this broadcast, such as the value SmsManager
        // delivers through a sent PendingIntent.
        int returnCode = getResultCode();
        switch (returnCode) {
            case Activity.RESULT_OK :
                Toast.makeText(context, "The Location is Shared",
                        Toast.LENGTH_LONG).show();
                break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE :
                Toast.makeText(context, "Sms sending failed! Please check your network!",
                        Toast.LENGTH_LONG).show();
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE :
                Toast.makeText(context, " Sms sending failed! No service",
                        Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

}
