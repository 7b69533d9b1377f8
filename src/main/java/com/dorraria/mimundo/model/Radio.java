package com.dorraria.mimundo.model;

/**
 * A radio stream to play: its URL and the name shown in the notification.
 */
public class Radio {
    private String url;
    private String name;

    public Radio(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
