package app.listeners;

import android.app.AlertDialog;

import lk.codescale.randomchat.MainActivity;
import lk.codescale.randomchat.R;

public class ChangeNumberListener implements c.c.b.i.s {
    public final MainActivity activity;

    public ChangeNumberListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.c.b.i.b_2 snapshot) {
        if (!snapshot.a.d.isEmpty()) {
            new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.change)
                    .setMessage(R.string.wannachange)
                    .setPositiveButton(R.string.yes, new ChangeNumberPositiveListener(this))
                    .setNegativeButton(R.string.no, null)
                    .setNeutralButton("Exit", new ChangeNumberNeutralListener(this))
                    .show();
        } else {
            new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.change)
                    .setMessage(R.string.atleast)
                    .setNegativeButton(R.string.ok, null)
                    .show();
        }
    }

    @Override
    public void a(c.c.b.i.c_2 error) {
    }
}
