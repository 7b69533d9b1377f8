/*
 * Gson model of the channel list reply; the list is reached through getData().getChannels(), and
 * getData() is null when "data" is absent.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of /streaming-groups-channels: {"data": {"channels": [...]}}.
 */
public class ResponseChannels implements Serializable {
    @SerializedName("data")
    @Expose
    private ChannelsData data;

    public ChannelsData getData() {
        return data;
    }

    /**
     * Static nested, so Gson can create it without an outer instance; an absent "channels" key
     * leaves the empty list from the initializer.
     */
    public static class ChannelsData implements Serializable {
        @SerializedName("channels")
        @Expose
        private List<Channel> channels = new ArrayList<>();

        public List<Channel> getChannels() {
            return channels;
        }
    }
}
