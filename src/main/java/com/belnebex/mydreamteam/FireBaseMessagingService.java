/*
 * Turns each incoming Firebase message that carries a notification payload into a system
 * notification. It plays the default notification sound, vibrates, and then posts a high-priority
 * notification with the message's title, body and icon, which opens MainActivity when tapped.
 * Every notification is posted under the same id, so a new message replaces the one still on
 * screen.
 */
package com.belnebex.mydreamteam;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FireBaseMessagingService extends FirebaseMessagingService {
    NotificationManager mNotificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A data-only message has no notification payload to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }

        {
            // The sound and vibration run here directly, apart from the notification built below.
            Uri notification = RingtoneManager.getDefaultUri((RingtoneManager.TYPE_NOTIFICATION));

            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // setLooping exists only from API 28, hence the version check.
                r.setLooping(false);
            }
            Vibrator v=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern alternates off and on times in milliseconds: wait 100, vibrate 300,
            // pause 300, vibrate 300. The -1 means the pattern plays once and does not repeat.
            v.vibrate(new long[]{100, 300, 300, 300}, -1);

            // getIdentifier returns 0 when no drawable has the name sent in the message's icon
            // field; the system's default app icon stands in then, as a notification needs one.
            String icon = remoteMessage.getNotification().getIcon();
            int imgResId = icon == null ? 0 : getResources()
                    .getIdentifier(icon, "drawable", getPackageName());
            if (imgResId == 0) {
                imgResId = android.R.drawable.sym_def_app_icon;
            }

            // On Android O and later, the channel id given here is replaced by the setChannelId
            // call below.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(FireBaseMessagingService.this, "CHANNEL_ID");
            mBuilder.setSmallIcon(imgResId);


            // Request code 1 with FLAG_UPDATE_CURRENT means each message reuses the same
            // PendingIntent rather than adding a new one.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(FireBaseMessagingService.this, 1, new Intent(FireBaseMessagingService.this, MainActivity.class),
                            PendingIntent.FLAG_UPDATE_CURRENT);


            mBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
            mBuilder.setContentText(remoteMessage.getNotification().getBody());
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getNotification().getBody()));
            mBuilder.setAutoCancel(true);
            int NOTIFICATION_ID = 100;
            // Priority sets how the notification appears before Android O; from O on, the
            // channel's IMPORTANCE_HIGH takes that role.
            mBuilder.setPriority(Notification.PRIORITY_MAX);
            mNotificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String CHANNEL_ID = "Your_channel_id";
                // Calling this on every message is allowed, because a channel whose id already
                // exists is not created a second time.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(channel);
                mBuilder.setChannelId(CHANNEL_ID);
            }

            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }
}
