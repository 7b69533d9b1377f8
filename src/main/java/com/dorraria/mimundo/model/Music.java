/*
 * Groups a music section's albums and popular songs in one Serializable object; both lists start
 * empty, so the getters return a non-null list unless a setter stores null.
 */
package com.dorraria.mimundo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Music implements Serializable {

    private ArrayList<MusicAlbum> albums = new ArrayList<>();
    private List<MusicSong> popularSongs = new ArrayList<>();


    public ArrayList<MusicAlbum> getAlbums() {
        return albums;
    }

    public void setAlbums(ArrayList<MusicAlbum> albums) {
        this.albums = albums;
    }

    public List<MusicSong> getPopularSongs() {
        return popularSongs;
    }

    public void setPopularSongs(List<MusicSong> popularSongs) {
        this.popularSongs = popularSongs;
    }
}
