/*
 * Verifies a phone number by waiting for a code SMS. onCreate registers a broadcast receiver for
 * retrieved messages, starts the Play services SMS retriever, and shows the number passed in the
 * launching intent. When the receiver delivers a code, onCodeReceived puts it in the input field
 * and reads the database node keyed by that number once, handing the result to
 * KeyChildEventListener. A retrieval timeout only shows a toast, and the receiver is unregistered
 * in onDestroy.
 */
package lk.codescale.randomchat;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import app.locale.LocaleHelper;

import app.listeners.KeyChildEventListener;
import app.listeners.KeyClickListener;
import app.listeners.KeyFailureListener;
import app.listeners.SmsCodeCallback;
import app.listeners.SmsReceiver;
import app.listeners.SmsRetrieverStartListener;

import java.util.concurrent.Executor;

public class KeyActivity extends AppCompatActivity implements SmsCodeCallback {

    public TextView verifyMessage;
    public Button submitButton;
    public EditText codeInput;
    public String phoneNumber;
    public SmsReceiver smsReceiver;

    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences prefs = newBase.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        // Any stored value other than si or ta, including the default when no language is saved,
        // falls back to English.
        String restoredText = prefs.getString("lang", "No name defined");
        if (restoredText.equals("si")) {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "si"));
        } else if (restoredText.equals("ta")) {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "ta"));
        } else {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"));
        }
    }

    @Override
    public void onCodeReceived(String code) {
        codeInput.setText(code);

        // Relies on phoneNumber having been set in onCreate; the database path is the number
        // itself, and a single-value listener fires once and then detaches.
        FirebaseDatabase.getInstance().getReference(this.phoneNumber).addListenerForSingleValueEvent(new KeyChildEventListener(this));
    }

    @Override
    public void onRetrievalFailed() {
        Toast.makeText(this, "Time out, please resend", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key);

        SmsReceiver smsReceiveReceiver = new SmsReceiver();
        smsReceiver = smsReceiveReceiver;
        smsReceiveReceiver.listener = KeyActivity.this;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // Registered on the application context before the retriever starts, so no broadcast
        // arrives unheard. The receiver is kept in a field because onDestroy must unregister it
        // from that same context.
        getApplicationContext().registerReceiver(smsReceiveReceiver, intentFilter);


        FirebaseMessaging.getInstance().subscribeToTopic("everyhour");

        SmsRetrieverClient smsRetriever = SmsRetriever.getClient(KeyActivity.this);
        Task<Void> task = smsRetriever.startSmsRetriever();
        Executor mainThread = TaskExecutors.MAIN_THREAD;

        // Both task listeners run on the main thread, as do the receiver's callbacks, so none of
        // them can run before onCreate has finished assigning the views and phoneNumber.
        task.addOnSuccessListener(mainThread, new SmsRetrieverStartListener(KeyActivity.this));
        task.addOnFailureListener(mainThread, new KeyFailureListener(KeyActivity.this));

        Bundle gotBasket = getIntent().getExtras();
        phoneNumber = gotBasket.getString("pno");

        verifyMessage = (TextView) findViewById(R.id.textView5);
        codeInput = (EditText) findViewById(R.id.sixdigit);
        submitButton = (Button) findViewById(R.id.pnext);

        verifyMessage.setText(getString(R.string.veryf) + phoneNumber);

        submitButton.setOnClickListener(new KeyClickListener(KeyActivity.this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getApplicationContext().unregisterReceiver(smsReceiver);
    }
}
