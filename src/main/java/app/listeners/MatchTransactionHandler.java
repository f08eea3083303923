package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import lk.codescale.randomchat.MainActivity;

public class MatchTransactionHandler implements c.c.b.i.q {
    public final MainActivity activity;

    public MatchTransactionHandler(MainActivity activity) {
        this.activity = activity;
    }

    public c.c.b.i.r a(c.c.b.i.k mutableData) {
        String catchNumber = c.c.b.i.w.y0.q.a_2.b(mutableData.a().getValue(), String.class);
        Log.d("NOTIFICATION TAG", "doTransaction: Stars: " + catchNumber);
        if (catchNumber != null) {
            if (!catchNumber.equals(activity.username)) {
                mutableData.b(null);//remove matching data
                activity.partnerId = catchNumber;
                Log.d("NOTIFICATION TAG", "onDataChange: I found a friend");
                activity.matched = true;//matched
                c.c.b.i.i.b().c("match").e(activity.username).i(activity.partnerId);//create match on your id
                c.c.b.i.i.b().c("match").e(activity.partnerId).i(activity.username);//create match on partners id
                c.c.b.i.m partnerRef = c.c.b.i.i.b().c("Users").e(activity.partnerId);
                partnerRef.d(true);
                partnerRef.b(new PartnerUserListener(activity));
                new Handler(Looper.getMainLooper()).post(new ConnectedUpdater(this));
                activity.runOnUiThread(new MainViewUpdater(activity));
            } else {//if match equal to my number
                Log.d("NOTIFICATION TAG", "onDataChange: mynumber there");
                new Handler(Looper.getMainLooper()).post(new ListAlreadyTextUpdater(this));
                activity.handler = new Handler(Looper.getMainLooper());
                activity.searchTimeout = new ListAlreadyUpdater(this);
                activity.handler.postDelayed(activity.searchTimeout, 10000L);
            }
        } else {
            if (!activity.matched) {
                Log.d("NOTIFICATION TAG", "onDataChange: I am going to find a friend");//find a chater
                mutableData.b(activity.username);//set match on your id
                new Handler(Looper.getMainLooper()).post(new ToListUpdater(this));
                activity.handler = new Handler(Looper.getMainLooper());
                activity.searchTimeout = new ToListDelayedUpdater(this);
                activity.handler.postDelayed(activity.searchTimeout, 10000L);
            } else {//if no match needed but matched
                Log.d("NOTIFICATION TAG", "onDataChange: I have a friend");
            }
        }
        return new c.c.b.i.r(true, mutableData.a(), null);
    }

    public void b(c.c.b.i.c_2 databaseError, boolean committed, c.c.b.i.b_2 dataSnapshot) {
        Log.d("NOTIFICATION TAG", "Transiction conmplete");
    }
}
