/*
 * Dialog button that cancels the dialog and finishes the checker's activity;
 * RegistrationErrorCallback uses it for the Exit button of the request-failure dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class RegisterCancelListenerB implements DialogInterface.OnClickListener {

    public final RegistrationChecker owner;

    public RegisterCancelListenerB(RegistrationChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        owner.activity.finish();
    }
}
