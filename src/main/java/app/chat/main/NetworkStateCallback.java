package app.chat.main;

import android.net.ConnectivityManager;
import android.net.Network;

import lk.codescale.randomchat.MainActivity;

/**
 * When the network is lost, MainActivity checks the connection on the UI thread, which shows the
 * connection-lost dialog.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback implements Runnable {
    public final MainActivity activity;
    public NetworkStateCallback(MainActivity activity){this.activity=activity;}

    @Override
    public void onLost(Network network) {
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.checkConnection();
    }
}
