/*
 * Covers the screens before sign-up and the app's startup. StartActivity routes on the reg
 * preference, LanguActivity saves a language code and redraws in it, and RegisterActivity blocks
 * until the policy is agreed. TermsActivity closes on agree, and RMChat must enable database
 * persistence before anything else uses the database. TestApp resets RegisterActivity.agreed on
 * each start, so every test begins unagreed.
 */
package lk.codescale.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens before sign-up: first screen, language, registration and terms. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstScreenRoutesOnRegistration() {
        StartActivity start = Host.start(StartActivity.class, null);
        assertEquals(LanguActivity.class.getName(), Host.next(start));
        assertTrue(start.isFinishing());

        // reg set to main, as a successful code check saves it, routes straight to chat.
        Host.prefs().edit().putString("reg", "main").apply();
        start = Host.start(StartActivity.class, null);
        assertEquals(MainActivity.class.getName(), Host.next(start));
        assertTrue(start.isFinishing());
    }

    @Test
    public void languageButtonsSaveTheLanguageAndRedrawInIt() {
        ActivityController<LanguActivity> controller = Robolectric.buildActivity(LanguActivity.class).setup();
        // Each row holds the button id, the saved lang code and the go button's text in that
        // language; for example, sin saves si and def saves en.
        String[][] cases = {{"sin", "si", "ඉදිරියට"}, {"ta", "ta", "தொடரவும்"}, {"def", "en", "Continue"}};
        for (String[] c : cases) {
            LanguActivity langu = controller.get();
            langu.findViewById(langu.getResources().getIdentifier(c[0], "id", langu.getPackageName())).performClick();
            Host.idle(0);
            assertEquals(c[1], Host.prefs().getString("lang", null));
            // Reading the activity from the controller again means that an instance recreated
            // after the language change is the one checked.
            assertEquals(c[2], controller.get().goButton.getText().toString());
        }
        // TermsActivity reads lang when it starts, so a Tamil setting shows its agree button in
        // Tamil.
        Host.prefs().edit().putString("lang", "ta").apply();
        TermsActivity terms = Host.start(TermsActivity.class, null);
        assertEquals("நான் ஏற்கிறேன்", ((Button) terms.findViewById(R.id.reg)).getText().toString());
    }

    @Test
    public void goOpensRegistration() {
        LanguActivity langu = Host.start(LanguActivity.class, null);
        langu.goButton.performClick();
        assertEquals(RegisterActivity.class.getName(), Host.next(langu));
        assertTrue(langu.isFinishing());
    }

    @Test
    public void registrationNeedsThePolicyAgreed() {
        RegisterActivity register = Host.start(RegisterActivity.class, null);
        register.findViewById(R.id.pp).performClick();
        assertEquals(TermsActivity.class.getName(), Host.next(register));

        // With the box unchecked, register only shows a reminder, and dismissing the reminder
        // opens nothing.
        register.registerButton.performClick();
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(register.getString(R.string.little_box_to_accpet), shadowOf(reminder).getMessage().toString());
        reminder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertFalse(reminder.isShowing());
        assertEquals(null, Host.next(register));

        // Tapping the agree text ticks the checkbox, after which register goes on to the number
        // screen.
        register.findViewById(R.id.pp_agree).performClick();
        assertTrue(((CheckBox) register.findViewById(R.id.checkbox)).isChecked());
        register.registerButton.performClick();
        assertEquals(SignphoneActivity.class.getName(), Host.next(register));
        assertTrue(register.isFinishing());
    }

    @Test
    public void persistenceIsOnBeforeAnyOtherUse() {
        // this test's application has run RMChat.onCreate on the fresh database without a refusal
        FirebaseDatabase.getInstance().getReference("match");
        // Once the database has been used, setPersistenceEnabled throws. A second onCreate failing
        // with that message shows onCreate makes the call, so nothing may touch the database
        // before it.
        try {
            new RMChat().onCreate();
            fail();
        } catch (DatabaseException e) {
            assertTrue(e.getMessage().startsWith("Calls to setPersistenceEnabled()"));
        }
    }

    @Test
    public void termsCloseOnAgree() {
        TermsActivity terms = Host.start(TermsActivity.class, null);
        terms.findViewById(R.id.reg).performClick();
        assertTrue(terms.isFinishing());
    }
}
