package com.valdedor.khassidaonline.model.youtube.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one thumbnail; DefaultV and MediumV have the same shape.
 */
public class HighV {

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Null when the answer has no url.
     */
    public String getUrl() {
        return url;
    }

}
