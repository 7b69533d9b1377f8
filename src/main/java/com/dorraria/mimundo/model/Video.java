package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;

public class Video implements Serializable, Comparable<Video> {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("thumbnail")
    @Expose
    private String img;
    @SerializedName("premium")
    @Expose
    private Integer premium;
    @SerializedName("order")
    @Expose
    private String order;

    /**
     * A primitive, so callers comparing ids with == compare values.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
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

    /**
     * Same name as Home.getInternalFileName gives for this video: "home_2_clip.mp4" for index 2
     * and a URL path ending in clip.mp4, "home_clip.mp4" for a null index, "video.mp4" as the
     * name when the URL is missing or malformed.
     */
    public String getInternalFileName(Integer index) {
        String fileName = "video.mp4";
        if (url != null) {
            try {
                fileName = new URI(url).getPath();
                fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return index != null ? "home_" + index + "_" + fileName : "home_" + fileName;
    }

    /**
     * Text comparison of order, as in Link and MusicSong. A missing order on either side counts as
     * equal.
     */
    @Override
    public int compareTo(Video another) {
        if (order != null && another.order != null)
            return order.compareTo(another.order);
        return 0;
    }
}
