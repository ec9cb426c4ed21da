package com.valdedor.khassidaonline.model.youtube.PlaylistItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdedor.khassidaonline.model.youtube.Video.IdV;
import com.valdedor.khassidaonline.model.youtube.Video.SnippetV;

public class Snippet extends SnippetV {

    /**
     * Gives the entry's videoId; null if the answer has no resourceId.
     */
    @SerializedName("resourceId")
    @Expose
    private IdV resourceId;

    public IdV getResourceId() {
        return resourceId;
    }

}
