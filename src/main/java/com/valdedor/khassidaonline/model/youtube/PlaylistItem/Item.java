package com.valdedor.khassidaonline.model.youtube.PlaylistItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no id here; the video's id is read from snippet.resourceId.
 */
public class Item {

    @SerializedName("snippet")
    @Expose
    private Snippet snippet;

    public Snippet getSnippet() {
        return snippet;
    }

}
