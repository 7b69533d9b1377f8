/*
 * Gson request body holding a single channel id, written under the JSON key channel_id.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestTrackChannel {
    @SerializedName("channel_id")
    @Expose
    private Integer channelId;

    public RequestTrackChannel(Integer channelId) {
        this.channelId = channelId;
    }
}
