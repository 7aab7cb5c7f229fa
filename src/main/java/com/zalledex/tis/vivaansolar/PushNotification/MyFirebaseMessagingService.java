/*
 * Turns each incoming Firebase message into a system notification. onMessageReceived reads
 * "message", "title", "image" and "AnotherActivity" from the data payload and downloads the image.
 * sendNotification then posts a notification that opens NavPortfolioActivity with the
 * AnotherActivity value as an extra. A static counter shared by all instances gives each
 * notification its pending-intent request code and id, and sets the launcher badge number. The
 * notification payload is only logged.
 */
package com.zalledex.tis.vivaansolar.PushNotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.activity.NavPortfolioActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessageService";
    Bitmap bitmap;
    /**
     * Static, so it keeps counting across service instances for as long as the process lives,
     * starting from 0.
     */
    private static int notification_Count=0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // A key missing from the data payload yields null, which is passed along as it is.
        String message = remoteMessage.getData().get("message");
        String title = remoteMessage.getData().get("title");
        String image = remoteMessage.getData().get("image");
        String notification_Activity = remoteMessage.getData().get("AnotherActivity");

        // The download runs on the same thread before posting, so a slow image delays the
        // notification.
        bitmap = getBitmapfromUrl(image);
        //Calling method to generate notification
        sendNotification(message,title,bitmap,notification_Activity);

    }
    //This method is only generating push notification
    private void sendNotification(String messageBody,String title,Bitmap bitmap,String notification_Activity) {
        Intent intent;


        intent = new Intent(this, NavPortfolioActivity.class);
        // If NavPortfolioActivity is already in the task, the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", notification_Activity);


        // Each notification's id is its request code, so a shown notification keeps its own extra,
        // and FLAG_ONE_SHOT lets each pending intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notification_Count /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = null;
        Bitmap largeicon = BitmapFactory.decodeResource(getResources(), R.drawable.notif_icon);

        notificationBuilder = new NotificationCompat.Builder(this)
                .setLargeIcon(bitmap)/*Notification icon image*/
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentText(messageBody)/*Message Description Here*/
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // On API 21 and up, notif_icon replaces the downloaded bitmap set as large icon above; on
        // older versions the downloaded one stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(Color.RED);
            notificationBuilder.setSmallIcon(R.drawable.notification);
            notificationBuilder.setLargeIcon(largeicon);
        }else {
            notificationBuilder.setSmallIcon(R.drawable.notification);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The post-increment uses the current count as the id and then raises it. For example, the
        // third message gets id 2, and the counter becomes 3.
        notificationManager.notify(notification_Count++, notificationBuilder.build());

        // The badge therefore shows the number of notifications posted since the process started,
        // 3 after the third message.
        ShortcutBadger.applyCount(getApplicationContext(),notification_Count);
    }

    //To get a Bitmap image from the URL received
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
