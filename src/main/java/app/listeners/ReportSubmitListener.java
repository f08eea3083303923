package app.listeners;

import android.widget.Toast;

import lk.codescale.randomchat.R;
import lk.codescale.randomchat.ReportForm;

public final class ReportSubmitListener implements c.c.b.i.f_2.b_2 {

    public final ReportForm form;

    public ReportSubmitListener(ReportForm form) {
        this.form = form;
    }

    /**
     * Callback passed to the report write in ReportClickListener; it shows the submitted toast,
     * then closes the form.
     */
    @Override
    final public void a(c.c.b.i.c_2 error, c.c.b.i.f_2 reference) {
        ReportForm reportForm = this.form;
        Toast.makeText(reportForm, R.string.reportsubmited, Toast.LENGTH_SHORT).show();
        reportForm.finish();
    }
}
