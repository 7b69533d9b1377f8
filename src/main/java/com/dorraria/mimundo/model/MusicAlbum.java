package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MusicAlbum implements Serializable, Comparable<MusicAlbum> {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("artist")
    @Expose
    private String artist;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("year")
    @Expose
    private Integer year;
    @SerializedName("order")
    @Expose
    private String order;
    @SerializedName("songs")
    @Expose
    private List<MusicSong> songs;
    /**
     * Local state kept with the saved music library; not sent by the server.
     */
    private boolean downloaded;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getImg() {
        return img;
    }

    public Integer getYear() {
        return year;
    }

    public List<MusicSong> getSongs() {
        return songs;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownload(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Text comparison of order, as in Link and MusicSong. A missing order on either side counts as
     * equal.
     */
    @Override
    public int compareTo(MusicAlbum another) {
        if (order != null && another.order != null)
            return order.compareTo(another.order);
        return 0;
    }
}
