package com.valdedor.khassidaonline.model.youtube.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an item's snippet; the playlist and playlist item snippets extend it.
 */
public class SnippetV {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Both fields are null when absent from the answer.
     */
    @SerializedName("thumbnails")
    @Expose
    private ThumbnailsV thumbnails;

    public String getTitle() {
        return title;
    }

    public ThumbnailsV getThumbnails() {
        return thumbnails;
    }

}
