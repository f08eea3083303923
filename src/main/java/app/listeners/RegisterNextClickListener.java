/*
 * Next button on the registration screen, gated by the static agreed flag that
 * RegisterCheckChangeListener sets. A user who has agreed moves to SignphoneActivity as a new,
 * cleared task without animation. Otherwise an alert asks the user to tick the box first.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import lk.codescale.randomchat.R;
import lk.codescale.randomchat.RegisterActivity;
import lk.codescale.randomchat.SignphoneActivity;

public final class RegisterNextClickListener implements View.OnClickListener {
    public final RegisterActivity activity;
    public RegisterNextClickListener(RegisterActivity activity){this.activity=activity;}
    @Override
    public final void onClick(View v) {
        if (RegisterActivity.agreed) {
            Intent intent = new Intent(activity, SignphoneActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // NO_ANIMATION is added to a copy that keeps the NEW_TASK and CLEAR_TASK flags.
            Intent intent1 = new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent1);
            activity.finish();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(
                    activity).create();
            alertDialog.setTitle(activity.getString(R.string.ask_to_read_pp));
            alertDialog.setMessage(activity.getString(R.string.little_box_to_accpet));
            // Only an OK button is offered, and this branch does not navigate, so the user stays
            // on RegisterActivity.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.ok),
                    DismissOnClick.instance);
            alertDialog.show();
        }
    }
}
