/*
 * Opens the SMS app with the body "reg pg" addressed to one of two short codes, chosen by the
 * phone number's prefix, then finishes the checker's activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class RegisterSmsListener implements DialogInterface.OnClickListener {

    public final RegistrationChecker owner;
    public final String number;

    public RegisterSmsListener(RegistrationChecker owner, String number) {
        this.owner = owner;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: "712345678" starts with "71" and goes to sms:77012, while "771234567" goes to
        // sms:77200.
        if (number.startsWith("71") || number.startsWith("70")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:77012"));
            intent.putExtra("sms_body", "reg pg");
            owner.activity.startActivity(intent);
            owner.activity.finish();

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:77200"));
            intent.putExtra("sms_body", "reg pg");
            owner.activity.startActivity(intent);
            owner.activity.finish();
        }
    }
}
