package app.listeners;

import lk.codescale.randomchat.MainActivity;

public final class MainTabSelectListener implements f.a.a.a.f_2.a_2 {
    public final MainActivity activity;
    public MainTabSelectListener(MainActivity activity){this.activity=activity;}
    public final void a(f.a.a.a.g prompt, int position) {
        if (position == 2) {
            activity.matched = false;
            activity.findSomeone();//find someone
            c.c.b.n.a_2.a().b("all");
        }
    }
}
