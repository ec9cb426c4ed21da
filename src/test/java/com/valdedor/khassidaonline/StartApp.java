package com.valdedor.khassidaonline;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import youtube.YoutubeDataApiStub;

/**
 * The start (README): launches the app as the launcher would, in Robolectric, against the YouTube
 * stand-in, and prints what the start screen lists. Run by: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        YoutubeDataApiStub stub = serve();
        Context app = RuntimeEnvironment.getApplication();
        // The screen is resolved from the manifest's launcher entry, not named, so this also
        // checks which screen the app opens with.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView playlists = screen.findViewById(R.id.rv_playlists);
        RecyclerView videos = screen.findViewById(R.id.rv_videos);
        waitFor(() -> !titles(playlists).isEmpty() && !titles(videos).isEmpty());
        System.out.println("Playlists: " + titles(playlists) + "\nVideos: " + titles(videos));
        stub.stop();
    }

    /** Points the app at the YouTube stand-in, serving channel.json. */
    static YoutubeDataApiStub serve() throws Exception {
        YoutubeDataApiStub stub = new YoutubeDataApiStub(Path.of("stubs/youtube/channel.json"));
        // Must be set before any activity is built, because YoutubeApi reads it in its
        // constructor.
        System.setProperty("youtube.api", stub.baseUrl());
        return stub;
    }

    /** Idles the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep, for the HTTP threads, and 10 ms of looper time, for
        // their posted callbacks. That gives about 5 s before the assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only rows laid out as child views are read, not every item of the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }
}
