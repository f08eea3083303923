/*
 * Robolectric tests of the chat screen, run against the Firebase database and a BackendServer that
 * records push requests. Each test seeds the database paths the screen reads (WaitingNumber,
 * match, message, Users) and starts MainActivity through the shared helpers. It then advances the
 * main looper's clock past the delayed steps, reads the paths back, and checks the screen's views
 * and the pushes that were sent.
 */
package lk.codescale.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.chat.messages.MessageAdapter;
import app.chat.model.Message;
import app.listeners.MatchTransactionHandler;

import backend.BackendServer;

/** The chat: finding a partner, the messages, sending, moving on. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * ME is also stored in its "tel:94" form, as "mass" and as the backend key.
     */
    static final String ME = "771111111";
    static final String PARTNER = "772222222";

    static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /** A registered subscriber past the tour opens the chat screen. */
    static MainActivity main() {
        // Registration must be seeded before the start, since the activity reads it while it is
        // created. idle(0) runs what the start posted without moving the clock.
        registered();
        MainActivity main = Host.start(MainActivity.class, null);
        Host.idle(0);
        return main;
    }

    static void registered() {
        Host.prefs().edit().putString("username", ME).putString("mass", "tel:94" + ME).apply();
        BackendServer.setState("tel:94" + ME, "REGISTERED");
        // -1 marks the tour under this key as done, so no prompt covers the chat or swallows its
        // touches.
        RuntimeEnvironment.getApplication().getSharedPreferences("tour_sequence", Context.MODE_PRIVATE)
                .edit().putInt("SHOWCASE_ID6", -1).apply();
        // The partner's token sits under Users; the tests expect it as the push target and as
        // partnerName.
        db("Users").child(PARTNER).setValue("token-" + PARTNER);
    }

    /**
     * Writes one chat line under message/from/to/key. Child keys sort, so key "a" comes before key
     * "b" in the thread.
     */
    static void message(String from, String to, String key, String text, String side) {
        db("message").child(from).child(to).child(key).child("msg").setValue(text);
        db("message").child(from).child(to).child(key).child("side").setValue(side);
    }

    static Object value(String path) {
        // The array lets the anonymous listener hand back a result. The result stays null for an
        // absent path, or if the read does not complete during idle(0).
        Object[] value = new Object[1];
        db(path).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        Host.idle(0);
        return value[0];
    }

    static JSONObject push(String to) throws Exception {
        // Volley answers reach the main looper from another thread, so poll idles until a push to
        // that token is recorded; the first such push is returned.
        Host.poll(() -> BackendServer.pushes.stream().anyMatch(p -> to.equals(p.optString("to"))));
        return BackendServer.pushes.stream().filter(p -> to.equals(p.optString("to"))).findFirst().get();
    }

    @Test
    public void waitingStrangerIsMatched() throws Exception {
        // A stranger is already waiting, so the search should pair with them rather than queue.
        db("WaitingNumber").setValue(PARTNER);
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.searchingDialog.getVisibility());
        assertEquals(main.getString(R.string.findingsss), main.searchingTitle.getText().toString());
        // 16 s covers the search's random delay of up to 15 s.
        Host.idle(16000);
        // A match is written in both directions and the queue is cleared.
        assertEquals(PARTNER, value("match/" + ME));
        assertEquals(ME, value("match/" + PARTNER));
        assertNull(value("WaitingNumber"));
        assertEquals(View.GONE, main.searchingDialog.getVisibility());
        assertEquals(View.VISIBLE, main.bottomLayout.getVisibility());
        // The waiting partner is told of the match with the title "con".
        JSONObject connected = push("token-" + PARTNER);
        assertEquals("con", connected.getJSONObject("data").getString("title"));
        assertEquals(main.getString(R.string.connectd), connected.getJSONObject("data").getString("message"));
    }

    /** Waits out the search's random 2 to 15 s delay, until its title changes. */
    static void searched(MainActivity main) {
        // At most 16 one-second steps, stopping as soon as the title leaves the finding text.
        for (int s = 0; s < 16 && main.searchingTitle.getText().toString().equals(main.getString(R.string.findingsss)); s++) {
            Host.idle(1000);
        }
    }

    @Test
    public void nobodyWaitingJoinsTheList() {
        MainActivity main = main();
        searched(main);
        // Nobody was waiting, so this number joins the queue.
        assertEquals(ME, value("WaitingNumber"));
        assertEquals(main.getString(R.string.in_to_list), main.searchingTitle.getText().toString());
        // Ten more seconds move the title on and bring up the hide button.
        Host.idle(10000);
        assertEquals(main.getString(R.string.in_to_list2), main.searchingTitle.getText().toString());
        assertEquals(View.VISIBLE, main.searchingHideButton.getVisibility());

        // A second search while already queued reports that fact instead of queuing again.
        main.findSomeone();
        searched(main);
        assertEquals(main.getString(R.string.in_list_already), main.searchingTitle.getText().toString());
        main.searchingHideButton.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchStepsOfARerunTransactionStopWhenTheChatStarts() {
        MainActivity main = main();
        // One handler shared by two transactions starts two chains of delayed search steps, and
        // the match appearing must halt both.
        MatchTransactionHandler search = new MatchTransactionHandler(main);
        db("WaitingNumber").runTransaction(search);
        db("WaitingNumber").runTransaction(search); // as Firebase reruns it on a fresher value
        Host.idle(0);
        db("match").child(ME).setValue(PARTNER);
        // 20 s lets every delayed step come due; a hide button that is still gone shows that none
        // of them went on.
        Host.idle(20000);
        assertEquals(View.GONE, main.searchingHideButton.getVisibility());
    }

    @Test
    public void chatShowsTheThread() {
        // A match present before the start skips the search and opens the thread at once.
        db("match").child(ME).setValue(PARTNER);
        MainActivity main = main();
        // The ask-to-message prompt shows only while the thread is empty.
        assertEquals(View.VISIBLE, main.askToMessageLayout.getVisibility());
        message(ME, PARTNER, "a", "hello", "2");
        message(ME, PARTNER, "b", "hi there", "1");
        Host.idle(0);
        assertEquals(View.GONE, main.askToMessageLayout.getVisibility());
        assertEquals(2, main.adapter.getItemCount());
        assertEquals("hello", main.messages.get(0).getMsg());
        // The view type follows the side: side "2", which this user's own sends carry, gives type
        // 1, and side "1" gives type 0.
        assertEquals(1, main.adapter.getItemViewType(0));
        assertEquals(0, main.adapter.getItemViewType(1));
        assertEquals("token-" + PARTNER, main.partnerName);
    }

    @Test
    public void sentMessageIsMaskedWrittenTwiceAndPushed() throws Exception {
        db("match").child(ME).setValue(PARTNER);
        MainActivity main = main();
        // Sending clears the input and masks the listed word with one asterisk per letter. The
        // line is written under both users with mirrored sides, and the masked text is pushed.
        main.messageInput.setText("you bastard");
        main.sendButton.performClick();
        Host.idle(0);
        assertEquals("", main.messageInput.getText().toString());
        Map<?, ?> mine = (Map<?, ?>) ((Map<?, ?>) value("message/" + ME + "/" + PARTNER)).values().iterator().next();
        Map<?, ?> theirs = (Map<?, ?>) ((Map<?, ?>) value("message/" + PARTNER + "/" + ME)).values().iterator().next();
        assertEquals("you *******", mine.get("msg"));
        assertEquals("2", mine.get("side"));
        assertEquals("you *******", theirs.get("msg"));
        assertEquals("1", theirs.get("side"));
        assertEquals("you *******", push("token-" + PARTNER).getJSONObject("data").getString("message"));
    }

    @Test
    public void wordListRules() {
        db("match").child(ME).setValue(PARTNER);
        MainActivity main = main();
        // Matching ignores case, catches the digit form "b4stard" and works on whole words:
        // "hello" is kept although it starts with "hell". A one-letter input leaves lastUser
        // empty.
        String[][] cases = {{"IDIOT", "*****"}, {"say hell", "say ****"}, {"hello", "hello"}, {"a", ""},
                {"b4stard", "*******"}, {"You IDIOT", "You *****"}};
        for (String[] c : cases) {
            main.messageInput.setText(c[0]);
            main.sendButton.performClick();
            // c[0] is the failure message, so a failing case names its input.
            assertEquals(c[0], c[1], main.lastUser);
        }
    }

    @Test
    public void nextPartnerAfterAMessage() {
        db("match").child(ME).setValue(PARTNER);
        db("match").child(PARTNER).setValue(ME);
        MainActivity main = main();
        // With no messages yet, Next only explains that one is needed.
        main.nextButton.performClick();
        Host.idle(0);
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.atleast), shadowOf(none).getMessage().toString());

        message(ME, PARTNER, "a", "hello", "2");
        main.nextButton.performClick();
        Host.idle(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.wannachange), shadowOf(confirm).getMessage().toString());
        // Confirming deletes the whole match and message trees and starts a new search.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertNull(value("match"));
        assertNull(value("message"));
        assertEquals(View.VISIBLE, main.searchingDialog.getVisibility());
        // After the search delay, this user is queued again.
        Host.idle(16000);
        assertEquals(ME, value("WaitingNumber"));

        message(ME, PARTNER, "b", "again", "2");
        main.nextButton.performClick();
        Host.idle(0);
        // The neutral button of the change dialog closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Host.idle(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void fabScrollsToTheLatest() {
        db("match").child(ME).setValue(PARTNER);
        // Keys k10 to k39 all have two digits, so they sort in numeric order. The sides alternate.
        for (int i = 10; i < 40; i++) {
            message(ME, PARTNER, "k" + i, "message " + i, i % 2 == 0 ? "1" : "2");
        }
        MainActivity main = main();
        main.recyclerView.scrollToPosition(0);
        Host.idle(100);
        LinearLayoutManager layout = (LinearLayoutManager) main.recyclerView.getLayoutManager();
        // Scrolled to the top, the last of the 30 items, index 29, is off screen.
        assertTrue(layout.findLastVisibleItemPosition() < 29);
        main.fab.performClick();
        // 5 s lets the smooth scroll settle.
        Host.idle(5000);
        assertEquals(29, layout.findLastVisibleItemPosition());
    }

    @Test
    public void emojiKeyboard() {
        MainActivity main = main();
        main.emojiButton.performClick();
        assertTrue(main.emojiPopup.popup.isShowing());
        // While the popup is open, the button shows the keyboard icon.
        assertEquals(R.drawable.ic_action_keyboard, shadowOf(main.emojiButton.getDrawable()).getCreatedFromResId());
        android.view.ViewGroup grid = (android.view.ViewGroup) main.emojiPopup.popup.getContentView();
        // The popup's content is a grid whose first cell inserts one emoji into the input.
        grid.getChildAt(0).performClick();
        assertEquals("😀", main.messageInput.getText().toString());
        // Tapping the input closes the popup and restores the face icon.
        main.messageInput.performClick();
        assertFalse(main.emojiPopup.popup.isShowing());
        assertEquals(R.drawable.ic_tag_faces_black_24dp, shadowOf(main.emojiButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void filterNarrowsTheMessages() throws Exception {
        // The adapter filters the list it is given in place. A query matched without regard to
        // case leaves one item, and an empty query restores both.
        List<Message> messages = new ArrayList<>(Arrays.asList(new Message("Oh hi there", null, "1", 0),
                new Message("bye", null, "2", 0)));
        MessageAdapter adapter = new MessageAdapter(RuntimeEnvironment.getApplication(), messages);
        boolean[] done = {false};
        // Filtering runs off the main thread and reports to its listener through the main looper,
        // so the test polls.
        adapter.getFilter().filter("HI ", count -> done[0] = true);
        Host.poll(() -> done[0]);
        assertEquals(1, adapter.getItemCount());
        assertEquals("Oh hi there", messages.get(0).getMsg());
        done[0] = false;
        adapter.getFilter().filter("", count -> done[0] = true);
        Host.poll(() -> done[0]);
        assertEquals(2, messages.size());
    }

    @Test
    public void sendNotificationPostsToFcm() throws Exception {
        MainActivity main = main();
        // The backend records the posted token, message and title, and the answer arrives through
        // Volley.
        main.sendNotification("token-x", "hello", "ti");
        JSONObject push = push("token-x");
        assertEquals("hello", push.getJSONObject("data").getString("message"));
        assertEquals("ti", push.getJSONObject("data").getString("title"));
    }
}
