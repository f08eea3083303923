package lk.codescale.randomchat;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import b.b.c.h;

import c.c.a.b.c.a_2;
import c.c.a.b.c.j.e_2;
import c.c.a.b.c.j.l.f_2;
import c.c.b.i.i;
import c.c.b.i.w.j;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;

import app.listeners.SignphoneSubmitListener;
import app.listeners.UnregisterSmsListener;
import app.locale.LocaleHelper;

import java.util.ArrayList;

public class SignphoneActivity extends h implements e_2.b_2, e_2.c_2 {
    public static final int INITIAL_VALUE = 0;
    public Button nextButton,reregButton;
    public e_2 credentialClient;
    public ArrayList<String> hintList;
    public int requestCode = 1234;
    public EditText phoneInput;
    public TextView errorText;
    /**
     * Keeps only '+' and digits. With a leading '+', only the last nine characters stay: "+94 71
     * 234 5678" -> "+94712345678" -> "712345678". A single leading zero is dropped: "0712345678"
     * -> "712345678". A number starting "00" is kept whole. Empty input comes back unchanged.
     */
    public String normalizePhone(String number) {
        if(number.isEmpty()) {
            return number;
        }
        number=number.replaceAll("[^+0-9]","");
        if(number.charAt(0)=='+'){
            number=number.substring(number.length()-9);
        } else if(number.substring(0,1).compareTo("0")==0) {
            if(number.substring(1,2).compareTo("0")!=0)
                number=number.substring(1);
        }
        return number;
    }

    public ProgressDialog progressDialog;


    public String defaultValue="defaultvalue";
    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences sharedPref = newBase.getSharedPreferences("uinfo",Context.MODE_PRIVATE);
        String defaultValue = "No name defined";
        String lang=sharedPref.getString("lang",defaultValue);
        if(lang.equals("si")) {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "si"));
        } else if(lang.equals("ta")) {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "ta"));
        } else {
            super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"));
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only results for this activity's picker request code (1234) are handled. Cancelled or
        // empty results leave the input as it was.
        if(requestCode==this.requestCode) {
            if(resultCode==RESULT_OK) {
                if(data!=null) {
                    Credential credential=data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    // The first three characters of the picked value are dropped before it is
                    // shown.
                    phoneInput.setText(credential.c_4.substring(3));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signphone);
        i face=i.b();
        j utils=j.c_4;
        face.a();
        c.c.b.i.w.z0.j shared=c.c.b.i.w.z0.j.a;
        phoneInput=(EditText)findViewById(R.id.pnumber);
        nextButton=(Button)findViewById(R.id.pnext);
        reregButton=(Button)findViewById(R.id.rereg);
        errorText=(TextView)findViewById(R.id.syserrortext);
        // The client is built with this activity as both listener types and client id 0. The
        // clientId check is passed true directly, so it cannot fail.
        e_2.a_2 builder=new e_2.a_2(this);
        c.c.a.b.b.a_2.i(this, "Listener must not be null");
        builder.n.add(this);
        c.c.a.b.b.a_2.i(this, "Listener must not be null");
        builder.o.add(this);
        final f_2 activity=new f_2(this);
        c.c.a.b.b.a_2.d(true, "clientId must be non-negative");
        int id=0;
        builder.i=id;
        builder.j=this;
        builder.h=activity;
        builder.a(c.c.a.b.a.a.a_2.e);
        credentialClient=builder.b();
        CredentialPickerConfig cPConfig = new CredentialPickerConfig(2, false, true, false, 1);
        String claimedCallingPackage=null;
        String[] acTypes=new String[]{};
        HintRequest hr=new HintRequest(2,cPConfig,false,true,acTypes,false,claimedCallingPackage,null);
        // Build the phone number hint picker intent
        c.c.a.b.b.a_2.i(credentialClient, "client must not be null");
        c.c.a.b.b.a_2.i(hr, "request must not be null");
        c.c.a.b.a.a.a_2.a_3 authOptions=credentialClient.j(c.c.a.b.a.a.a_2.a).D;
        Context context=credentialClient.k();
        c.c.a.b.b.a_2.i(context, "context must not be null");
        c.c.a.b.b.a_2.i(hr, "request must not be null");
        Intent pickerIntent=new Intent("com.google.android.gms.auth.api.credentials.PICKER")
                .putExtra("claimedCallingPackage", (String) null);
        // The hint request travels as marshalled Parcel bytes in an intent extra. The parcel is
        // recycled only after its bytes have been copied out.
        Parcel parcel=Parcel.obtain();
        hr.writeToParcel(parcel, 0);
        byte[] requestBytes=parcel.marshall();
        parcel.recycle();
        pickerIntent.putExtra("com.google.android.gms.credentials.HintRequest", requestBytes);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
        // 2000. A repeated onCreate therefore sends the current hint request.
        PendingIntent intent=PendingIntent.getActivity(context, 2000, pickerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // The result returns to onActivityResult under requestCode. A send failure is only
            // logged, and the picker then does not appear.
            startIntentSenderForResult(
                    intent.getIntentSender(),
                    requestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
        reregButton.setOnClickListener(new UnregisterSmsListener(this));
        nextButton.setOnClickListener(new SignphoneSubmitListener(this));
    }

    /**
     * These callbacks are required by the implemented interfaces; nothing is done in them.
     */
    @Override
    public void h(Bundle bundle) {

    }

    @Override
    public void f(int i) {

    }

    @Override
    public void e(a_2 result) {

    }
}
