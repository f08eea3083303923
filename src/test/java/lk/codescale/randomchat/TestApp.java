package lk.codescale.randomchat;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;

import app.listeners.VolleySingleton;
import backend.BackendServer;

/**
 * The host's part that Robolectric skips, then RMChat.onCreate as it is. Static state outlives a
 * test in one sandbox, so each test starts on a fresh database, backend and app statics.
 */
public class TestApp extends RMChat {
    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this); // what FirebaseInitProvider does on a device
        // every installed app is signed; AppSignatureHelper hashes the certificate
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("308201a2a00302010202045f1e2d3c")};
        FirebaseDatabase.clearInstanceForTest();
        try {
            BackendServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        VolleySingleton.instance = null;
        RegisterActivity.agreed = false;
        super.onCreate();
    }
}
