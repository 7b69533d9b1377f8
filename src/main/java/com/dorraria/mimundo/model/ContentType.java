/*
 * Lists content kinds, each tied to a fixed string returned by getType; OTHER's string is empty.
 */
package com.dorraria.mimundo.model;

public enum ContentType {

    MUSIC_ALBUM("songs"), ALBUM("image"), VIDEO("videos"), STORY("stories"), NEWS("news"), EVENT("events"), OTHER(""), LIVE("live");

    String type;

    ContentType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
