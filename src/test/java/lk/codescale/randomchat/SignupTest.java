/*
 * Runs sign-up end to end against BackendServer. SignphoneActivity normalises the typed number and
 * asks otp2.php for a code; VerifyotpActivity checks it with verify2.php and then opens
 * MainActivity, returns to the number screen or gets a fresh reference. KeyActivity compares a
 * code against the database instead. The helpers chain: signphone drops the hint picker launch,
 * askForCode returns the intent the number screen started, codeScreen opens the code screen on it,
 * and verifyNumber types the code BackendServer stored for that number. TestApp clears
 * BackendServer's maps on each start, so a test must request a code itself before it can read one.
 */
package lk.codescale.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.listeners.OtpResendResponseListener;
import app.listeners.SignPhoneResponseListener;
import backend.BackendServer;

/** Sign-up by phone number and one-time code, over the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {
    /**
     * The code screen reads the number from pno and the backend reference from ref.
     */
    private static Intent numberAndRef(String number, String ref) {
        return new Intent().putExtra("pno", number).putExtra("ref", ref);
    }

    /** The number screen, with the hint picker it opened taken off the list of started screens. */
    private static SignphoneActivity signphone() {
        SignphoneActivity signphone = Host.start(SignphoneActivity.class, null);
        shadowOf(signphone).getNextStartedActivity();
        return signphone;
    }

    /** Types the number and taps next; returns the intent of the code screen it opened, if any. */
    private static Intent askForCode(SignphoneActivity signphone, String typed) throws Exception {
        signphone.phoneInput.setText(typed);
        signphone.nextButton.performClick();
        // Waiting for the progress dialog to close lets the request finish before started screens
        // are read. A null result means no code screen opened.
        Host.poll(() -> !signphone.progressDialog.isShowing());
        return shadowOf(signphone).getNextStartedActivity();
    }

    private static void smsRetrieved(int status, String message) {
        Bundle extras = new Bundle();
        // These are the SMS Retriever broadcast's action and extra keys. SUCCESS carries the
        // message text, while TIMEOUT is sent with none.
        extras.putParcelable("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(status));
        extras.putString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", message);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED").putExtras(extras));
        Host.idle(0);
    }

    @Test
    public void hintPickerFillsTheNumber() {
        SignphoneActivity signphone = Host.start(SignphoneActivity.class, null);
        // 1234 is the request code used for the phone-number hint, and the result below is
        // delivered on that same code.
        assertEquals(1234, shadowOf(signphone).getLastIntentSenderRequest().requestCode);
        Intent picked = new Intent().putExtra("com.google.android.gms.credentials.Credential",
                new Credential.Builder("+94771234567").build());
        signphone.onActivityResult(1234, Activity.RESULT_OK, picked);
        // The +94 country prefix is dropped, leaving the nine digits 771234567.
        assertEquals("771234567", signphone.phoneInput.getText().toString());
    }

    @Test
    public void goodNumberGetsACodeScreen() throws Exception {
        SignphoneActivity signphone = signphone();
        // Spaces and +94 are stripped, so both the request extra and the saved username are
        // 771234567.
        Intent verify = askForCode(signphone, "+94 77 123 4567");
        assertEquals(VerifyotpActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("771234567", verify.getStringExtra("pno"));
        assertNotNull(verify.getStringExtra("ref"));
        assertEquals("771234567", Host.prefs().getString("username", null));
        // sendCode appends the apphash it received after the code, so the SMS ending in
        // AppSignatureHelper's first hash shows the request carried it.
        assertTrue(BackendServer.sms.get("771234567").endsWith(" " + new app.listeners.AppSignatureHelper(signphone).getAppSignatures().get(0)));
    }

    @Test
    public void unsupportedAndBadNumbersOnlyToast() {
        SignphoneActivity signphone = signphone();
        // A well-formed number on an unsupported prefix gets its own toast, distinct from the
        // bad-number toast below.
        signphone.phoneInput.setText("0711234567");
        signphone.nextButton.performClick();
        assertEquals(signphone.getString(R.string.no_sup_mobi), ShadowToast.getTextOfLatestToast());
        // Too short, prefix only, no digits and a single digit all fail alike; the assert message
        // names the failing input.
        for (String bad : new String[] {"12345", "+94", "--", "0"}) {
            signphone.phoneInput.setText(bad);
            signphone.nextButton.performClick();
            assertEquals(bad, signphone.getString(R.string.enyter), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(signphone).getNextStartedActivity());
        // An empty sms map shows none of these inputs reached otp2.php.
        assertTrue(BackendServer.sms.isEmpty());
    }

    @Test
    public void numberRulesKeepNineDigits() {
        SignphoneActivity signphone = Host.start(SignphoneActivity.class, null);
        // Separators and +94 are removed, and so is the leading 0 of a ten-digit number. A 0094
        // prefix is left whole, and empty input comes back empty rather than failing.
        assertEquals("771234567", signphone.normalizePhone("+94 (77) 123-4567"));
        assertEquals("771234567", signphone.normalizePhone("0771234567"));
        assertEquals("0094771234567", signphone.normalizePhone("0094771234567"));
        assertEquals("", signphone.normalizePhone(""));
    }

    @Test
    public void otpAnswersOtherThanSuccess() throws Exception {
        // Registering the number first makes sendCode answer E1351 for it, since that number is
        // now in subscribers.
        assertEquals(MainActivity.class.getName(), Host.next(verifyNumber("771234567")));
        SignphoneActivity signphone = signphone();
        // For E1351 no code screen opens; the unsubscribe button and error text show instead.
        assertNull(askForCode(signphone, "771234567"));
        assertEquals(View.VISIBLE, signphone.reregButton.getVisibility());
        assertEquals(View.VISIBLE, signphone.errorText.getVisibility());

        // Each row pairs a statusCode with the string its toast must show. E9999 checks that an
        // unknown code falls to numbe_rerror.
        String[][] answers = {{"E1853", "maxotp"}, {"E1857", "servererror"}, {"E9999", "numbe_rerror"}};
        for (String[] answer : answers) {
            new SignPhoneResponseListener(signphone).onResponse(new JSONObject().put("statusCode", answer[0]));
            assertEquals(signphone.getString(signphone.getResources().getIdentifier(answer[1], "string", signphone.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void unsubscribeBySms() {
        SignphoneActivity signphone = signphone();
        signphone.phoneInput.setText("0771234567");
        signphone.reregButton.performClick();
        Intent sms = shadowOf(signphone).getNextStartedActivity();
        // For a supported number, unsubscribing composes an SMS to 77200 with the body unreg pg.
        // The unsupported 0711234567 below starts nothing.
        assertEquals("sms:77200", sms.getDataString());
        assertEquals("unreg pg", sms.getStringExtra("sms_body"));
        signphone.phoneInput.setText("0711234567");
        signphone.reregButton.performClick();
        assertNull(shadowOf(signphone).getNextStartedActivity());
    }

    /** Asks for a code as the app does and returns the code screen on that number and ref. */
    private static VerifyotpActivity codeScreen(String number) throws Exception {
        Intent verify = askForCode(signphone(), number);
        return Host.start(VerifyotpActivity.class, verify);
    }

    private static String code(String number) {
        // The SMS starts with the 16-character text <#> Your OTP is and a space, so characters 16
        // to 22 are the six-digit code, which sendCode zero-pads.
        return BackendServer.sms.get(number).substring(16, 22);
    }

    private static VerifyotpActivity verifyNumber(String number) throws Exception {
        VerifyotpActivity verify = codeScreen(number);
        verify.otpInput.setText(code(number));
        verify.nextButton.performClick();
        // The code screen finishes after verifying, and only then is it read for the screen it
        // opened.
        Host.poll(() -> verify.isFinishing());
        return verify;
    }

    @Test
    public void rightCodeSignsUpAndOpensChat() throws Exception {
        VerifyotpActivity verify = verifyNumber("771234567");
        assertEquals(MainActivity.class.getName(), Host.next(verify));
        assertEquals("771234567", Host.prefs().getString("username", null));
        // verify2.php returns the subscriberId tel:94 plus the number, and the screen keeps it as
        // mass.
        assertEquals("tel:94771234567", Host.prefs().getString("mass", null));
        assertEquals("main", Host.prefs().getString("reg", null));
    }

    @Test
    public void alreadyRegisteredNumberGoesOn() throws Exception {
        // Opened before the number registers, so its reference is still in codes when it submits
        // later.
        VerifyotpActivity earlier = codeScreen("771234567");
        assertEquals(MainActivity.class.getName(), Host.next(verifyNumber("771234567")));
        Host.prefs().edit().clear().apply();
        // Its code field is empty, but verify checks registration before the code, so the answer
        // is E1351 with the existing subscriberId, not E1854. The cleared prefs show the screen
        // writes mass and reg again from that answer.
        earlier.nextButton.performClick();
        Host.poll(() -> earlier.isFinishing());
        assertEquals(MainActivity.class.getName(), Host.next(earlier));
        assertEquals("tel:94771234567", Host.prefs().getString("mass", null));
        assertEquals("main", Host.prefs().getString("reg", null));
    }

    @Test
    public void resendAnswersOtherThanSuccess() throws Exception {
        VerifyotpActivity verify = Host.start(VerifyotpActivity.class, numberAndRef("771234567", "r"));
        // Failed resends only toast their error and leave the reference at r, so a later verify
        // still sends the old one.
        new OtpResendResponseListener(verify).onResponse(new JSONObject().put("statusCode", "E1853"));
        assertEquals(verify.getString(R.string.maxotp), ShadowToast.getTextOfLatestToast());
        new OtpResendResponseListener(verify).onResponse(new JSONObject().put("statusCode", "E1857"));
        assertEquals(verify.getString(R.string.servererror), ShadowToast.getTextOfLatestToast());
        assertEquals("r", verify.referCode);
    }

    @Test
    public void wrongOrLostCodes() throws Exception {
        VerifyotpActivity verify = codeScreen("771234567");
        String firstRef = verify.referCode;
        // An unknown reference makes verify answer E1850. The screen then fetches a new code, so
        // the reference changes and the screen stays open.
        verify.referCode = "lost";
        verify.nextButton.performClick();
        Host.poll(() -> verify.getString(R.string.otpsentagain).equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(firstRef, verify.referCode);
        assertFalse(verify.isFinishing());

        // This picks a code that surely differs from the stored one, so the answer is E1854 and
        // the user is sent back to the number screen.
        verify.otpInput.setText("000000".equals(code("771234567")) ? "111111" : "000000");
        verify.nextButton.performClick();
        Host.poll(() -> verify.isFinishing());
        assertEquals(verify.getString(R.string.incotp), ShadowToast.getTextOfLatestToast());
        assertEquals(SignphoneActivity.class.getName(), Host.next(verify));

        // Without a ref extra the verify request fails, ending in the servererror toast rather
        // than a navigation.
        VerifyotpActivity noRef = Host.start(VerifyotpActivity.class, new Intent().putExtra("pno", "771234567"));
        noRef.nextButton.performClick();
        Host.poll(() -> !noRef.progressDialog.isShowing());
        assertEquals(noRef.getString(R.string.servererror), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countdownThenResend() throws Exception {
        VerifyotpActivity verify = codeScreen("771234567");
        String oldCode = code("771234567");
        // One second into the two-minute countdown the text reads 01:59, hence the 01:5 prefix.
        // Resend stays disabled until the countdown ends.
        Host.idle(1000);
        assertTrue(verify.countdownView.getText().toString().startsWith("01:5"));
        assertFalse(verify.resendButton.isEnabled());
        Host.idle(120000);
        assertTrue(verify.resendButton.isEnabled());

        String firstRef = verify.referCode;
        verify.resendButton.performClick();
        // Resend restarts the countdown at 02:00 at once, before the new reference arrives.
        assertEquals("02:00", verify.countdownView.getText().toString());
        assertFalse(verify.resendButton.isEnabled());
        Host.poll(() -> !firstRef.equals(verify.referCode));
        assertEquals(verify.getString(R.string.otpsentagain), ShadowToast.getTextOfLatestToast());
        // Code and reference are compared together because a random six-digit code can repeat.
        assertNotEquals(oldCode + firstRef, code("771234567") + verify.referCode);
    }

    @Test
    public void codeReadFromTheSms() throws Exception {
        VerifyotpActivity verify = codeScreen("771234567");
        // Delivers the exact SMS that was stored. The screen must extract the code, fill the field
        // and submit without a tap.
        smsRetrieved(CommonStatusCodes.SUCCESS, BackendServer.sms.get("771234567"));
        assertEquals(code("771234567"), verify.otpInput.getText().toString());
        Host.poll(() -> verify.isFinishing());
        assertEquals(MainActivity.class.getName(), Host.next(verify));

        // A screen taken through destroy must not react to the broadcast, while the live one does.
        ActivityController<VerifyotpActivity> left =
                Robolectric.buildActivity(VerifyotpActivity.class, numberAndRef("771234567", "r")).setup();
        left.pause().stop().destroy();
        VerifyotpActivity waiting = Host.start(VerifyotpActivity.class, numberAndRef("771234567", "r"));
        // On timeout the waiting screen goes back to the number screen.
        smsRetrieved(CommonStatusCodes.TIMEOUT, null);
        assertEquals(SignphoneActivity.class.getName(), Host.next(waiting));
        assertTrue(waiting.isFinishing());
        assertFalse(left.get().isFinishing());
    }

    @Test
    public void keyFromTheDatabase() {
        // KeyActivity reads the expected code from <number>/digits. 123455 is one digit off and
        // must open nothing.
        FirebaseDatabase.getInstance().getReference("771234567").child("digits").setValue(123456);
        ActivityController<KeyActivity> typed =
                Robolectric.buildActivity(KeyActivity.class, new Intent().putExtra("pno", "771234567")).setup();
        KeyActivity key = typed.get();
        key.codeInput.setText("123455");
        key.submitButton.performClick();
        Host.idle(0);
        assertNull(Host.next(key));
        key.codeInput.setText("123456");
        key.submitButton.performClick();
        Host.idle(0);
        assertEquals(MainActivity.class.getName(), Host.next(key));
        // Destroying this screen before the broadcast checks that only the live bySms screen acts
        // on it.
        typed.pause().stop().destroy();

        KeyActivity bySms = Host.start(KeyActivity.class, new Intent().putExtra("pno", "771234567"));
        smsRetrieved(CommonStatusCodes.SUCCESS, "<#> Your OTP is 123456 hash");
        assertEquals(MainActivity.class.getName(), Host.next(bySms));
        assertNull(Host.next(key));
        // On timeout this screen shows a fixed English toast.
        smsRetrieved(CommonStatusCodes.TIMEOUT, null);
        assertEquals("Time out, please resend", ShadowToast.getTextOfLatestToast());
    }
}
