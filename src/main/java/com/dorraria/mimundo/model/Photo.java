package com.dorraria.mimundo.model;

import android.net.Uri;
import android.os.Environment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image of an album or of a wall post. Sorted by the "order" string.
 */
public class Photo implements Serializable, Comparable<Photo> {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("order")
    @Expose
    private String order;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Download target in the shared Pictures folder, named by the URL's last path segment.
     */
    public String getFilePath() {
        String name = Uri.parse(url).getLastPathSegment();
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + name;
    }

    /**
     * Text comparison, as in Link and MusicSong. A missing order on either side counts as equal.
     */
    @Override
    public int compareTo(Photo another) {
        if (order != null && another.order != null)
            return order.compareTo(another.order);
        return 0;
    }
}
