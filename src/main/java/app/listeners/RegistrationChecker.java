package app.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class RegistrationChecker {
    public ProgressDialog progressDialog;
    public Activity activity;
    public final void checkRegistration(JSONObject request){
        SharedPreferences.Editor editor =  activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE).edit();
        SharedPreferences uinfo =  activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE);

        String infoteext =  activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE).getString("username", "No name defined");
        c.a.c.p queue = b.i.b.g.T(activity);
        c.a.c.o r = new c.a.c.x.g(1,
                "https://chat-backend.example/apps/pgChat/isreg.php", request,
                new RegistrationResponseListener(this, editor, uinfo,
                        infoteext), new RegistrationErrorCallback(this, editor));
        r.m = new c.a.c.f_2(0, 1, 1.0f);
        queue.a(r);
    }
}
