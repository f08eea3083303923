/*
 * A stateless dialog button listener that dismisses the dialog whichever button was pressed. This
 * is why one shared instance is enough.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissOnClick implements DialogInterface.OnClickListener{

    public static final DismissOnClick instance = new DismissOnClick();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
