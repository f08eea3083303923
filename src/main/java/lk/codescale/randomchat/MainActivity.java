package lk.codescale.randomchat;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.c.h;
import b.i.b.g;

import c.c.b.i.a_2$a;
import c.c.b.i.c_2;
import c.c.b.i.i;
import c.c.b.i.m;
import c.c.b.i.s;
import c.c.b.i.w.s0;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import d.a.d.d_2;
import d.a.d.e_2;
import d.a.d.f_2;

import developer.semojis.Helper.EmojiconEditText;

import app.chat.messages.MessageAdapter;
import app.chat.model.Message;
import app.listeners.ChatSendClickListener;
import app.listeners.ExitConfirmClickListener;
import app.listeners.MainDismissExitDialogListener;
import app.listeners.MainExitClickListener;
import app.listeners.MainExitDialogListener;
import app.listeners.MainExitDialogListener2;
import app.listeners.MainLangEnDialogListener;
import app.listeners.MainLangTaDialogListener;
import app.listeners.MainResponseListener;
import app.listeners.MainRetryDialogListener;
import app.listeners.MainSinhalaDialogListener;
import app.listeners.MainTabSelectListener;
import app.listeners.MainViewUpdater;
import app.chat.main.NetworkStateCallback;
import app.listeners.NoOpErrorCallback;
import app.listeners.MatchCancelDialogListener;
import app.listeners.ExitDialogListener;
import app.listeners.PopupDismissClickListener;
import app.listeners.RegistrationChecker;
import app.listeners.ScrollToEndClickListener;
import app.listeners.SendMessageClickListener;
import app.listeners.WaitingNumberRunnable;
import app.listeners.VolleySingleton;

