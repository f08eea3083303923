/*
 * Shows four buttons for choosing a display language and for continuing, each wired to its own
 * listener built with this activity. The screen's strings follow the language code saved under
 * lang in the uinfo preferences, which is read when the activity's context is attached.
 */
package lk.codescale.randomchat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.locale.LocaleHelper;

import app.listeners.LanguageEnglishClickListener;
import app.listeners.LanguageRegisterClickListener;
import app.listeners.LanguageSinhalaClickListener;
import app.listeners.LanguageTamilClickListener;

public class LanguActivity extends AppCompatActivity {

    public Button sinhalaButton;
    public Button defaultButton;
    public Button goButton;
    public Button tamilButton;

    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences prefs = newBase.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        // Only the exact codes si and ta select Sinhala or Tamil; anything else, including a
        // missing key, uses English. Because the locale is applied at attach time, a newly saved
        // choice shows only in activities attached afterwards or after this one is recreated.
        String restoredText = prefs.getString("lang", "No name defined");
        if (restoredText.equals("si")) {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "si"));
        } else if (restoredText.equals("ta")) {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "ta"));
        } else {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_langu);

        // The views must be looked up after setContentView, otherwise findViewById returns null
        // and the listener calls below throw.
        sinhalaButton = (Button) findViewById(R.id.sin);
        defaultButton = (Button) findViewById(R.id.def);
        tamilButton = (Button) findViewById(R.id.ta);
        goButton = (Button) findViewById(R.id.go);

        sinhalaButton.setOnClickListener(new LanguageSinhalaClickListener(LanguActivity.this));
        tamilButton.setOnClickListener(new LanguageTamilClickListener(LanguActivity.this));
        defaultButton.setOnClickListener(new LanguageEnglishClickListener(LanguActivity.this));
        goButton.setOnClickListener(new LanguageRegisterClickListener(LanguActivity.this));
    }
}
