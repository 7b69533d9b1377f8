package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A photo album. images is an ArrayList, so it can travel as a Serializable extra.
 */
public class Album implements Serializable, Comparable<Album> {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("premium")
    @Expose
    private Integer premium;
    @SerializedName("order")
    @Expose
    private String order;
    @SerializedName("images")
    @Expose
    private List<Photo> images = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public boolean isPremium() {
        return premium != null && premium == 1;
    }

    public String getOrder() {
        return order;
    }

    public List<Photo> getImages() {
        return images;
    }

    /**
     * Text comparison of order, as in Link and MusicSong. A missing order on either side counts as
     * equal.
     */
    @Override
    public int compareTo(Album another) {
        if (order != null && another.order != null)
            return order.compareTo(another.order);
        return 0;
    }
}
