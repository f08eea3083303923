package app.listeners;

import android.util.Log;

import lk.codescale.randomchat.MainActivity;

import org.json.JSONObject;

public final class MainResponseListener implements c.a.c.q.b_2 {
    public final MainActivity activity;
    public MainResponseListener(MainActivity activity){this.activity=activity;}
    @Override
    public final void a(Object o) {
        JSONObject response = (JSONObject) o;
        Log.i("NOTIFICATION TAG","onResponse: "+response.toString());
    }
}
