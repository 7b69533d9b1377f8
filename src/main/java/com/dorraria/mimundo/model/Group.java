/*
 * A named group of channels as the server sends it, plus a selected flag that the filter screen
 * toggles on the same object.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Group implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("channels")
    @Expose
    private List<Channel> channels;
    /**
     * Filter-screen state only; not part of the JSON.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The field has no initializer, so this is null, not empty, when the JSON has no "channels"
     * key.
     */
    public List<Channel> getChannels() {
        return channels;
    }
}
