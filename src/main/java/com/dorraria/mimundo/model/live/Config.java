/*
 * Holds a live-stream setting: an integer enabled flag and a URL. The class reads the flag as a
 * boolean and pulls a YouTube video id out of the URL with a regex. Any failure while parsing
 * gives an empty string instead of an exception.
 */
package com.dorraria.mimundo.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config implements Serializable {
    private static final long serialVersionUID = -7014281035853106066L;

    @Expose
    @SerializedName("enabled")
    private Integer enabled;

    @Expose
    @SerializedName("url")
    private String url;

    /**
     * True only when the stored value equals 1; null, 0 or any other number reads as disabled.
     */
    public boolean isEnabled() {
        return enabled != null && enabled.equals(1);
    }

    public Integer getEnabled() {
        return enabled;
    }

    /**
     * Stores the boolean as 1 or 0, the same encoding that isEnabled and the JSON "enabled" field
     * expect.
     */
    public void setEnabled(boolean enabled) {
        if (enabled) {
            this.enabled = 1;
        } else {
            this.enabled = 0;
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Takes the first "v=" in the URL and returns the characters after it up to whitespace, '&' or
     * '#'. For example "watch?v=abc123&t=10" gives "abc123". A URL with no "v=" gives "". A null
     * URL makes matcher throw, and the catch turns that into "".
     */
    public String getYouTubeVideoId() {
        String videoId = null;
        try {
            String regex = "v=([^\\s&#]*)";
            Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                videoId = matcher.group(1);
            }
        } catch (Exception e){
            return "";
        }

        return videoId != null ? videoId : "";
    }
}
