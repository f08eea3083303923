package app.listeners;

import android.content.DialogInterface;

public final class ChangeNumberPositiveListener implements DialogInterface.OnClickListener {
    public final ChangeNumberListener changeNumberListener;
    public ChangeNumberPositiveListener(ChangeNumberListener changeNumberListener){this.changeNumberListener=changeNumberListener;}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        changeNumberListener.activity.matched = false;
        changeNumberListener.activity.progressDialog.show();
        if (!changeNumberListener.activity.partnerId.equals("nodiefine")) {
            c.c.b.i.i.b().c("match").e(changeNumberListener.activity.partnerId).h();//delete match data
            c.c.b.i.i.b().c("message").e(changeNumberListener.activity.partnerId).h();//delete message from partner
            c.c.b.i.i.b().c("message").e(changeNumberListener.activity.username).h();//delete message from yours
            c.c.b.i.i.b().c("match").e(changeNumberListener.activity.username).h();//delete match data
        }
        changeNumberListener.activity.partnerId = "nodiefine";//change partner id
        changeNumberListener.activity.partnerName = "no def";//chageg partner name
    }
}
