/*
 * Shows a report form in the saved language and passes the submit button's work to
 * ReportClickListener. The reporter and reported values come from the launching intent's extras
 * and go to the listener together with this activity, whose public reportText field holds the
 * typed report.
 */
package lk.codescale.randomchat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ReportClickListener;
import app.locale.LocaleHelper;

public class ReportForm extends AppCompatActivity {

    public EditText reportText;
    public Button submitButton;

    @Override
    public void attachBaseContext(Context newBase) {
        // "si" or "ta" when stored, English for any other value or when "lang" is unset.
        SharedPreferences sharedPref = newBase.getSharedPreferences("uinfo",Context.MODE_PRIVATE);
        String defaultValue = "No name defined";
        String lang=sharedPref.getString("lang",defaultValue);
        if(lang.equals("si")) {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "si"));
        } else if(lang.equals("ta")) {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "ta"));
        } else {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"));
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_form);
        reportText = findViewById(R.id.report_text);
        submitButton = findViewById(R.id.report_submit);

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with extras; a missing "reporter" or "reported" key yields a null string that is passed
        // on to the listener.
        Bundle extras = getIntent().getExtras();
        String reporter = extras.getString("reporter");
        String reported = extras.getString("reported");

        submitButton.setOnClickListener(new ReportClickListener(this,reporter,reported));
    }
}
