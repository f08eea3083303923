/*
 * Shows the terms screen in the saved language with one button, whose clicks go to a
 * TermsCloseListener that holds this activity.
 */
package lk.codescale.randomchat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.TermsCloseListener;
import app.locale.LocaleHelper;

public class TermsActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        // Only "si" and "ta" pick their own locale; any other stored value or a missing key gives
        // English.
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
        setContentView(R.layout.activity_terms);
        // The id reg is the same name RegisterActivity looks up, but here the lookup is within the
        // activity_terms layout.
        Button agreerButton = (Button)findViewById(R.id.reg);
        agreerButton.setOnClickListener(new TermsCloseListener(this));
    }
}
