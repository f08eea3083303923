/*
 * Collects the user's phone number, first offering the Google phone number hint picker. onCreate
 * builds a GoogleApiClient with the Credentials API, serializes a phone-number HintRequest into a
 * picker intent and starts it for result under requestCode; onActivityResult then copies the
 * chosen number, minus its first three characters, into phoneInput. The next and re-register
 * buttons hand off to listeners that hold this activity, and normalizePhone turns typed numbers
 * into a bare local form. The connection callbacks are required by the implemented interfaces and
 * do nothing.
 */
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.database.FirebaseDatabase;

import app.listeners.SignphoneSubmitListener;
import app.listeners.UnregisterSmsListener;
import app.locale.LocaleHelper;

import java.util.ArrayList;

public class SignphoneActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final int INITIAL_VALUE = 0;
    public Button nextButton,reregButton;
    public GoogleApiClient credentialClient;
    public ArrayList<String> hintList;
    /**
     * Request code for the hint picker; onActivityResult ignores results that carry any other
     * code.
     */
    public int requestCode = 1234;
    public EditText phoneInput;
    public TextView errorText;
    /**
     * Keeps only '+' and digits. With a leading '+', only the last nine characters stay: "+94 71
     * 234 5678" -> "+94712345678" -> "712345678". A single leading zero is dropped: "0712345678"
     * -> "712345678". A number starting "00" is kept whole. Empty input comes back unchanged.
     * Input with neither digits nor '+' comes back empty, a shorter '+' number whole, "0" as "".
     */
    public String normalizePhone(String number) {
        // A '+' is kept wherever it appears, but only a leading one is handled below: "7+1" comes
        // back as "7+1".
        number=number.replaceAll("[^+0-9]","");
        if(number.isEmpty()) {
            return number;
        }
        if(number.charAt(0)=='+'){
            number=number.substring(Math.max(0, number.length()-9));
        } else if(number.substring(0,1).compareTo("0")==0) {
            // startsWith at offset 1 tests the second character, so "071..." loses its zero while
            // "0071..." keeps both.
            if(!number.startsWith("0", 1))
                number=number.substring(1);
        }
        return number;
    }

    public ProgressDialog progressDialog;


    public String phoneNumber="defaultvalue";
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
        // Results for other request codes are left to the superclass call above.
        if(requestCode==this.requestCode) {
            if(resultCode==RESULT_OK) {
                if(data!=null) {
                    Credential credential=data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    // substring(3) drops the first three characters of the picked id, so
                    // "+94712345678" becomes "712345678"; cancelling the picker gives a result
                    // other than RESULT_OK and leaves the field as it was.
                    phoneInput.setText(credential.getId().substring(3));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signphone);
        FirebaseDatabase.getInstance().getReference();
        phoneInput=(EditText)findViewById(R.id.pnumber);
        nextButton=(Button)findViewById(R.id.pnext);
        reregButton=(Button)findViewById(R.id.rereg);
        errorText=(TextView)findViewById(R.id.syserrortext);
        // The client is built with this activity as both listener types and client id 0.
        GoogleApiClient.Builder builder=new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        int id=0;
        // enableAutoManage connects and disconnects the client along with this activity's
        // lifecycle and sends unresolved connection failures to onConnectionFailed.
        builder.enableAutoManage(this, id, this);
        builder.addApi(Auth.CREDENTIALS_API);
        credentialClient=builder.build();
        CredentialPickerConfig cPConfig = new CredentialPickerConfig.Builder().build();
        // With no account types and phone number identifiers enabled, the hint request asks for
        // phone numbers.
        String[] acTypes=new String[]{};
        HintRequest hr=new HintRequest.Builder().setHintPickerConfig(cPConfig).setPhoneNumberIdentifierSupported(true).setAccountTypes(acTypes).build();
        // Build the phone number hint picker intent
        Context context=credentialClient.getContext();
        // The picker intent is assembled by hand: a null claimed calling package, and the
        // HintRequest written to a Parcel, marshalled to bytes and attached as an extra.
        Intent pickerIntent=new Intent("com.google.android.gms.auth.api.credentials.PICKER")
                .putExtra("claimedCallingPackage", (String) null);
        Parcel parcel=Parcel.obtain();
        hr.writeToParcel(parcel, 0);
        byte[] requestBytes=parcel.marshall();
        // The Parcel is recycled only after marshall has copied its contents into requestBytes.
        parcel.recycle();
        pickerIntent.putExtra("com.google.android.gms.credentials.HintRequest", requestBytes);
        // The PendingIntent request code 2000 only tells pending intents apart; the activity
        // result comes back under requestCode (1234). FLAG_UPDATE_CURRENT replaces the extras of a
        // matching existing PendingIntent.
        PendingIntent intent=PendingIntent.getActivity(context, 2000, pickerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            startIntentSenderForResult(
                    intent.getIntentSender(),
                    requestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // If the picker cannot be launched, the trace is printed and the user types the number
            // by hand.
            e.printStackTrace();
        }
        reregButton.setOnClickListener(new UnregisterSmsListener(this));
        // Both buttons get listeners that hold this activity rather than copies of its fields.
        nextButton.setOnClickListener(new SignphoneSubmitListener(this));
    }

    /**
     * Connection events are ignored; the picker is launched from onCreate whatever the connection
     * state.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }
}
