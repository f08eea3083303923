package app.listeners;

import android.view.View;
import android.widget.PopupWindow;

import lk.codescale.randomchat.MainActivity;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public PopupDismissClickListener(MainActivity activity){this.activity=activity;}
    @Override
    public final void onClick(View view) {
        d.a.d.f_2 emojiPopup = activity.emojiPopup;
        PopupWindow popupWindow = emojiPopup.a;
        if (popupWindow != null && popupWindow.isShowing()) {
            emojiPopup.a.dismiss();
        }
    }
}
