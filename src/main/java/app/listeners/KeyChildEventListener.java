package app.listeners;

import android.content.Intent;
import android.util.Log;

import lk.codescale.randomchat.KeyActivity;
import lk.codescale.randomchat.MainActivity;

public class KeyChildEventListener implements c.c.b.i.s {
    public final KeyActivity activity;

    public KeyChildEventListener(KeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.c.b.i.b_2 snapshot) {

        snapshot.b.e("digits");
        int otp = c.c.b.i.w.y0.q.a_2.b(c.c.b.i.y.i.p(snapshot.a.d.g(new c.c.b.i.w.j("digits"))).d.getValue(),
                Integer.class).intValue();
        String sotp = Integer.toString(otp);
        if (sotp.equals(activity.codeInput.getText().toString())) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void a(c.c.b.i.c_2 error) {
        Log.w("dfs", "loadPost:onCancelled", error.c());
    }
}
