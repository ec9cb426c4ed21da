package com.valdedor.khassidaonline.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdedor.khassidaonline.R;
import com.valdedor.khassidaonline.adapter.PlayListItemsAdapter;
import com.valdedor.khassidaonline.adapter.PlaylistsAdapter;
import com.valdedor.khassidaonline.api.YoutubeApi;
import com.valdedor.khassidaonline.model.youtube.PlaylistItem.Item;

import java.util.ArrayList;

/**
 * The videos of the playlist that PlaylistsAdapter.playlistId names, with a search box.
 */
public class YoutubePlaylistsDetailsActivity extends Activity {

    private final ArrayList<Item> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_details);
        PlayListItemsAdapter adapter = new PlayListItemsAdapter(this, items);
        RecyclerView list = findViewById(R.id.rv_items);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        MainActivity.filterAsTyped(findViewById(R.id.et_search), adapter);
        // The playlist id is the static PlaylistsAdapter.playlistId. Only the first page, up to 50
        // items, is loaded; on failure the list stays empty, a message shows and the screen stays
        // open.
        new YoutubeApi(this).playlistItems(PlaylistsAdapter.playlistId, MainActivity.fill(this, items, adapter));
    }
}
