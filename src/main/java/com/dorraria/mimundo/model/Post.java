package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.utilities.util.CalendarUtils;

import java.io.Serializable;

/**
 * A wall message with its author.
 */
public class Post implements Serializable, Comparable<Post> {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("msg")
    @Expose
    private String message;
    @SerializedName("img")
    @Expose
    private String image;
    @SerializedName("likes")
    @Expose
    private long likes;
    /**
     * 1 when the current user liked the message.
     */
    @SerializedName("liked")
    @Expose
    private Integer liked;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public long getLikes() {
        return likes;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    public boolean isLiked() {
        return liked != null && liked == 1;
    }

    public void setLiked(boolean liked) {
        this.liked = liked ? 1 : 0;
    }

    public User getUser() {
        return user;
    }

    /**
     * created_at ("yyyy-MM-dd HH:mm:ss", UTC) as dd/MM/yyyy kk:mm in the device zone; "" when
     * missing or unreadable.
     */
    public String getFormattedDate() {
        return createdAt == null ? "" : CalendarUtils.formatComplete(CalendarUtils.getCalendarFromStrUTCToDeviceTZ(createdAt));
    }

    /**
     * Newest first: higher ids come first, so the last item carries the last_id paging cursor. A
     * missing id on either side counts as equal.
     */
    @Override
    public int compareTo(Post another) {
        if (id != null && another.id != null)
            return another.id.compareTo(id);
        return 0;
    }
}
