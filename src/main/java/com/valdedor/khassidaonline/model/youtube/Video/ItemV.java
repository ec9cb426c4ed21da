/*
 * Gson model of one item in a YouTube video response, holding the item's kind, etag, nested id
 * object and snippet. Gson fills the fields through the no-argument constructor, and the accessors
 * read or replace them.
 */
package com.valdedor.khassidaonline.model.youtube.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemV {

    @SerializedName("kind")
    @Expose
    private String kind;
    @SerializedName("etag")
    @Expose
    private String etag;
    /**
     * The id is a nested IdV object, not a plain string, so it must be read through its own type.
     */
    @SerializedName("id")
    @Expose
    private IdV id;
    /**
     * Holds the descriptive part of the item, mapped from the JSON "snippet" key.
     */
    @SerializedName("snippet")
    @Expose
    private SnippetV snippet;


    /**
     * No args constructor for use in serialization
     */
    public ItemV() {
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public IdV getId() {
        return id;
    }

    public void setId(IdV id) {
        this.id = id;
    }

    public SnippetV getSnippet() {
        return snippet;
    }

    public void setSnippet(SnippetV snippet) {
        this.snippet = snippet;
    }


}
