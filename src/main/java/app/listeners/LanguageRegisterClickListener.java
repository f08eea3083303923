/*
 * Moves from the language screen to RegisterActivity as a new task with the old one cleared and no
 * transition animation, then finishes LanguActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lk.codescale.randomchat.LanguActivity;
import lk.codescale.randomchat.RegisterActivity;

public final class LanguageRegisterClickListener implements View.OnClickListener {
    public final LanguActivity activity;
    public LanguageRegisterClickListener(LanguActivity activity){this.activity=activity;}
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The copy keeps NEW_TASK and CLEAR_TASK from the first intent and adds NO_ANIMATION. Only
        // the copy is started.
        Intent intent1 = new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent1);
        activity.finish();
    }
}
