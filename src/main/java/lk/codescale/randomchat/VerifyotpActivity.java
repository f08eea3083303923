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

import b.b.c.h;
import b.i.b.g;

import c.a.c.o;
import c.a.c.p;
import c.c.a.b.g.b0;
import c.c.a.b.g.i;
import c.c.a.b.g.u;
import c.c.b.i.f_2;
import c.c.b.i.w.j;
import c.c.b.k.q;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.firebase.iid.FirebaseInstanceId;

import app.listeners.NoticeSuccessListener;
import app.listeners.OtpCountDownTimer;
import app.listeners.OtpFailureListener;
import app.listeners.OtpResendResponseListener;
import app.listeners.ResendOtpClickListener;
import app.listeners.SmsCodeCallback;
import app.listeners.SmsReceiver;
import app.listeners.VerifyOtpClickListener;
import app.listeners.VerifyOtpErrorLogListener;
import app.listeners.VoidSuccessCallback;
import app.locale.LocaleHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyotpActivity extends h implements SmsCodeCallback {
    /**
     * This flag is static, so all instances share it. onStop writes false to it, and
     * onRetrievalFailed acts only while it is true.
     */
    public static boolean isRunning =true;
    public Button nextButton, startPauseButton;
    public TextView phoneLabel, countdownView;
    public EditText otpInput;
    public String phoneNumber, referCode;
    public boolean canResend = true;
    public ProgressDialog progressDialog;
    public f_2 smsClient;
    public ArrayList<String> pendingList;

    public final void sendOtpRequest(JSONObject jsonObject) {
        p requestQueue = g.T(VerifyotpActivity.this);
        String url = "https://otp.example/apps/pgChat/otp2.php";
        o jsonObjectRequest;
        jsonObjectRequest = new c.a.c.x.g(1, url, jsonObject,
                new OtpResendResponseListener(this), VerifyOtpErrorLogListener.instance);
        jsonObjectRequest.m = new c.a.c.f_2(0, 1, 1.0f);
        // Add JsonObjectRequest to the RequestQueue
        requestQueue.a(jsonObjectRequest);
    }

    /**
     * Two minutes: 2 * 60 * 1000 = 120000 ms. The same value sets the countdown timer's length in
     * onCreate.
     */
    public long timeoutMillis = 2 * 60 * 1000;

    public final void updateCountdownText() {

        // Shows the time left as mm:ss. For example, 95000 ms -> 95 s -> m = 1, s = 35 -> "01:35".
        int m = (int) (timeoutMillis / 1000) / 60;
        int s = (int) (timeoutMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(),
                "%02d:%02d", m, s);
        countdownView.setText(timeLeftFormatted);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences sharedPref = newBase.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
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
        // When canResend is false, a retrieved code is ignored entirely.
        if (canResend) {
            otpInput.setText(code);
            smsClient.e(phoneNumber).e("phoneNumber").i(phoneNumber);
            progressDialog = new ProgressDialog(VerifyotpActivity.this);
            progressDialog.setMessage("Subscribing....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonArrayRequest = new JSONObject();
            try {
                jsonArrayRequest.put("id", phoneNumber);
                jsonArrayRequest.put("ref", referCode);
                jsonArrayRequest.put("otp", otpInput.getText().toString().trim());
            } catch (JSONException e) {
                Log.e("error on json", "onCreate: " + e.getMessage());
            }
        }
    }

    @Override
    public void onRetrievalFailed() {
        // Acts only before the activity has stopped. It shows the timeout message, closes any open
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
        c.c.a.b.e.a.h client = new c.c.a.b.e.a.h(this);

        c.c.a.b.g.g<Void> task = client.e();
        b0 taskImpl = (b0) task;
        taskImpl.c(i.a, VoidSuccessCallback.INSTANCE);
        taskImpl.b(i.a, new OtpFailureListener(this));
        // Ticks every 1000 ms for timeoutMillis in total.
        OtpCountDownTimer countDownTimer=new OtpCountDownTimer(this, timeoutMillis, 1000);
        countDownTimer.start();
        c.c.b.i.i face = c.c.b.i.i.b();
        j util=j.c_4;
        face.a();
        smsClient = new f_2(face.d,util);
        SmsReceiver mSmsReceiver = new SmsReceiver();
        mSmsReceiver.listener = this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // Registered on the application context rather than the activity, so the receiver is not
        // tied to this activity's lifetime.
        getApplicationContext().registerReceiver(mSmsReceiver, intentFilter);
        // The intent must carry extras; a missing "pno" or "ref" key leaves the field null.
        Bundle extras=getIntent().getExtras();
        phoneNumber=extras.getString("pno");
        referCode = extras.getString("ref");
        phoneLabel=(TextView)findViewById(R.id.textView5);
        otpInput=(EditText)findViewById(R.id.sixdigit);
        nextButton=(Button)findViewById(R.id.pnext);
        countdownView = findViewById(R.id.text_view_countdown);
        startPauseButton = findViewById(R.id.button_start_pause);
        phoneLabel.setText(getString(R.string.veryf)+phoneNumber);
        startPauseButton.setOnClickListener(new ResendOtpClickListener(this));
        FirebaseInstanceId fir=FirebaseInstanceId.a();
        c.c.a.b.g.g<c.c.b.k.a_2> tas=fir.c(q.a(fir.e),"*");
        NoticeSuccessListener successListener = new NoticeSuccessListener(this);
        b0 tokenTask = (b0) tas;
        u wrapper = new u<>(i.a, successListener);
        tokenTask.b.b(wrapper);
        // Tie the success listener to this activity so it is dropped when the activity stops
        c.c.a.b.c.j.l.g fragment = LifecycleCallback.c(new c.c.a.b.c.j.l.f_2(this));
        // Reuses a callback already stored on the fragment under "TaskOnStopCallback" if there is
        // one. The wrapper is held there only through a WeakReference.
        b0.a_2 stopCallback = fragment.e("TaskOnStopCallback", b0.a_2.class);
        if (stopCallback == null) {
            stopCallback = new b0.a_2(fragment);
        }
        synchronized (stopCallback.d) {
            // The list is guarded by its own lock because callbacks may read it from another
            // thread.
            stopCallback.d.add(new WeakReference(wrapper));
        }
        tokenTask.q();
        nextButton.setOnClickListener(new VerifyOtpClickListener(this));
    }
    @Override
    public void onStop() {
        super.onStop();
        // After this, retrieval failures that arrive are ignored by onRetrievalFailed.
        isRunning =false;
    }
}
