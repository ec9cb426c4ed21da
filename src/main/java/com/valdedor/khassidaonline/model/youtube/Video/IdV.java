package com.valdedor.khassidaonline.model.youtube.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a search result's "id" and a playlist item's "resourceId".
 */
public class IdV {

    /**
     * Other keys of the id object are dropped; only videoId is read.
     */
    @SerializedName("videoId")
    @Expose
    private String videoId;

    public String getVideoId() {
        return videoId;
    }

}
