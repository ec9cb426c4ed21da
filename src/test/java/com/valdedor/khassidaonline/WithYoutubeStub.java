package com.valdedor.khassidaonline;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import youtube.YoutubeDataApiStub;

/** Serves stubs/youtube/channel.json from the YouTube stand-in and points the app at it. */
public abstract class WithYoutubeStub {

    private YoutubeDataApiStub stub;

    @Before
    public void startStub() throws Exception {
        stub = new YoutubeDataApiStub(Path.of("stubs/youtube/channel.json"));
        System.setProperty("youtube.api", stub.baseUrl());
    }

    @After
    public void stopStub() {
        System.clearProperty("youtube.api");
        stub.stop();
    }

    /** Idles the main looper until the condition holds: calls and filters end on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The titles that the list shows on screen. */
    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }
}
