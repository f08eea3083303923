/*
 * Click handler that closes MainActivity's emoji popup when it is open. The null and isShowing
 * checks make a click with no visible popup do nothing.
 */
package app.listeners;

import developer.semojis.actions.EmojIconActions;
import android.view.View;
import android.widget.PopupWindow;

import lk.codescale.randomchat.MainActivity;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public PopupDismissClickListener(MainActivity activity){this.activity=activity;}
    @Override
    public final void onClick(View view) {
        EmojIconActions emojiPopup = activity.emojiPopup;
        PopupWindow popupWindow = emojiPopup.popup;
        if (popupWindow != null && popupWindow.isShowing()) {
            emojiPopup.popup.dismiss();
        }
    }
}
