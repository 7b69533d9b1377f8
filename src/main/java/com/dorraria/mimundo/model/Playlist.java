/*
 * Keeps a list of channels with a cursor for stepping through it. next and previous wrap around at
 * the ends, and current reads the item under the cursor.
 */
package com.dorraria.mimundo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Playlist implements Serializable {

    private List<Channel> playlist;
    private int currentPosition;

    public Playlist() {
        this.playlist = new ArrayList<>();
        this.currentPosition = 0;
    }

    /**
     * Keeps the caller's list as given and does not check the position against its size.
     */
    public Playlist(List<Channel> playlist, int currentPosition) {
        this.playlist = playlist;
        this.currentPosition = currentPosition;
    }

    /**
     * Empties the list but leaves currentPosition unchanged.
     */
    public void clear() {
        playlist.clear();
    }

    public void add(Channel media) {
        playlist.add(media);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int size() {
        return playlist.size();
    }

    /**
     * Advances the cursor and returns to 0 after the last item; with three items, position 2 moves
     * to 0. On an empty list the get call throws.
     */
    public Channel next() {
        if ((currentPosition + 1) < size()) {
            return playlist.get(++currentPosition);
        } else {
            currentPosition = 0;
            return playlist.get(currentPosition);
        }
    }

    public Channel current() {

        return playlist.get(currentPosition);
    }

    /**
     * Moves the cursor back and jumps to the last index from 0; with three items, position 0 moves
     * to 2.
     */
    public Channel previous() {
        if ((currentPosition - 1) >= 0) {
            currentPosition--;
            return playlist.get(currentPosition);
        } else {
            currentPosition = playlist.size() - 1;
            return playlist.get(currentPosition);
        }
    }

    public List<Channel> getPlaylist() {
        return playlist;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
