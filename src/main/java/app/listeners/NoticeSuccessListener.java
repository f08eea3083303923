/*
 * When the instance ID token arrives, stores it in the database under Users/<username> and in the
 * uinfo preferences under mynotice.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.InstanceIdResult;
import android.content.Context;
import android.content.SharedPreferences;

import lk.codescale.randomchat.VerifyotpActivity;

public final class NoticeSuccessListener implements OnSuccessListener<InstanceIdResult> {

    public final VerifyotpActivity activity;

    public NoticeSuccessListener(VerifyotpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        // Get the token
        String token = result.getToken();

        // Without a saved username, the literal "No name defined" becomes the child key.
        String username = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE).getString("username", "No name defined");
        FirebaseDatabase.getInstance().getReference("Users").child(username).setValue(token);
        SharedPreferences prefs = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("mynotice", token);
        // apply() updates the preferences in memory at once and writes them to disk in the
        // background.
        editor.apply();
    }
}
