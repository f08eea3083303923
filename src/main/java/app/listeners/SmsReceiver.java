/*
 * A broadcast receiver for SMS retrieval results from Google Play services. A success status
 * passes a code cut from the message to the listener. A timeout status reports failure. Other
 * actions and statuses are ignored.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class   SmsReceiver extends BroadcastReceiver {
    /**
     * While no listener is set, a retrieved code or a timeout is dropped without notice.
     */
    public SmsCodeCallback listener = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("SmsBroadcastReceiver", "onReceive: ");

        // Any broadcast with another action is ignored.
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {

            Bundle extras = intent.getExtras();

            Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");


            // Only SUCCESS and TIMEOUT are handled; other status codes fall through without
            // calling the listener.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                    Log.d("SmsBroadcastReceiver", "onReceive: " + "failure" + " " + message);
                    if (listener != null) {
                        // Expects the code at characters 16 through 21 of the message, giving six
                        // characters. A message shorter than 22 characters throws
                        // StringIndexOutOfBoundsException.
                        String code = message.substring(16, 22);
                        listener.onCodeReceived(code);
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    // Waiting for SMS timed out
                    Log.d("SmsBroadcastReceiver", "onReceive: failure");
                    if (listener != null)
                        listener.onRetrievalFailed();
                    break;
            }
        }
    }
}
