/*
 * Success listener for tasks without a result that takes no visible action; it is stateless and
 * shared through INSTANCE.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import lk.codescale.randomchat.VerifyotpActivity;

public final class VoidSuccessCallback implements OnSuccessListener<Void> {

    public static final VoidSuccessCallback INSTANCE = new VoidSuccessCallback();

    @Override
    public void onSuccess(Void result) {
        boolean isRunning = VerifyotpActivity.isRunning;
    }
}
