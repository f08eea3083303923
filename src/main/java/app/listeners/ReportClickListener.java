/*
 * A click handler for the report form's submit button. When the report text is not empty, it
 * writes a record with the text, reporter and reported user to Firebase under reports/<reported>.
 * ReportSubmitListener then handles the write result. Empty text only shows a toast.
 */
package app.listeners;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import lk.codescale.randomchat.R;
import lk.codescale.randomchat.ReportForm;

public final class ReportClickListener implements View.OnClickListener {

    public final ReportForm form;

    public final String reporter;

    public final String reported;

    public ReportClickListener(ReportForm form, String reporter, String reported) {
        this.form = form;
        this.reporter = reporter;
        this.reported = reported;
    }

    @Override
    public final void onClick(View view) {
        final ReportForm reportForm = form;
        final String reportingUser = reporter;
        final String reportedUser = reported;
        // Blank input writes nothing. Text made only of spaces is not empty and is submitted.
        if (!reportForm.reportText.getText().toString().isEmpty()) {
            // This changes the activated state, not the enabled state, so the button still accepts
            // clicks.
            reportForm.submitButton.setActivated(false);
            DatabaseReference reportReference = FirebaseDatabase.getInstance().getReference("reports");
            HashMap<String, Object> reportData = new HashMap<>();
            reportData.put("text", reportForm.reportText.getText().toString());
            reportData.put("reporter", reportingUser);
            reportData.put("reported", reportedUser);
            // push() creates a new unique child key, so repeated reports about the same user are
            // kept side by side instead of overwriting each other.
            reportReference.child(reportedUser).push().updateChildren(reportData, new ReportSubmitListener(reportForm));

        } else {
            Toast.makeText(reportForm, R.string.addtextfirst, Toast.LENGTH_SHORT).show();
        }
    }
}
