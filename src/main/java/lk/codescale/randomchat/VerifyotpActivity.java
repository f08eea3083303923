/*
 * Verifies a phone number with a one-time code. onCreate starts the SMS Retriever, registers an
 * SmsReceiver that calls back into this activity, starts a two-minute OtpCountDownTimer and reads
 * the number and reference code from the intent. When a code arrives, onCodeReceived fills it in,
 * records the number in the database, shows a spinner and posts {id, ref, otp} to the verify
 * endpoint; the next button works through VerifyOtpClickListener. A retrieval failure while the
 * screen is started sends the user back to SignphoneActivity, and the receiver stays registered on
 * the application context until onDestroy.
 */
package lk.codescale.randomchat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import app.listeners.NoticeSuccessListener;
import app.listeners.OtpCountDownTimer;
import app.listeners.OtpFailureListener;
import app.listeners.OtpResendResponseListener;
import app.listeners.OtpVerifyResponseListener;
import app.listeners.ResendOtpClickListener;
import app.listeners.SmsCodeCallback;
import app.listeners.SmsReceiver;
import app.listeners.VerifyOtpClickListener;
import app.listeners.VerifyOtpErrorListener;
import app.listeners.VerifyOtpErrorLogListener;
import app.listeners.VoidSuccessCallback;
import app.locale.LocaleHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyotpActivity extends AppCompatActivity implements SmsCodeCallback {
    /**
     * This flag is static, so all instances share it. onStop writes false to it, and
     * onRetrievalFailed acts only while it is true.
     * onStart writes true to it again.
     */
    public static boolean isRunning =true;
    public Button nextButton, resendButton;
    public TextView phoneLabel, countdownView;
    public EditText otpInput;
    public String phoneNumber, referCode;
    /**
     * Only onCodeReceived reads this here: while it is false, incoming SMS codes are ignored.
     */
    public boolean canResend = true;
    public ProgressDialog progressDialog;
    public DatabaseReference database;
    public ArrayList<String> pendingList;
    public SmsReceiver smsReceiver;

    public final void sendOtpRequest(JSONObject jsonObject) {
        // Each call builds a new RequestQueue with Volley.newRequestQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(VerifyotpActivity.this);
        String url = "https://otp.example/apps/pgChat/otp2.php";
        Request jsonObjectRequest;
        jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new OtpResendResponseListener(this), VerifyOtpErrorLogListener.instance);
        // DefaultRetryPolicy(0, 1, 1.0f): a timeout argument of 0 ms, at most one retry and a
        // backoff multiplier of 1.0; sendVerifyRequest uses the same policy.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // Add JsonObjectRequest to the RequestQueue
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Checks the code {id, ref, otp} on the server; OtpVerifyResponseListener acts on the answer.
     */
    public final void sendVerifyRequest(JSONObject request) {
        //check otp valid on server
        RequestQueue queue = Volley.newRequestQueue(this);
        // Unlike sendOtpRequest, errors here go to a VerifyOtpErrorListener that holds this
        // activity.
        Request r = new JsonObjectRequest(Request.Method.POST,
                "https://chat-backend.example/apps/pgChat/verify2.php", request,
                new OtpVerifyResponseListener(this),
                new VerifyOtpErrorListener(this));
        r.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        queue.add(r);
    }

    /**
     * 120000 ms, the length given to OtpCountDownTimer in onCreate and the value
     * updateCountdownText formats; it is a plain public field, not a constant.
     */
    public long timeoutMillis = 2 * 60 * 1000;

    public final void updateCountdownText() {

        // Whole seconds first, then minutes and remainder: 95000 ms gives 95 s, m = 1 and s = 35,
        // shown as "01:35"; 120000 ms gives "02:00".
        int m = (int) (timeoutMillis / 1000) / 60;
        int s = (int) (timeoutMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(),
                "%02d:%02d", m, s);
        countdownView.setText(timeLeftFormatted);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences sharedPref = newBase.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        // A missing "lang" falls to the default string and so to English.
        String lang = sharedPref.getString("lang", "No name defined");
        if (lang.equals("si")) {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "si"));
        } else if (lang.equals("ta")) {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "ta"));
        } else {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"));
        }
    }

    @Override
    public void onCodeReceived(String code) {
        if (canResend) {
            otpInput.setText(code);
            // The number is written under a child keyed by the number itself, before the server
            // has checked the code.
            database.child(phoneNumber).child("phoneNumber").setValue(phoneNumber);
            progressDialog = new ProgressDialog(VerifyotpActivity.this);
            progressDialog.setMessage("Subscribing....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user cannot dismiss the spinner while verification runs;
            // onRetrievalFailed dismisses it if it is still showing.
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonArrayRequest = new JSONObject();
            try {
                jsonArrayRequest.put("id", phoneNumber);
                jsonArrayRequest.put("ref", referCode);
                // The code is read back from otpInput and trimmed after setText above put it
                // there.
                jsonArrayRequest.put("otp", otpInput.getText().toString().trim());
                sendVerifyRequest(jsonArrayRequest);
            } catch (JSONException e) {
                Log.e("error on json", "onCreate: " + e.getMessage());
            }
        }
    }

    @Override
    public void onRetrievalFailed() {
        // Acts only while the activity is started. It shows the timeout message, closes any open
        // progress dialog and returns to phone entry without animation.
        if (isRunning) {
            Toast.makeText(this, R.string.time_out, Toast.LENGTH_LONG).show();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent(this, SignphoneActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifyotp);
        SmsRetrieverClient client = SmsRetriever.getClient(this);

        Task<Void> task = client.startSmsRetriever();
        // Success in starting the retriever goes to the shared VoidSuccessCallback.INSTANCE and
        // failure to an OtpFailureListener holding this activity, both on the main thread.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, VoidSuccessCallback.INSTANCE);
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OtpFailureListener(this));
        // Counts down timeoutMillis (120000 ms) in 1000 ms ticks and is started at once.
        OtpCountDownTimer countDownTimer=new OtpCountDownTimer(this, timeoutMillis, 1000);
        countDownTimer.start();
        database = FirebaseDatabase.getInstance().getReference();
        SmsReceiver mSmsReceiver = new SmsReceiver();
        // Kept in smsReceiver so onDestroy can unregister the same object.
        smsReceiver = mSmsReceiver;
        // The callback is set before registration, so any broadcast that arrives can reach this
        // activity.
        mSmsReceiver.listener = this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // Registered on the application context until onDestroy unregisters it.
        getApplicationContext().registerReceiver(mSmsReceiver, intentFilter);
        Bundle extras=getIntent().getExtras();
        // "pno" becomes phoneNumber and "ref" becomes referCode; both are sent in the verify
        // request.
        phoneNumber=extras.getString("pno");
        referCode = extras.getString("ref");
        phoneLabel=(TextView)findViewById(R.id.textView5);
        otpInput=(EditText)findViewById(R.id.sixdigit);
        nextButton=(Button)findViewById(R.id.pnext);
        countdownView = findViewById(R.id.text_view_countdown);
        resendButton = findViewById(R.id.button_start_pause);
        // The label is the veryf string with the number appended directly.
        phoneLabel.setText(getString(R.string.veryf)+phoneNumber);
        resendButton.setOnClickListener(new ResendOtpClickListener(this));
        // Fetches the Firebase instance ID; the result goes to NoticeSuccessListener.
        Task<InstanceIdResult> tokenTask = FirebaseInstanceId.getInstance().getInstanceId();
        NoticeSuccessListener successListener = new NoticeSuccessListener(this);
        // Tie the success listener to this activity so it is dropped when the activity stops
        tokenTask.addOnSuccessListener(this, successListener);
        nextButton.setOnClickListener(new VerifyOtpClickListener(this));
    }
    @Override
    public void onStart() {
        super.onStart();
        // Because isRunning is static, any instance that starts sets it for every instance.
        isRunning =true;
    }
    @Override
    public void onStop() {
        super.onStop();
        isRunning =false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the application context, the same context it was registered on in
        // onCreate.
        getApplicationContext().unregisterReceiver(smsReceiver);
    }
}