import app.tour.k;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends h {
    public static final int NONE = 0;
    public String username, partnerId ="nodiefine";
    public RecyclerView recyclerView;
    public MessageAdapter adapter;
    public List<Message> messages;
    public FloatingActionButton fab,nextButton,sendButton, fabSmall;
    public boolean matched = false;
    public EmojiconEditText messageInput;
    public int remainingMessages = 20;
    public int loadOffset = 1;
    public View rootView;
    public f_2 emojiPopup;
    public ImageView emojiButton;
    public f.a.a.a.f_2 showcase;
    public Handler handler;
    public Runnable searchTimeout;
    public ProgressDialog progressDialog;

    public LinearLayout searchingDialog, bottomLayout, askToMessageLayout;
    public TextView searchingTitle;
    public Button searchingHideButton;

    public boolean partnerLeft = false ;

    public String partnerName;
    public String lastUser;

    @Override
    public void attachBaseContext(Context base) {
        SharedPreferences sharedPref = base.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        String defaulty = "No name defined";
        String lang = sharedPref.getString("lang", defaulty);

        if(lang.equals("si")){
            super.attachBaseContext(d.a.b_2.a(base, "si"));
        }else if(lang.equals(("ta"))){
            super.attachBaseContext(d.a.b_2.a(base, "ta"));
        }else{
            super.attachBaseContext(d.a.b_2.a(base, "en"));
        }

    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.exit)
                .setMessage(getString(R.string.rexit))
                .setPositiveButton(R.string.yes, new MainExitDialogListener2(this))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TextView usernameTextview,uusernametv;

        uusernametv = findViewById(R.id.uusername);
        usernameTextview = findViewById(R.id.username);
        fab = findViewById(R.id.fab);
        nextButton = findViewById(R.id.nextone);
        rootView = findViewById(R.id.root_view);
        emojiButton = findViewById(R.id.emoji_btn);
        sendButton = findViewById(R.id.btn_send);
        fabSmall = findViewById(R.id.fablittle);
        Button addToButton = findViewById(R.id.addtobut);
        messageInput = findViewById(R.id.text_send);

        askToMessageLayout = findViewById(R.id.ask_to_msg);

        searchingDialog = findViewById(R.id.searching_dialog);
        bottomLayout = findViewById(R.id.bottom);
        searchingTitle = findViewById(R.id.searching_title);
        searchingHideButton = findViewById(R.id.searching_hide);
        searchingHideButton.setOnClickListener(new MainExitClickListener(this));


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


        k config = new k();
        config.a = 200L;

        showcase = new f.a.a.a.f_2(this,"SHOWCASE_ID6");
        showcase.e = config;

        showcase.a(messageInput,getString(R.string.info1),getString(R.string.gotit));
        showcase.a(sendButton,getString(R.string.info2),getString(R.string.gotit));
        showcase.a(nextButton,getString(R.string.info3),getString(R.string.gotit));

        // Start the showcase sequence, skipping the steps that were already shown
        f.a.a.a.f_2 tourBuilder = showcase;
        if (!tourBuilder.c || !tourBuilder.b()) {
            if (tourBuilder.c && (tourBuilder.f_3 = tourBuilder.a.a()) > 0) {
                for (int index = 0; index < tourBuilder.f_3; index++) {
                    tourBuilder.b.poll();
                }
            }
            if (tourBuilder.b.size() > 0) {
                tourBuilder.c();
            }
        }
        showcase.g_3 = new MainTabSelectListener(this);
        runOnUiThread(new MainViewUpdater(this));
        if (checkConnection()) {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(),
                        new NetworkStateCallback(this));
            }
            if(showcase.b()) {
                progressDialog.show();
            }
        }
        RegistrationChecker registrationChecker = new RegistrationChecker();
        registrationChecker.activity = this;
        SharedPreferences sharedPref = this.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        String defaulty = "No name defined";
        String mass = sharedPref.getString("mass", defaulty);
        boolean sendlogin = sharedPref.getBoolean("stage", true);
        if(!sendlogin){
            registrationChecker.progressDialog = new ProgressDialog(this);
            registrationChecker.progressDialog.setMessage("Connecting...");
            registrationChecker.progressDialog.setCancelable(false);
            registrationChecker.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            registrationChecker.progressDialog.show();
        }
        JSONObject js = new JSONObject();
        try {
            js.put("id",mass);
            registrationChecker.checkRegistration(js);
        } catch (JSONException e) {
            Log.e("error on json", "onCreate: "+e.getMessage() );
        }

        username = getSharedPreferences("uinfo", Context.MODE_PRIVATE).getString("username", defaulty);

        m matchRef = i.b().c("match").e(username);
        matchRef.d(true);
        s matchListener = new s() {

            @Override
            public void b(c.c.b.i.b_2 snapshot) {
                if(!snapshot.a.d.isEmpty()){
                    matched = true;
                    partnerId = c.c.b.i.w.y0.q.a_2.b(snapshot.a.d.getValue(), String.class);

                    Log.d("NOTIFICATION TAG", "onDataChange: match");
                    runOnUiThread(new MainViewUpdater(MainActivity.this));
                    m userRef = i.b().c("Users").e(partnerId);
                    userRef.d(true);
                    userRef.b(new s() {
                        @Override
                        public void b(c.c.b.i.b_2 snapshot) {
                            partnerName = c.c.b.i.w.y0.q.a_2.b(snapshot.a.d.getValue(), String.class);
                            Log.d("NOTIFICATION TAG", "onDataChange: "+partnerName);

                        }
                        @Override
                        public void a(c_2 error) {

                        }
                    });



                    adapter = new MessageAdapter(MainActivity.this,messages);
                    recyclerView.setAdapter(adapter);


                    m messageRef = i.b().c("message").e(username).e(partnerId);
                    messageRef.d(true);
                    s msgListener = new s() {
                        @Override
                        public void b(c.c.b.i.b_2 snapshot) {

                            messages.clear();
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }

                            // Walk through the child snapshots of the conversation
                            Iterator<c.c.b.i.y.m> iterator = snapshot.a.iterator();
                            c.c.b.i.a_2 children = new c.c.b.i.a_2(snapshot, iterator);
                            a_2$a childIterator = new a_2$a(children);
                            while (childIterator.hasNext()) {
                                Message message = c.c.b.i.w.y0.q.a_2.b(
                                        ((c.c.b.i.b_2) childIterator.next()).a.d.getValue(), Message.class);
                                messages.add(message);
                                remainingMessages--;
                            }
                            loadOffset+=2;
                            adapter.c.a();
                            recyclerView.h0(messages.size() - 1);

                            if (messages.size() < 1){
                                askToMessageLayout.setVisibility(View.VISIBLE);
                            } else {
                                askToMessageLayout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void a(c_2 error) {

                        }
                    };
                    messageRef.a(new s0(messageRef.a, msgListener, messageRef.c()));
                }else{
                    if(partnerLeft){
                        partnerId = "nodiefine";
                        partnerName = "no def";
                        if (showcase.b()) {
                            askToMessageLayout.setVisibility(View.GONE);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                            alertDialog.setMessage(R.string.leftyou);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton(R.string.yes,new MatchCancelDialogListener(this));
                            alertDialog.setNegativeButton("Exit",new ExitDialogListener(this));
                            AlertDialog alert = alertDialog.create();
                            try {
                                alert.show();
                            } catch (WindowManager.BadTokenException e) {
                            }

                        }
                    }else{
                        matched = false;
                        findSomeone();
                    }


                }

            }

            @Override
            public void a(c_2 error) {

            }
        };
        matchRef.a(new s0(matchRef.a, matchListener, matchRef.c()));

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();


        messageInput.setEmojiconSize(50);
        messages = new ArrayList<>();


        nextButton.setOnClickListener(new SendMessageClickListener(this));
        c.c.b.i.f_2 msgRef = i.b().c("message");
        msgRef.d(true);

        emojiPopup = new f_2(MainActivity.this, rootView, messageInput,emojiButton);
        if (emojiPopup.h == null) {
            emojiPopup.h = emojiPopup.g.get(0);
        }
        d.a.a.k popup = emojiPopup.a;
        popup.j.getViewTreeObserver().addOnGlobalLayoutListener(new d.a.a.h(popup));
        emojiPopup.a.setOnDismissListener(new d.a.d.a_2(emojiPopup));
        popup = emojiPopup.a;
        popup.i = new d.a.d.b_2(emojiPopup);
        popup.g_3 = new d.a.d.c_2(emojiPopup);
        popup.h_2 = new d_2(emojiPopup);
        emojiPopup.c.setOnClickListener(new e_2(emojiPopup));
        emojiPopup.d = R.drawable.ic_action_keyboard;
        emojiPopup.e = R.drawable.ic_tag_faces_black_24dp;
        emojiPopup.f = new f_2.a_2() {
        };

        //to change the back button which in action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        v().x(toolbar);
        b.b.c.a_2 actionBar = w();
        actionBar.n(" ");
        toolbar.setNavigationOnClickListener(new ExitConfirmClickListener(this));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(1, false);
        layoutManager.D1(true);
        recyclerView.setLayoutManager(layoutManager);


        messageInput.setOnClickListener(new PopupDismissClickListener(this));
        sendButton.setOnClickListener(new ChatSendClickListener(this,msgRef));

        fab.bringToFront();
        fabSmall.bringToFront();
        fab.setOnClickListener(new ScrollToEndClickListener(this));
    }

    public void findSomeone() {
        if(!matched) {
            if(!(partnerId.equals("nodiefine"))) {
                i.b().c("match").e(partnerId).h();
                i.b().c("message").e(partnerId).h();
                i.b().c("match").e(username).h();
                i.b().c("message").e(username).h();
            }
            partnerId = "nodiefine";
            partnerName = "no def";

            nextButton.h();
            sendButton.h();
            bottomLayout.setVisibility(View.GONE);
            searchingDialog.setVisibility(View.VISIBLE);
            partnerLeft = false;
            searchingTitle.setText(R.string.findingsss);

            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            askToMessageLayout.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);

            Random rand = new Random();
            int findingtime = 2 + rand.nextInt(14);
            new Handler(Looper.getMainLooper()).postDelayed(new WaitingNumberRunnable(this), findingtime * 1000);


        }else{
            Log.d("NOTIFICATION TAG", "FindSomeone: Have a friend!");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);

        if(handler != null && searchTimeout != null)
            handler.removeCallbacks(searchTimeout);

        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.exit) {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.exit)
                    .setMessage(getString(R.string.rexit))
                    .setPositiveButton(R.string.yes, new MainExitDialogListener(this))
                    .setNegativeButton(R.string.no, null)
                    .show();

            return true;
        }
        if (item.getItemId() == R.id.report) {
            Intent intent = new Intent(this,ReportForm.class);
            intent.putExtra("reporter",username);
            intent.putExtra("reported",partnerId);
            startActivity(intent);
            return true;
        }

        if (item.getItemId() == R.id.langu) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Change language?");
            alertDialog.setMessage("Select a laguage");
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "English", new MainLangEnDialogListener(this));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "தமிழ்", new MainLangTaDialogListener(this));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "සිංහල", new MainSinhalaDialogListener(this));

            alertDialog.show();

            return true;
        }
        if (item.getItemId() == R.id.terms) {
            Intent intent = new Intent(this,TermsActivity.class);

            startActivity(intent);

            return true;
        }
        if (item.getItemId() == R.id.pricacy) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/home"));
            startActivity(browserIntent);
            return true;
        }



        return false;
    }


    public final void sendNotification(String phoneIds, String msg, String title) {
        try {
            JSONObject notifcationBody = new JSONObject();
            JSONObject datej = new JSONObject();
            JSONObject config = new JSONObject();
            try {
                datej.put("title", title);
                datej.put("message", msg);
                config.put("ttl", "2419100s");
                notifcationBody.put("to", phoneIds);
                notifcationBody.put("data", datej);
                notifcationBody.put("android",config);
            } catch (JSONException e) {
                Log.e("NOTIFICATION TAG", "onCreate: "+e.getMessage() );
            }
            sendFcmRequest(notifcationBody);
        } catch (Exception e) {

        }

    }

    public final boolean checkConnection(){
        ConnectivityManager conman = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if(conman.getActiveNetworkInfo() != null && conman.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Connection lost?")
                    .setMessage(R.string.chekconnn)
                    .setCancelable(false)
                    .setPositiveButton("Exit", new MainDismissExitDialogListener(this))
                    .setNegativeButton("Retry", new MainRetryDialogListener(this))
                    .show();
            return false;
        }
    }

    public final void sendFcmRequest(JSONObject notifcationBody) {
        FcmSendRequest sendRequest = new FcmSendRequest(this,"https://fcm.googleapis.com/fcm/send",notifcationBody,new MainResponseListener(this),NoOpErrorCallback.INSTANCE);

        Context applicationContext = getApplicationContext();
        VolleySingleton singleton;
        synchronized (VolleySingleton.class) {
            if (VolleySingleton.instance == null) {
                VolleySingleton.instance = new VolleySingleton(applicationContext);
            }
            singleton = VolleySingleton.instance;
        }
        if (singleton.requestQueue == null) {
            singleton.requestQueue = g.T(singleton.context.getApplicationContext());
        }

        // Add the request to the RequestQueue.
        singleton.requestQueue.a(sendRequest);
    }

}
