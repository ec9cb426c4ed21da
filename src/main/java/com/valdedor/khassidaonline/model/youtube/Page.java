package com.valdedor.khassidaonline.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of a list answer: one page of items, and the next page's token if there is one.
 */
public class Page<T> {

    /**
     * Absent on the last page, so null there; MainActivity stops paging on null.
     */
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
