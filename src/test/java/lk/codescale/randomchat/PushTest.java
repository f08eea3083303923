/*
 * Checks two paths of the messaging service. First, a new push token must land both under
 * Users/<saved username> in the database and in the mynotice preference, whether it comes from
 * onNewToken or from NoticeSuccessListener on the code screen. Second, an incoming data message
 * must raise a notification whose title and text depend on its title key, but only while the app's
 * process is not in the foreground. The second test controls foreground state through a shadowed
 * ActivityManager process list and flips the importance of its one process between cases.
 */
package lk.codescale.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.listeners.NoticeSuccessListener;

/** Push tokens and the notifications that pushes show. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void pushTokenIsKept() {
        // The token is stored under this saved number, so it must be in place before onNewToken
        // runs.
        Host.prefs().edit().putString("username", "771111111").apply();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("token-new");
        assertEquals("token-new", ChatTest.value("Users/771111111"));
        assertEquals("token-new", Host.prefs().getString("mynotice", null));

        // The listener takes the code screen as its context. Its token, token-iid, must then
        // overwrite token-new in both places for the same user.
        VerifyotpActivity verify = Host.start(VerifyotpActivity.class,
                new android.content.Intent().putExtra("pno", "771111111").putExtra("ref", "r"));
        new NoticeSuccessListener(verify).onSuccess(new InstanceIdResult() {
            @Override
            public String getId() {
                return "id";
            }

            @Override
            public String getToken() {
                return "token-iid";
            }
        });
        assertEquals("token-iid", ChatTest.value("Users/771111111"));
        assertEquals("token-iid", Host.prefs().getString("mynotice", null));
    }

    /**
     * Delivers a data-only message with the title key choosing the kind and message carrying the
     * body text. A null message still puts the key, with a null value.
     */
    private static void receive(MyFirebaseMessagingService service, String title, String message) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", message);
        service.onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void pushShowsANotificationOnlyInTheBackground() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One running process for this package, marked cached, makes the app count as in the
        // background for the first three messages.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1,
                new String[] {app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Each row starts with the title key, the message and the name of the expected title
        // string. For example, globe with no message must show the sayhi title, while con and ti
        // show their own message as text.
        String[][] kinds = {{"globe", null, "sayhi", "waiting"}, {"con", "connected!", "con", null}, {"ti", "hello", "someone", null}};
        for (String[] kind : kinds) {
            receive(service, kind[0], kind[1]);
            // Only index 0 is read, so the previous case's notification must be gone first;
            // cancelAll at the end of each pass keeps that true.
            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals(app.getString(app.getResources().getIdentifier(kind[2], "string", app.getPackageName())),
                    shadowOf(shown).getContentTitle().toString());
            // A push without a message falls back to the waiting string as its text.
            String text = kind[1] != null ? kind[1] : app.getString(R.string.waiting);
            assertEquals(text, shadowOf(shown).getContentText().toString());
            notifications.cancelAll();
        }
        // This is the same object held in the shadow's process list, so raising it to foreground
        // with no new setProcesses call must be enough to suppress the notification.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        receive(service, "ti", "hello");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
