/*
 * Runs the random chat screen. onCreate sets up the views in the saved locale, the guided tour,
 * the connection check and the registration check, then listens on match/<username> through
 * MatchStatusListener. When that node holds a partner id, the listener reads the partner's Users
 * entry and mirrors message/<username>/<partnerId> into the shared messages list that the adapter
 * shows. When the node is empty, it either shows the partner-left dialog or calls findSomeone,
 * which deletes both users' old match and message nodes, shows the searching panel and schedules
 * WaitingNumberRunnable after a random delay. sendNotification and sendFcmRequest post data
 * payloads through a shared Volley queue.
 */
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import developer.semojis.Helper.EmojiconEditText;
import developer.semojis.actions.EmojIconActions;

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
import app.locale.LocaleHelper;

import app.tour.TourBuilder;
import app.tour.TourConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    public static final int NONE = 0;
    /**
     * username has no initializer and stays null until onCreate reads it from uinfo; partnerId
     * starts as "nodiefine", the marker findSomeone and the match listener treat as having no
     * partner.
     */
    public String username, partnerId ="nodiefine";
    public RecyclerView recyclerView;
    public MessageAdapter adapter;
    public List<Message> messages;
    public FloatingActionButton fab,nextButton,sendButton, fabSmall;
    /**
     * Set by MatchStatusListener when match/<username> holds a partner; while it is true,
     * findSomeone does nothing but log.
     */
    public boolean matched = false;
    public EmojiconEditText messageInput;
    /**
     * Drops by one for every message read on each conversation refresh and is not reset here, so a
     * 3-message chat refreshed twice takes it from 20 to 14.
     */
    public int remainingMessages = 20;
    /**
     * Grows by 2 on every conversation refresh: 1, then 3, then 5.
     */
    public int loadOffset = 1;
    public View rootView;
    public EmojIconActions emojiPopup;
    public ImageView emojiButton;
    public TourBuilder showcase;
    public Handler handler;
    public Runnable searchTimeout;
    public ProgressDialog progressDialog;
    /**
     * Set only when the Lollipop-or-later registration in onCreate runs; onDestroy unregisters it
     * only when it is non-null.
     */
    public NetworkStateCallback networkCallback;

    public LinearLayout searchingDialog, bottomLayout, askToMessageLayout;
    public TextView searchingTitle;
    public Button searchingHideButton;

    /**
     * Chooses what an empty match node means: when true the partner-left dialog is shown,
     * otherwise a new search starts; findSomeone sets it back to false.
     */
    public boolean partnerLeft = false ;
    public boolean isChatting = false;

    /**
     * Holds whatever Users/<partnerId> stores; MyFirebaseMessagingService.onNewToken writes a
     * device token to that node.
     */
    public String partnerName;
    public String lastUser;

    /**
     * Wraps the base context in the saved "lang" locale before any resources load; "si" and "ta"
     * are kept, and any other value, including the default when nothing is saved, falls back to
     * "en".
     */
    @Override
    public void attachBaseContext(Context base) {
        SharedPreferences sharedPref = base.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        String defaulty = "No name defined";
        String lang = sharedPref.getString("lang", defaulty);

        if(lang.equals("si")){
            super.attachBaseContext(LocaleHelper.setLocale(base, "si"));
        }else if(lang.equals(("ta"))){
            super.attachBaseContext(LocaleHelper.setLocale(base, "ta"));
        }else{
            super.attachBaseContext(LocaleHelper.setLocale(base, "en"));
        }

    }

    /**
     * Asks before leaving; the yes button goes to MainExitDialogListener2 and the no button has no
     * listener, so it only closes the dialog.
     */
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

    /**
     * username must be read before the match listener is attached, since it keys match/<username>;
     * the tour is built before the loading dialog is considered, because that dialog depends on
     * the tour being complete.
     */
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
        // The hide button on the searching panel goes to MainExitClickListener.
        searchingHideButton.setOnClickListener(new MainExitClickListener(this));


        // Shared loading dialog: shown further down only when online and the tour is done, then
        // dismissed by the first conversation load, by findSomeone or by onDestroy.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


        TourConfig config = new TourConfig();
        // Each tour step waits 200 ms before it appears.
        config.delay = 200L;

        showcase = new TourBuilder(this,"SHOWCASE_ID6");
        showcase.config = config;

        showcase.addTarget(messageInput,getString(R.string.info1),getString(R.string.gotit));
        showcase.addTarget(sendButton,getString(R.string.info2),getString(R.string.gotit));
        showcase.addTarget(nextButton,getString(R.string.info3),getString(R.string.gotit));

        // Start the showcase sequence, skipping the steps that were already shown
        if (!showcase.dismissWhenDone || !showcase.isComplete()) {
            // The assignment runs only when dismissWhenDone is set; the stored status then becomes
            // index and that many entries are polled off the queue, so a status of 2 polls two
            // entries before showNext.
            if (showcase.dismissWhenDone && (showcase.index = showcase.sequenceStore.getStatus()) > 0) {
                for (int index = 0; index < showcase.index; index++) {
                    showcase.queue.poll();
                }
            }
            // Nothing is shown when every target was already dropped.
            if (showcase.queue.size() > 0) {
                showcase.showNext();
            }
        }
        showcase.listener = new MainTabSelectListener(this);
        // Activity.runOnUiThread runs the updater at once here, since onCreate is already on the
        // UI thread.
        runOnUiThread(new MainViewUpdater(this));
        // When offline, checkConnection has already shown its Exit/Retry dialog, and neither the
        // network callback nor the loading dialog is set up.
        if (checkConnection()) {
            // registerNetworkCallback needs API 21, so on older devices networkCallback stays
            // null.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(),
                        networkCallback = new NetworkStateCallback(this));
            }
            // The loading dialog appears only after every tour step has been seen, so it does not
            // sit over the tour.
            if(showcase.isComplete()) {
                progressDialog.show();
            }
        }
        RegistrationChecker registrationChecker = new RegistrationChecker();
        registrationChecker.activity = this;
        SharedPreferences sharedPref = this.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        String defaulty = "No name defined";
        // "mass" is the id sent to the registration check; "stage" defaults to true, so the
        // "Connecting..." dialog appears only when false was saved.
        String mass = sharedPref.getString("mass", defaulty);
        boolean sendlogin = sharedPref.getBoolean("stage", true);
        if(!sendlogin){
            registrationChecker.progressDialog = new ProgressDialog(this);
            registrationChecker.progressDialog.setMessage("Connecting...");
            registrationChecker.progressDialog.setCancelable(false);
            registrationChecker.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            registrationChecker.progressDialog.show();
        }
        // On a JSONException the error is logged and checkRegistration is not called.
        JSONObject js = new JSONObject();
        try {
            js.put("id",mass);
            registrationChecker.checkRegistration(js);
        } catch (JSONException e) {
            Log.e("error on json", "onCreate: "+e.getMessage() );
        }

        // Falls back to "No name defined" when no name is saved, and that text then keys the match
        // node below.
        username = getSharedPreferences("uinfo", Context.MODE_PRIVATE).getString("username", defaulty);

        // The listener stays attached for the activity's life; keepSynced keeps the local cache of
        // this node current.
        Query matchRef = FirebaseDatabase.getInstance().getReference("match").child(username);
        matchRef.keepSynced(true);
        ValueEventListener matchListener = new MatchStatusListener();
        matchRef.addValueEventListener(matchListener);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the app's posted notifications, including those from MyFirebaseMessagingService,
        // once the chat screen opens.
        notificationManager.cancelAll();


        messageInput.setEmojiconSize(50);
        // The single list that the message listener clears and refills and that every
        // MessageAdapter built in MatchStatusListener wraps.
        messages = new ArrayList<>();


        // The next button goes to SendMessageClickListener; the send button further down goes to
        // ChatSendClickListener with the "message" root.
        nextButton.setOnClickListener(new SendMessageClickListener(this));
        DatabaseReference msgRef = FirebaseDatabase.getInstance().getReference("message");
        msgRef.keepSynced(true);

        // Emoji popup tied to rootView and messageInput; emojiButton switches between the keyboard
        // and emoji icons set below.
        emojiPopup = new EmojIconActions(MainActivity.this, rootView, messageInput,emojiButton);
        emojiPopup.ShowEmojIcon();
        emojiPopup.setIconsIds(R.drawable.ic_action_keyboard,R.drawable.ic_tag_faces_black_24dp);
        emojiPopup.setKeyboardListener(new EmojIconActions.KeyboardListener() {
        });

        //to change the back button which in action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // A single space leaves the toolbar title blank; the navigation button asks
        // ExitConfirmClickListener before leaving.
        actionBar.setTitle(" ");
        toolbar.setNavigationOnClickListener(new ExitConfirmClickListener(this));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Stacking from the end keeps the newest messages at the bottom of the view.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);


        messageInput.setOnClickListener(new PopupDismissClickListener(this));
        sendButton.setOnClickListener(new ChatSendClickListener(this,msgRef));

        // Raises both scroll buttons above the list; the large one scrolls to the end through
        // ScrollToEndClickListener.
        fab.bringToFront();
        fabSmall.bringToFront();
        fab.setOnClickListener(new ScrollToEndClickListener(this));
    }

    /**
     * Follows match/<username>: a partner there opens the chat, none starts a search.
     */
    public class MatchStatusListener implements ValueEventListener {
            public final MainActivity activity = MainActivity.this;

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The node's value is the partner's id as a string.
                if(snapshot.exists()){
                    matched = true;
                    partnerId = snapshot.getValue(String.class);

                    Log.d("NOTIFICATION TAG", "onDataChange: match");
                    runOnUiThread(new MainViewUpdater(MainActivity.this));
                    // One-off read of the partner's Users entry; a failed read is ignored and
                    // partnerName keeps its old value.
                    Query userRef = FirebaseDatabase.getInstance().getReference("Users").child(partnerId);
                    userRef.keepSynced(true);
                    userRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            partnerName = snapshot.getValue(String.class);
                            Log.d("NOTIFICATION TAG", "onDataChange: "+partnerName);

                        }
                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    });



                    // A fresh adapter on each match change, wrapping the same messages list.
                    adapter = new MessageAdapter(MainActivity.this,messages);
                    recyclerView.setAdapter(adapter);


                    // The conversation lives under message/<username>/<partnerId>; a new listener
                    // is added each time this branch runs.
                    Query messageRef = FirebaseDatabase.getInstance().getReference("message").child(username).child(partnerId);
                    messageRef.keepSynced(true);
                    ValueEventListener msgListener = new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {

                            // Each change delivers the whole conversation, so the list is rebuilt
                            // rather than appended; the loading dialog closes on the first
                            // delivery.
                            messages.clear();
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }

                            // Walk through the child snapshots of the conversation
                            Iterator<DataSnapshot> childIterator = snapshot.getChildren().iterator();
                            while (childIterator.hasNext()) {
                                Message message = childIterator.next().getValue(Message.class);
                                messages.add(message);
                                remainingMessages--;
                            }
                            loadOffset+=2;
                            adapter.notifyDataSetChanged();
                            // Jumps to the last message after the rebuild.
                            recyclerView.scrollToPosition(messages.size() - 1);

                            // An empty conversation shows the ask-to-message prompt.
                            if (messages.size() < 1){
                                askToMessageLayout.setVisibility(View.VISIBLE);
                            } else {
                                askToMessageLayout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    };
                    messageRef.addValueEventListener(msgListener);
                }else{
                    // The match node was removed while partnerLeft is true: the partner fields are
                    // reset and, once the tour is done, a non-cancelable dialog offers yes
                    // (MatchCancelDialogListener) or Exit (ExitDialogListener).
                    if(partnerLeft){
                        partnerId = "nodiefine";
                        partnerName = "no def";
                        if (showcase.isComplete()) {
                            askToMessageLayout.setVisibility(View.GONE);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                            alertDialog.setMessage(R.string.leftyou);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton(R.string.yes,new MatchCancelDialogListener(this));
                            alertDialog.setNegativeButton("Exit",new ExitDialogListener(this));
                            AlertDialog alert = alertDialog.create();
                            // show throws BadTokenException when the activity's window is already
                            // gone; the dialog is then dropped.
                            try {
                                alert.show();
                            } catch (WindowManager.BadTokenException e) {
                            }

                        }
                    }else{
                        // No partner and none who left: start a new search.
                        matched = false;
                        findSomeone();
                    }


                }

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
    }

    /**
     * Starts a search when not matched: deletes both sides' old match and message nodes if a
     * partner was set, resets the partner fields, swaps the chat controls for the searching panel,
     * hides the keyboard and schedules WaitingNumberRunnable.
     */
    public void findSomeone() {
        if(!matched) {
            // With the "nodiefine" marker there is no old pairing to delete.
            if(!(partnerId.equals("nodiefine"))) {
                FirebaseDatabase.getInstance().getReference("match").child(partnerId).removeValue();
                FirebaseDatabase.getInstance().getReference("message").child(partnerId).removeValue();
                FirebaseDatabase.getInstance().getReference("match").child(username).removeValue();
                FirebaseDatabase.getInstance().getReference("message").child(username).removeValue();
            }
            partnerId = "nodiefine";
            partnerName = "no def";

            nextButton.hide();
            sendButton.hide();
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
            // nextInt(14) gives 0 to 13, so the delay is 2 to 15 seconds; a draw of 7 waits 9 s,
            // posted as 9000 ms.
            int findingtime = 2 + rand.nextInt(14);
            // Kept in handler and searchTimeout, so that the chat's start and onDestroy can cancel it.
            if(handler != null && searchTimeout != null)
                handler.removeCallbacks(searchTimeout);
            // Any earlier pending timeout was removed just above, so only the newest search
            // timeout stays queued.
            handler = new Handler(Looper.getMainLooper());
            searchTimeout = new WaitingNumberRunnable(this);
            handler.postDelayed(searchTimeout, findingtime * 1000);


        }else{
            Log.d("NOTIFICATION TAG", "FindSomeone: Have a friend!");
        }

    }

    /**
     * Hides the keyboard, cancels a pending search timeout, unregisters the network callback if
     * one was registered and closes the loading dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);

        if(handler != null && searchTimeout != null)
            handler.removeCallbacks(searchTimeout);
        if(networkCallback != null)
            ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);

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

    /**
     * Each handled item returns true; any other id returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.exit) {
            // Same confirmation as the back button, but yes goes to MainExitDialogListener.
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
            // The report form gets both ids; with no partner the reported id is the "nodiefine"
            // marker.
            Intent intent = new Intent(this,ReportForm.class);
            intent.putExtra("reporter",username);
            intent.putExtra("reported",partnerId);
            startActivity(intent);
            return true;
        }

        if (item.getItemId() == R.id.langu) {
            // English, Tamil and Sinhala sit on the negative, neutral and positive buttons, each
            // with its own listener.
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
            // Opens the privacy policy page in whichever app handles ACTION_VIEW for that address.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/home"));
            startActivity(browserIntent);
            return true;
        }



        return false;
    }


    /**
     * Builds {"to": phoneIds, "data": {"title", "message"}, "android": {"ttl"}} and queues it;
     * MyFirebaseMessagingService.onMessageReceived reads the same "title" and "message" keys and
     * handles "globe" and "con" titles separately. A JSONException only logs, and the partly built
     * body is still sent; anything thrown later is swallowed.
     */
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

    /**
     * Reads the active network's state; when offline it shows a non-cancelable Exit/Retry dialog
     * and returns false at once, without waiting for the choice.
     */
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
        // The body is non-null here, so FcmSendRequest posts; replies go to MainResponseListener
        // and errors to NoOpErrorCallback.
        FcmSendRequest sendRequest = new FcmSendRequest(this,"https://fcm.googleapis.com/fcm/send",notifcationBody,new MainResponseListener(this),NoOpErrorCallback.INSTANCE);

        Context applicationContext = getApplicationContext();
        VolleySingleton singleton;
        // VolleySingleton.instance is created once under the class lock, using the application
        // context, and then reused.
        synchronized (VolleySingleton.class) {
            if (VolleySingleton.instance == null) {
                VolleySingleton.instance = new VolleySingleton(applicationContext);
            }
            singleton = VolleySingleton.instance;
        }
        // The queue is created lazily on the first send, outside the lock.
        if (singleton.requestQueue == null) {
            singleton.requestQueue = Volley.newRequestQueue(singleton.context.getApplicationContext());
        }

        // Add the request to the RequestQueue.
        singleton.requestQueue.add(sendRequest);
    }

}
