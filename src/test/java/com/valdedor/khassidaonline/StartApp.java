package com.valdedor.khassidaonline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): launches the app as the launcher would, in Robolectric, against the YouTube
 * stand-in, and prints what the start screen lists. Run by: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends WithYoutubeStub {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView playlists = screen.findViewById(R.id.rv_playlists);
        RecyclerView videos = screen.findViewById(R.id.rv_videos);
        waitFor(() -> !titles(playlists).isEmpty() && !titles(videos).isEmpty());
        System.out.println("Playlists: " + titles(playlists) + "\nVideos: " + titles(videos));
    }
}
