/*
 * Exit button handler for the change-partner dialog. It finishes the MainActivity reached through
 * the owning ChangeNumberListener and leaves database state alone.
 */
package app.listeners;

import android.content.DialogInterface;

public final class ChangeNumberNeutralListener implements DialogInterface.OnClickListener {
    public final ChangeNumberListener changeNumberListener;
    public ChangeNumberNeutralListener(ChangeNumberListener changeNumberListener){this.changeNumberListener=changeNumberListener;}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        changeNumberListener.activity.finish();
    }
}
