/*
 * Receives Firebase Cloud Messaging events. A new token is written to Users/<username> in the
 * Realtime Database and saved under "mynotice" in the uinfo preferences. An incoming data message
 * becomes a system notification only when the app is not in the foreground. onMessageReceived
 * reads the "title" and "message" data keys and picks the text, and showNotification posts it on
 * one high-importance channel, with a tap that reopens MainActivity.
 */
package lk.codescale.randomchat;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * With no saved username, the token goes under the "No name defined" key; MainActivity reads
     * this Users node as partnerName for a matched partner.
     */
    @Override
    public void onNewToken(String s) {
        SharedPreferences sharedPref = this.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        String ph = sharedPref.getString("username","No name defined");

        FirebaseDatabase.getInstance().getReference("Users").child(ph).setValue(s);

        SharedPreferences preday = this.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preday.edit();
        editor.putString("mynotice",s);
        editor.apply();
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String notiBody;
        String notititle;

        // Reads the data map that MainActivity.sendNotification fills; either key may be missing
        // and come back null.
        Map<String,String> myMapy = remoteMessage.getData();
        notiBody = myMapy.get("message");
        notititle = myMapy.get("title");

        Context context = getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService( ACTIVITY_SERVICE );
        // Starts true and turns false only when the package is found in a foreground process (API
        // 21 and up) or owns the top task (older devices).
        boolean isInBackground = true;
        // KITKAT_WATCH is API 20, so this branch covers API 21 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
            for(ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for(String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName()) ) {
                isInBackground = false;
            }
        }

        // While in the foreground, nothing is posted.
        if (isInBackground) {
            // Title "globe" shows the fixed waiting and say-hi text and ignores the body; "con"
            // shows the body under the con title; any other title with a body uses the someone
            // title; a null body with another title shows nothing.
            if (notititle != null && notititle.equals("globe")) {
                showNotification(getApplicationContext(), getString(R.string.waiting), getString(R.string.sayhi));
            }else if(notititle != null && notiBody != null && notititle.equals("con")){
                showNotification(getApplicationContext(), notiBody, getString(R.string.con));
            }else if (notiBody != null){
                showNotification(getApplicationContext(), notiBody, getString(R.string.someone));
            }
        }

    }

    public void showNotification(Context context, String message, String title) {
        // The text's hashCode is both the notification id and the PendingIntent request code, so a
        // repeat of the same text replaces the earlier notification while different texts stack.
        int notificationId = message.hashCode();

        NotificationManager notificationManager  = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK allows starting from a service context, and CLEAR_TASK drops the existing task
        // so MainActivity opens fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT );
        String CHANNEL_ID = "my_channel_id_01";
        // Channels exist from API 26; creating the same id again leaves its existing importance in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "My Notifications";
            String Description = "Channel description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(Description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        notificationBuilder.setAutoCancel(true);

        // From API 26 the channel's settings govern vibration and priority, so this pattern and
        // PRIORITY_MAX below take effect only on older versions.
        notificationBuilder.setVibrate(new long[] { 300, 300 });
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(R.drawable.ico);
        notificationBuilder.setTicker("RandomChat");

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(message);
        notificationBuilder.setStyle(bigStyle);

        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        Notification newNotification = notificationBuilder.build();
        notificationManager.notify(notificationId, newNotification);
    }
}
