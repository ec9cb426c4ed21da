package com.valdedor.khassidaonline.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valdedor.khassidaonline.R;
import com.valdedor.khassidaonline.model.youtube.Page;
import com.valdedor.khassidaonline.model.youtube.Playlist.Item;
import com.valdedor.khassidaonline.model.youtube.Video.ItemV;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Client of the YouTube Data API v3 for the channel in the settings: calls run off the main thread
 * and hand their page, or null on failure, back to it.
 */
public class YoutubeApi {

    public interface Callback<T> {
        void onPage(Page<T> page);
    }

    /**
     * Each call gets a pooled thread. Calls are never cancelled, so a callback can arrive after
     * its activity has closed.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String baseUrl;
    private final String key;
    private final String channelId;

    public YoutubeApi(Context context) {
        // When set, the youtube.api system property overrides the resource. It is read here, so it
        // must be set before this object is built.
        baseUrl = System.getProperty("youtube.api", context.getString(R.string.youtube_api));
        key = context.getString(R.string.youtube_api_key);
        channelId = context.getString(R.string.youtube_channel_id);
    }

    /** The channel's videos, newest first; pageToken is null for the first page. */
    public void searchVideos(String pageToken, Callback<ItemV> callback) {
        get("search?part=snippet&type=video&order=date&maxResults=10&channelId=" + channelId
                + (pageToken == null ? "" : "&pageToken=" + pageToken), ItemV.class, callback);
    }

    public void playlists(Callback<Item> callback) {
        get("playlists?part=snippet&channelId=" + channelId, Item.class, callback);
    }

    public void playlistItems(String playlistId, Callback<com.valdedor.khassidaonline.model.youtube.PlaylistItem.Item> callback) {
        get("playlistItems?part=snippet&maxResults=50&playlistId=" + playlistId,
                com.valdedor.khassidaonline.model.youtube.PlaylistItem.Item.class, callback);
    }

    private <T> void get(String query, Class<T> itemType, Callback<T> callback) {
        String url = baseUrl + query + "&key=" + key;
        EXECUTOR.execute(() -> {
            Page<T> page = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status but 200, such as 404 for an unknown playlist, gives a null page
                // without the body being read.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        page = GSON.fromJson(reader, TypeToken.getParameterized(Page.class, itemType).getType());
                    }
                }
                connection.disconnect();
            } catch (IOException | JsonParseException e) {
                Log.w("YoutubeApi", query, e);
            }
            Page<T> result = page;
            // The callback runs on the main thread, with null for a failed call or a non-200
            // answer.
            mainHandler.post(() -> callback.onPage(result));
        });
    }
}
