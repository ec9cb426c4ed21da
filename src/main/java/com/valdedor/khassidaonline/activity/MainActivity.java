package com.valdedor.khassidaonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdedor.khassidaonline.R;
import com.valdedor.khassidaonline.adapter.PlaylistsAdapter;
import com.valdedor.khassidaonline.adapter.YoutubeVideosAdapter;
import com.valdedor.khassidaonline.api.YoutubeApi;
import com.valdedor.khassidaonline.model.youtube.Playlist.Item;
import com.valdedor.khassidaonline.model.youtube.Video.ItemV;
import com.valdedor.khassidaonline.player.PlaybackStatus;
import com.valdedor.khassidaonline.player.RadioService;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: the channel's playlists and latest videos, one search box that filters both,
 * and the live radio's button.
 */
public class MainActivity extends Activity {

    /**
     * Filled from the answers and handed to the adapters in onCreate.
     */
    private final ArrayList<ItemV> videos = new ArrayList<>();
    private final ArrayList<Item> playlists = new ArrayList<>();
    private YoutubeApi api;
    private YoutubeVideosAdapter videosAdapter;
    private Button radio;
    /**
     * Null before the first answer and after the last page; while null, scrolling to the bottom
     * loads nothing.
     */
    private String nextPageToken;
    /**
     * True while a videos request is in flight. onScrolled fires many times at the bottom, and
     * without this the same page would be fetched and appended more than once.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        api = new YoutubeApi(this);
        videosAdapter = new YoutubeVideosAdapter(this, videos);
        PlaylistsAdapter playlistsAdapter = new PlaylistsAdapter(this, playlists);
        RecyclerView videoList = findViewById(R.id.rv_videos);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoList.setAdapter(videosAdapter);
        EditText search = findViewById(R.id.et_search);
        // At the end of the unfiltered list, the next page if the last answer had one.
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1) && nextPageToken != null && search.length() == 0) {
                    loadVideos(nextPageToken);
                }
            }
        });
        RecyclerView playlistList = findViewById(R.id.rv_playlists);
        playlistList.setLayoutManager(new LinearLayoutManager(this));
        playlistList.setAdapter(playlistsAdapter);
        filterAsTyped(search, videosAdapter, playlistsAdapter);

        radio = findViewById(R.id.btn_radio);
        radio.setOnClickListener(v -> {
            // RadioService.status is read directly, and the label flips at once, before the
            // service has acted on the intent.
            boolean playing = PlaybackStatus.PLAYING.equals(RadioService.status);
            startService(new Intent(this, RadioService.class)
                    .setAction(playing ? RadioService.ACTION_PAUSE : RadioService.ACTION_PLAY));
            radio.setText(playing ? R.string.radio_play : R.string.radio_pause);
        });

        loadVideos(null);
        // Only the first page of playlists is read; its nextPageToken is ignored.
        api.playlists(fill(this, playlists, playlistsAdapter));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service may have changed state while this screen was hidden, for example stopped
        // from its notification, so the label is set again from status.
        boolean playing = PlaybackStatus.PLAYING.equals(RadioService.status);
        radio.setText(playing ? R.string.radio_pause : R.string.radio_play);
    }

    private void loadVideos(String pageToken) {
        if (loading) {
            return;
        }
        loading = true;
        api.searchVideos(pageToken, page -> {
            // Cleared before the null check, so after a failure the next scroll to the bottom
            // retries the same token.
            loading = false;
            if (page == null) {
                showLoadFailed(this);
                return;
            }
            nextPageToken = page.getNextPageToken();
            // A null token means the first page, which replaces what is shown instead of being
            // appended to it.
            if (pageToken == null) {
                videosAdapter.replaceWith(page.getItems());
            } else {
                videosAdapter.addAll(page.getItems());
            }
        });
    }

    static void showLoadFailed(Activity activity) {
        Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT).show();
    }

    /** Adds the answer's items to the list, or says that the call failed. */
    static <T> YoutubeApi.Callback<T> fill(Activity activity, List<T> list, RecyclerView.Adapter<?> adapter) {
        // Appends, so a second answer for the same list adds its items after the first.
        return page -> {
            if (page == null) {
                showLoadFailed(activity);
                return;
            }
            list.addAll(page.getItems());
            adapter.notifyDataSetChanged();
        };
    }

    /** Filters each list by title as the user types in the box; an empty box shows all again. */
    static void filterAsTyped(EditText box, Filterable... lists) {
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (Filterable list : lists) {
                    // Every adapter gets the box's full text on each change.
                    list.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
