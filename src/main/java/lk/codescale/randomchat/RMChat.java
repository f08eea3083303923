package lk.codescale.randomchat;

import android.app.Application;

import com.google.firebase.database.FirebaseDatabase;

public class RMChat extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Enable offline persistence before the database is used anywhere else
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
