/*
 * Gson model of the thumbnail set of a video, with one object each for the default, medium and
 * high entries.
 */
package com.valdedor.khassidaonline.model.youtube.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThumbnailsV {

    @SerializedName("default")
    @Expose
    private DefaultV _default;
    @SerializedName("medium")
    @Expose
    private MediumV medium;
    @SerializedName("high")
    @Expose
    private HighV high;

    /**
     * No args constructor for use in serialization
     */
    public ThumbnailsV() {
    }

    public DefaultV getDefault() {
        return _default;
    }

    public void setDefault(DefaultV _default) {
        this._default = _default;
    }

    public MediumV getMedium() {
        return medium;
    }

    public void setMedium(MediumV medium) {
        this.medium = medium;
    }

    public HighV getHigh() {
        return high;
    }

    public void setHigh(HighV high) {
        this.high = high;
    }

}
