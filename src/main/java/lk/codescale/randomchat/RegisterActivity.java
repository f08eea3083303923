/*
 * Shows the registration screen in the language saved in preferences and hands each control to a
 * listener from app.listeners. Checkbox changes go to the shared
 * RegisterCheckChangeListener.instance, the agreement text gets a listener that holds the
 * checkbox, and the register button and privacy text get listeners that hold this activity. The
 * static agreed flag is shared by all instances.
 */
package lk.codescale.randomchat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.CheckBoxToggleListener;
import app.listeners.PrivacyClickListener;
import app.listeners.RegisterCheckChangeListener;
import app.listeners.RegisterNextClickListener;
import app.locale.LocaleHelper;

public class RegisterActivity extends AppCompatActivity {
    public Button registerButton;
    public static boolean agreed = false;

    @Override
    public void attachBaseContext(Context newBase) {
        // Reads "lang" from the private "uinfo" preferences; anything but "si" or "ta", including
        // the missing-key default "No name defined", selects English. The locale has to be applied
        // here, before onCreate inflates the layout.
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
        setContentView(R.layout.activity_register);
        registerButton = (Button)findViewById(R.id.reg);
        CheckBox chB = (CheckBox) findViewById(R.id.checkbox);
        chB.setOnCheckedChangeListener(RegisterCheckChangeListener.instance);
        TextView privacy_policy = (TextView) findViewById(R.id.pp_agree);
        // The agreement text's listener is given the checkbox itself, not the activity.
        privacy_policy.setOnClickListener(new CheckBoxToggleListener(chB));
        registerButton.setOnClickListener(new RegisterNextClickListener(this));
        TextView pp = findViewById(R.id.pp);
        // LinkMovementMethod makes links inside this text clickable; the click listener set next
        // also receives taps on the view.
        pp.setMovementMethod(LinkMovementMethod.getInstance());
        pp.setOnClickListener(new PrivacyClickListener(this));
    }
}
