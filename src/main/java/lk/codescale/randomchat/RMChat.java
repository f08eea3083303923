package lk.codescale.randomchat;

import android.app.Application;

import c.c.b.i.d_2;
import c.c.b.i.i;
import c.c.b.i.w.f_2;

public class RMChat extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Enable offline persistence before the database is used anywhere else
        i database = i.b();
        // Setting h is allowed only while d is still null and the config is not yet in use (j);
        // otherwise d_2 is thrown and h stays unchanged.
        synchronized (database) {
            if (database.d != null) {
                throw new d_2("Calls to " + "setPersistenceEnabled"
                        + "() must be made before any other usage of FirebaseDatabase instance.");
            }
            f_2 config = database.c_4;
            synchronized (config) {
                if (config.j) {
                    throw new d_2("Modifications to DatabaseConfig objects must occur before they are in use");
                }
                config.h = true;
            }
        }
    }
}
