package com.valdedor.khassidaonline.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.valdedor.khassidaonline.R;
import com.valdedor.khassidaonline.adapter.PlayListItemsAdapter;
import com.valdedor.khassidaonline.adapter.YoutubeVideosAdapter;

/**
 * Plays the chosen video in YouTube's embed page: "Type" 1 from the videos list, 2 from a playlist.
 */
public class YoutubePlayer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        String videoId;
        String title;
        // A missing "Type" counts as 1. For 2 the video id comes from
        // YoutubeVideosAdapter.videoId, not the intent, and both titles come from adapter statics,
        // which must be set before this screen starts.
        if (getIntent().getIntExtra("Type", 1) == 2) {
            videoId = YoutubeVideosAdapter.videoId;
            title = PlayListItemsAdapter.youtubePlaylistItem.getSnippet().getTitle();
        } else {
            videoId = getIntent().getStringExtra("Url");
            title = YoutubeVideosAdapter.youtubeVideo.getSnippet().getTitle();
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        WebView player = findViewById(R.id.wv_player);
        // The embed page needs JavaScript to play.
        player.getSettings().setJavaScriptEnabled(true);
        player.loadUrl("https://www.youtube.com/embed/" + videoId);
    }
}
