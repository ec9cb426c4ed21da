/*
 * Builds one media-style notification for the RadioService, posts it and makes the service run in
 * the foreground under the same id. cancelNotify removes it again. The constructor reads the app
 * name, the broadcast label and the NotificationManager once. Each startNotify call rebuilds the
 * notification from these.
 */
package com.valdedor.khassidaonline.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.valdedor.khassidaonline.R;
import com.valdedor.khassidaonline.activity.MainActivity;

/**
 * Builds and shows the foreground notification of the radio service, with a stop action
 * and a tap that opens the app.
 */
public class MediaNotificationManager {

    /**
     * The same id is used for notify, cancel and startForeground, so all three act on the one
     * notification.
     */
    public static final int NOTIFICATION_ID = 555;
    /**
     * The builder uses this channel id, and only Android O and later register the channel under
     * it.
     */
    private final String PRIMARY_CHANNEL = "PRIMARY_CHANNEL_ID";
    private final String PRIMARY_CHANNEL_NAME = "PRIMARY";
    private RadioService services;
    private NotificationManager notificationManager;
    private Resources resources;
    private String strAppName;
    private String strLiveBroadcast;

    public MediaNotificationManager(RadioService services) {
        this.services = services;
        resources = services.getResources();
        strAppName = resources.getString(R.string.app_name);
        strLiveBroadcast = resources.getString(R.string.live_broadcast);
        notificationManager = (NotificationManager) services.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    public void startNotify(String playbackStatus) {
        // The logo is decoded again on each call and shown as the large icon.
        final Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.logo);


        Intent playIntent = new Intent(services, RadioService.class);
        playIntent.setAction(RadioService.ACTION_PAUSE);
        PendingIntent pause = PendingIntent.getService(services, 1, playIntent, 0);


        if (playbackStatus.equals(PlaybackStatus.PAUSED)) {
            playIntent.setAction(RadioService.ACTION_PLAY);
            pause = PendingIntent.getService(services, 2, playIntent, 0);
        }


        // The "stop" button sends ACTION_STOP to RadioService. Request code 3 gives it a
        // PendingIntent separate from those built with codes 1 and 2.
        Intent stopIntent = new Intent(services, RadioService.class);
        stopIntent.setAction(RadioService.ACTION_STOP);
        PendingIntent stop = PendingIntent.getService(services, 3, stopIntent, 0);

        // With ACTION_MAIN and CATEGORY_LAUNCHER, tapping the notification opens MainActivity as
        // the launcher icon would.
        Intent contentIntent = new Intent(services, MainActivity.class);
        contentIntent.setAction(Intent.ACTION_MAIN);
        contentIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(services, 0, contentIntent, 0);

        // Clears any earlier notification with this id before the new one is built.
        notificationManager.cancel(NOTIFICATION_ID);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(services, PRIMARY_CHANNEL)
                .setAutoCancel(false)
                .setContentTitle(strLiveBroadcast)
                .setContentText(strAppName)
                .setLargeIcon(bitmap)
                .setContentIntent(contentPendingIntent)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.logo)
                .addAction(R.drawable.ic_stop, "stop", stop)
                .setPriority(Notification.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setStyle(new MediaStyle());

        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

        // NotificationChannel and createNotificationChannel exist only from API 26, so this block
        // runs only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

            NotificationChannel notificationChannel = new NotificationChannel(PRIMARY_CHANNEL,
                    PRIMARY_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Promotes the service to the foreground and ties the notification to it, so the system
        // keeps both while playback runs.
        services.startForeground(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Removes every notification this app has posted and takes the service out of the foreground.
     * Passing true also removes the foreground notification itself.
     */
    public void cancelNotify() {
        notificationManager.cancelAll();
        services.stopForeground(true);
    }
}
