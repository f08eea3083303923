/*
 * Normalises the entered number and, unless it starts with 71 or 70, opens the SMS app with the
 * body "unreg pg" addressed to 77200.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import lk.codescale.randomchat.SignphoneActivity;

public final class UnregisterSmsListener implements View.OnClickListener {
    public final SignphoneActivity activity;

    public UnregisterSmsListener(SignphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneNumber = activity.normalizePhone(activity.phoneInput.getText().toString().trim());
        // Numbers starting with 71 or 70 get no SMS and no message, and the activity stays open in
        // either case.
        if (!activity.phoneNumber.startsWith("71") && !activity.phoneNumber.startsWith("70")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:77200"));
            intent.putExtra("sms_body", "unreg pg");
            activity.startActivity(intent);
        }
    }
}
