package app.listeners;

import android.content.Intent;
import android.view.View;

import lk.codescale.randomchat.RegisterActivity;
import lk.codescale.randomchat.TermsActivity;

/**
 * Opens the terms from the registration screen; closing them brings the user back here.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final RegisterActivity activity;
    public PrivacyClickListener(RegisterActivity activity){this.activity=activity;}
    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, TermsActivity.class));
    }
}
