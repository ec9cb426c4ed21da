package com.valdedor.khassidaonline.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.valdedor.khassidaonline.R;

import java.io.IOException;

/**
 * Plays the live radio stream with MediaPlayer, driven by the PLAY, PAUSE and STOP actions, and
 * shows its notification while it plays or is paused.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    public static final String ACTION_PLAY = "com.valdedor.khassidaonline.player.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.valdedor.khassidaonline.player.ACTION_PAUSE";
    public static final String ACTION_STOP = "com.valdedor.khassidaonline.player.ACTION_STOP";
    /** One of PlaybackStatus's values. */
    public static String status = PlaybackStatus.IDLE;
    private MediaPlayer player;
    private MediaNotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = new MediaNotificationManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action does nothing.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PLAY.equals(action)) {
            play();
        } else if (ACTION_PAUSE.equals(action)) {
            pause();
        } else if (ACTION_STOP.equals(action)) {
            release();
            notificationManager.cancelNotify();
            setStatus(PlaybackStatus.STOPPED);
            stopSelf();
        }
        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY;
    }

    private void play() {
        // There is no player before the first play or after a stop or an error. A new one prepares
        // asynchronously and stays LOADING until onPrepared.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnErrorListener(this);
            try {
                player.setDataSource(getString(R.string.radio_stream_url));
                player.prepareAsync();
                setStatus(PlaybackStatus.LOADING);
            } catch (IOException e) {
                // A bad stream address goes the way of a playback error: released, ERROR, no
                // notification.
                onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        } else if (PlaybackStatus.PAUSED.equals(status)) {
            player.start();
            setStatus(PlaybackStatus.PLAYING);
        }
    }

    private void pause() {
        // This works only from PLAYING. A pause while loading is ignored, and the stream still
        // starts once prepared.
        if (PlaybackStatus.PLAYING.equals(status)) {
            player.pause();
            setStatus(PlaybackStatus.PAUSED);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        setStatus(PlaybackStatus.PLAYING);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        release();
        setStatus(PlaybackStatus.ERROR);
        notificationManager.cancelNotify();
        // True marks the error as handled, so MediaPlayer does not go on to call an
        // OnCompletionListener.
        return true;
    }

    private void setStatus(String playbackStatus) {
        status = playbackStatus;
        // Only these two show the notification; the stop and error paths cancel it themselves.
        if (PlaybackStatus.PLAYING.equals(playbackStatus) || PlaybackStatus.PAUSED.equals(playbackStatus)) {
            notificationManager.startNotify(playbackStatus);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
