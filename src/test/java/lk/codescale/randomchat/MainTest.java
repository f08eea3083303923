/*
 * Robolectric tests of everything around the chat itself in MainActivity: the subscription check
 * answered by BackendServer, the three-step first-run tour of TourPrompt overlays, the options
 * menu, the exit confirmation and the connection-lost dialog. Dialogs are found as
 * ShadowAlertDialog's latest dialog, so each test acts on the dialog it just caused. After each
 * click the main looper is idled so that posted work runs.
 */
package lk.codescale.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.listeners.RegistrationChecker;
import app.listeners.RegistrationErrorCallback;
import app.listeners.RegistrationResponseListener;
import app.tour.TourPrompt;

/** The chat screen's frame: subscription check, tour, menu, leaving and the connection. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The dialog's message text, as the shadow records it.
     */
    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the button's handler posted before the test checks its effects.
        Host.idle(0);
    }

    @Test
    public void unpaidSubscriberIsOfferedSmsRegistration() throws Exception {
        // Unlike ChatTest.registered, no backend state is set for this number, and the test
        // expects the unregistered dialog. poll waits for the Volley answer and the dialog it
        // brings.
        Host.prefs().edit().putString("username", "771111111").putString("mass", "tel:94771111111").apply();
        MainActivity main = Host.start(MainActivity.class, null);
        Host.poll(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message(ShadowAlertDialog.getLatestAlertDialog()).equals(main.getString(R.string.unregdetail)));
        // Accepting hands the user over to SMS, closes the screen and stores stage as false.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals("sms:77200", sms.getDataString());
        assertEquals("reg pg", sms.getStringExtra("sms_body"));
        assertTrue(main.isFinishing());
        assertFalse(Host.prefs().getBoolean("stage", true));
    }

    @Test
    public void registeredSubscriberChatsOn() {
        MainActivity main = ChatTest.main();
        Host.idle(1000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        // A registered subscriber gets no dialog, and stage is stored as true.
        assertTrue(Host.prefs().getBoolean("stage", false));
        assertFalse(main.isFinishing());
    }

    /** The answers of isreg.php that only a billing change gives, handed to the app's listeners. */
    @Test
    public void subscriptionStates() throws Exception {
        // The billing states are handed straight to the listeners without the network.
        // checker.activity chooses the screen that shows each dialog.
        MainActivity main = ChatTest.main();
        RegistrationChecker checker = new RegistrationChecker();
        checker.activity = main;
        android.content.SharedPreferences prefs = Host.prefs();
        // The first three pending answers only count up in "count"; the fourth shows the
        // pending-charge dialog.
        for (int time = 1; time <= 3; time++) {
            new RegistrationResponseListener(checker, prefs.edit(), prefs, "701111111")
                    .onResponse(new JSONObject().put("statusCode", "INITIAL CHARGING PENDING"));
            assertEquals(time, prefs.getInt("count", 0));
        }
        new RegistrationResponseListener(checker, prefs.edit(), prefs, "701111111")
                .onResponse(new JSONObject().put("statusCode", "INITIAL CHARGING PENDING"));
        assertEquals(main.getString(R.string.initialpmg), message(ShadowAlertDialog.getLatestAlertDialog()));

        // An unregistered 70-prefixed number is sent to 77012, where the 77 number in the first
        // test got 77200.
        new RegistrationResponseListener(checker, prefs.edit(), prefs, "701111111")
                .onResponse(new JSONObject().put("statusCode", "NOT REGISTERED"));
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("sms:77012", shadowOf(main).getNextStartedActivity().getDataString());

        // The blocked and error cases each finish their screen, so each gets a fresh activity.
        // Messages are read through main because the resources are shared.
        MainActivity blocked = ChatTest.main();
        checker.activity = blocked;
        new RegistrationResponseListener(checker, prefs.edit(), prefs, "771111111")
                .onResponse(new JSONObject().put("statusCode", "TEMPORARY BLOCKED"));
        assertEquals(main.getString(R.string.pendigchrg), message(ShadowAlertDialog.getLatestAlertDialog()));
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(blocked.isFinishing());

        MainActivity failed = ChatTest.main();
        checker.activity = failed;
        // A Volley error shows the support dialog, and its negative button closes the screen.
        new RegistrationErrorCallback(checker, prefs.edit()).onErrorResponse(new VolleyError("down"));
        assertEquals("Please contact Random Chat support!", message(ShadowAlertDialog.getLatestAlertDialog()));
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(failed.isFinishing());
    }

    private static TourPrompt prompt(MainActivity main) {
        // One second lets a prompt's delayed show run. A prompt, if shown, is the decor view's
        // last child, because show adds it last.
        Host.idle(1000);
        ViewGroup window = (ViewGroup) main.getWindow().getDecorView();
        View last = window.getChildAt(window.getChildCount() - 1);
        return last instanceof TourPrompt ? (TourPrompt) last : null;
    }

    private static void touch(TourPrompt prompt) {
        // A down event at (10, 10) reaches TourPrompt.onTouchEvent, which starts the dismissal
        // when dismiss-on-touch is on.
        prompt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void firstRunTour() {
        // Only a username is set, with no "mass" and no finished-tour key, so the tour starts.
        Host.prefs().edit().putString("username", "771111111").apply();
        MainActivity main = Host.start(MainActivity.class, null);
        String[][] steps = {{"info1", "text_send"}, {"info2", "btn_send"}, {"info3", "nextone"}};
        for (String[] step : steps) {
            TourPrompt prompt = prompt(main);
            // Steps are compared by identity. Before the second prompt the search dialog is
            // hidden, so a visible dialog at the third step shows that a new search began in
            // between.
            if (step == steps[1]) {
                main.searchingDialog.setVisibility(View.GONE);
            } else if (step == steps[2]) {
                assertEquals(View.VISIBLE, main.searchingDialog.getVisibility()); // the third one started a search
            }
            // Each string and view id is looked up by its resource name in the step table.
            assertEquals(main.getString(main.getResources().getIdentifier(step[0], "string", main.getPackageName())),
                    prompt.primaryView.getText().toString());
            assertEquals(main.getString(R.string.gotit), prompt.secondaryView.getText().toString());
            assertEquals(main.findViewById(main.getResources().getIdentifier(step[1], "id", main.getPackageName())),
                    ((app.view.bounds.WindowViewBounds) prompt.target).view);
            touch(prompt);
        }
        // After three dismissals no prompt remains and the tour is complete. A fresh activity
        // shows none, because the progress was stored.
        assertNull(prompt(main));
        assertTrue(main.showcase.isComplete());
        assertNull(prompt(Host.start(MainActivity.class, null)));
    }

    @Test
    public void tourGoesOnWhereItStopped() {
        Host.prefs().edit().putString("username", "771111111").apply();
        MainActivity main = Host.start(MainActivity.class, null);
        // Dismissing the first prompt and idling through its fade-out leaves the progress stored,
        // so a new activity resumes at the second prompt.
        touch(prompt(main));
        prompt(main);
        MainActivity again = Host.start(MainActivity.class, null);
        assertEquals(again.getString(R.string.info2), prompt(again).primaryView.getText().toString());
    }

    @Test
    public void menuLanguage() {
        ChatTest.registered();
        // The controller is kept so the activity can be read through it after the language change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.langu));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Positive picks "si", neutral "ta" and negative "en". After "si", the exit string
        // resolves from the Sinhala resources.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("si", Host.prefs().getString("lang", null));
        assertEquals("ඉවත් වන්න", controller.get().getString(R.string.exit));
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.langu));
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("ta", Host.prefs().getString("lang", null));
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.langu));
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("en", Host.prefs().getString("lang", null));
    }

    @Test
    public void menuPolicyTermsAndReport() {
        MainActivity main = ChatTest.main();
        // Privacy opens a browser view intent, terms opens TermsActivity, and report opens
        // ReportForm with the reporter's number.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.pricacy));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://policy.example/home", browser.getDataString());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.terms));
        assertEquals(TermsActivity.class.getName(), Host.next(main));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.report));
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportForm.class.getName(), report.getComponent().getClassName());
        assertEquals("771111111", report.getStringExtra("reporter"));
    }

    @Test
    public void leavingAsksFirst() {
        // Three ways out are tried: the exit menu item, Back, and the toolbar's first child.
        for (int way = 0; way < 3; way++) {
            MainActivity main = ChatTest.main();
            // Dialogs from the start are cleared, so the latest one is the exit confirmation.
            ShadowAlertDialog.reset();
            if (way == 0) {
                main.onOptionsItemSelected(new RoboMenuItem(R.id.exit));
            } else if (way == 1) {
                main.onBackPressed();
            } else {
                androidx.appcompat.widget.Toolbar toolbar = main.findViewById(R.id.toolbar);
                toolbar.getChildAt(0).performClick();
            }
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.rexit), message(confirm));
            // The screen must not close before the user confirms.
            assertFalse(main.isFinishing());
            click(confirm, AlertDialog.BUTTON_POSITIVE);
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void lostConnectionOffersExitAndRetry() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network from the start, the screen shows the connection dialog, and its
        // positive button closes the screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = ChatTest.main();
        AlertDialog lost = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(offline.getString(R.string.chekconnn), message(lost));
        click(lost, AlertDialog.BUTTON_POSITIVE);
        assertTrue(offline.isFinishing());

        // The screen starts online with no dialog. Then the network drops and every registered
        // callback gets onLost, the way the system reports a loss.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity online = ChatTest.main();
        ShadowAlertDialog.reset();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(null);
        }
        AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(later);
        assertEquals(online.getString(R.string.chekconnn), message(later));
        // The negative button checks again and, still offline, shows the same dialog anew.
        click(later, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(online.getString(R.string.chekconnn), message(ShadowAlertDialog.getLatestAlertDialog()));
    }
}
