/*
 * Drives ReportForm with reporter and reported numbers in its intent. An empty report only toasts
 * and leaves both the screen and the database untouched. A filled one is written as a single child
 * under reports/<reported> holding text, reporter and reported, then toasts and closes the form.
 */
package lk.codescale.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Reporting the partner. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Test
    public void reportIsWrittenUnderTheReported() {
        Intent intent = new Intent().putExtra("reporter", "771111111").putExtra("reported", "772222222");
        ReportForm empty = Host.start(ReportForm.class, intent);
        empty.submitButton.performClick();
        Host.idle(0);
        assertEquals(empty.getString(R.string.addtextfirst), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        // Nothing at the reports root shows the empty submit wrote no node at all, not merely none
        // for this number.
        assertNull(ChatTest.value("reports"));

        // A fresh form on the same intent, since the first one was left open.
        ReportForm form = Host.start(ReportForm.class, intent);
        form.reportText.setText("rude words");
        form.submitButton.performClick();
        Host.idle(0);
        Map<?, ?> reports = (Map<?, ?>) ChatTest.value("reports/772222222");
        assertEquals(1, reports.size());
        // The child key is generated, so the only entry is taken by iteration rather than by name.
        Map<?, ?> report = (Map<?, ?>) reports.values().iterator().next();
        assertEquals("rude words", report.get("text"));
        assertEquals("771111111", report.get("reporter"));
        assertEquals("772222222", report.get("reported"));
        assertEquals(form.getString(R.string.reportsubmited), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }
}
