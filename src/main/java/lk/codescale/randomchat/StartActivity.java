/*
 * Routes the app at launch without user input. If the "reg" preference in "uinfo" equals "main" it
 * opens MainActivity, otherwise LanguActivity, and in both cases it finishes itself so it does not
 * stay on the back stack.
 */
package lk.codescale.randomchat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.locale.LocaleHelper;

public class StartActivity extends AppCompatActivity {


    @Override
    public void attachBaseContext(Context newBase) {
        // Same language choice as the other screens: "si" or "ta" when stored, English otherwise.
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
        setContentView(R.layout.activity_start);
        String defaultValue="No name defined";
        SharedPreferences sharedPref = getSharedPreferences("uinfo",Context.MODE_PRIVATE);
        // Calling equals on the literal avoids a null check; a missing key yields "No name
        // defined", which routes to LanguActivity.
        if("main".equals(sharedPref.getString("reg",defaultValue))) {
            Intent intent=new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, LanguActivity.class));
            finish();
        }
    }
}
