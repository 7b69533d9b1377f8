/*
 * Short album record (id, title, image) nested in songs, built either by Gson or from a full
 * MusicAlbum.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The album a song belongs to, as nested in a song's "collection".
 */
public class MusicCollection implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("img")
    @Expose
    private String img;

    public MusicCollection() {
    }

    /**
     * Copies only id, title and img; artist, year and the song list are not carried over, and a
     * null album throws NullPointerException.
     */
    public MusicCollection(MusicAlbum album) {
        this.id = album.getId();
        this.title = album.getTitle();
        this.img = album.getImg();
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
