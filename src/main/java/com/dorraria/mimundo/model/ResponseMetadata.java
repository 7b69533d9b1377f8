/*
 * Paging metadata sent with list responses: the last id, the page limit and a next_results value,
 * each a boxed Integer that stays null when its key is absent. ResponseEvents,
 * ResponseMusicAlbums, ResponsePhotosAlbums and ResponseStories each carry it under their meta
 * key.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseMetadata implements Serializable {

    @SerializedName("last_id")
    @Expose
    private Integer lastId;
    @SerializedName("limit")
    @Expose
    private Integer limit;
    @SerializedName("next_results")
    @Expose
    private Integer nextResults;

    public Integer getLastId() {
        return lastId;
    }

    public void setLastId(Integer lastId) {
        this.lastId = lastId;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getNextResults() {
        return nextResults;
    }

    public void setNextResults(Integer nextResults) {
        this.nextResults = nextResults;
    }
}
