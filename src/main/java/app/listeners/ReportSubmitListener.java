package app.listeners;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import android.widget.Toast;

import lk.codescale.randomchat.R;
import lk.codescale.randomchat.ReportForm;

public final class ReportSubmitListener implements DatabaseReference.CompletionListener {

    public final ReportForm form;

    public ReportSubmitListener(ReportForm form) {
        this.form = form;
    }

    /**
     * Callback passed to the report write in ReportClickListener; it shows the submitted toast,
     * then closes the form.
     * A failed write shows the server error instead and leaves the form open.
     */
    @Override
    final public void onComplete(DatabaseError error, DatabaseReference reference) {
        ReportForm reportForm = this.form;
        if (error != null) {
            Toast.makeText(reportForm, R.string.servererror, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(reportForm, R.string.reportsubmited, Toast.LENGTH_SHORT).show();
        reportForm.finish();
    }
}
