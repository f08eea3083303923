/*
 * Success callback for starting the SMS Retriever from KeyActivity. It only shows a long
 * confirmation toast on the application context.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import android.widget.Toast;

import lk.codescale.randomchat.KeyActivity;

public final class SmsRetrieverStartListener implements OnSuccessListener<Void> {
    public final KeyActivity activity;
    public SmsRetrieverStartListener(KeyActivity activity){this.activity=activity;}
    @Override
    public final void onSuccess(Void result) {
        Toast.makeText(activity.getApplicationContext(), "SMS Retriever starts", Toast.LENGTH_LONG).show();
    }
}
