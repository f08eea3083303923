/*
 * Yes handler for the change-partner dialog. It clears the pairing on MainActivity and shows its
 * progress dialog. When a partner is set, it also deletes both users' match and message nodes.
 */
package app.listeners;

import com.google.firebase.database.FirebaseDatabase;
import android.content.DialogInterface;

public final class ChangeNumberPositiveListener implements DialogInterface.OnClickListener {
    public final ChangeNumberListener changeNumberListener;
    public ChangeNumberPositiveListener(ChangeNumberListener changeNumberListener){this.changeNumberListener=changeNumberListener;}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        changeNumberListener.activity.matched = false;
        changeNumberListener.activity.progressDialog.show();
        // The literal "nodiefine" is the no-partner marker. Deletions run only when partnerId
        // holds a real ID.
        if (!changeNumberListener.activity.partnerId.equals("nodiefine")) {
            // The four removeValue calls are not awaited, so the fields below are reset before the
            // deletes finish.
            FirebaseDatabase.getInstance().getReference("match").child(changeNumberListener.activity.partnerId).removeValue();//delete match data
            FirebaseDatabase.getInstance().getReference("message").child(changeNumberListener.activity.partnerId).removeValue();//delete message from partner
            FirebaseDatabase.getInstance().getReference("message").child(changeNumberListener.activity.username).removeValue();//delete message from yours
            FirebaseDatabase.getInstance().getReference("match").child(changeNumberListener.activity.username).removeValue();//delete match data
        }
        // The partner fields are reset to the marker values whether or not any deletions ran.
        changeNumberListener.activity.partnerId = "nodiefine";//change partner id
        changeNumberListener.activity.partnerName = "no def";//chageg partner name
    }
}
