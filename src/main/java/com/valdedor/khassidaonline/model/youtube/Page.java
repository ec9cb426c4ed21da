package com.valdedor.khassidaonline.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of a list answer of the YouTube Data API: one page of items, and the token of the
 * next page when there is one.
 */
public class Page<T> {

    @SerializedName("nextPageToken")
    @Expose
    private String nextPageToken;
    @SerializedName("items")
    @Expose
    private ArrayList<T> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public ArrayList<T> getItems() {
        return items;
    }

}
