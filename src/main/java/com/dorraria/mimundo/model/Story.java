/*
 * Gson-mapped story entry with title, image, description, link, premium flag, sort order and
 * creation time. The raw premium number is read as a boolean, created_at is reformatted through
 * CalendarUtils, and stories sort by their order text.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.utilities.util.CalendarUtils;

import java.io.Serializable;

public class Story implements Serializable, Comparable<Story> {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("premium")
    @Expose
    private Integer premium;
    /**
     * Kept as text, so sorting compares characters: "10" sorts before "9".
     */
    @SerializedName("order")
    @Expose
    private String order;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    /**
     * Only the value 1 means premium; null, 0 or any other number reads as free.
     */
    public boolean isPremium() {
        return premium != null && premium == 1;
    }

    public String getOrder() {
        return order;
    }

    /**
     * created_at ("yyyy-MM-dd HH:mm:ss", UTC) as dd/MM/yy in the device zone; "" when missing or
     * unreadable.
     */
    public String getFormattedDate() {
        return createdAt == null ? "" : CalendarUtils.formatDateToStr(CalendarUtils.getCalendarFromStrUTCToDeviceTZ(createdAt));
    }

    /**
     * Text comparison of order, as in Link and MusicSong. A missing order on either side counts as
     * equal.
     */
    @Override
    public int compareTo(Story another) {
        // Both orders must be present for a real comparison; otherwise the pair counts as equal,
        // and a stable sort such as Collections.sort keeps their input order.
        if (order != null && another.order != null)
            return order.compareTo(another.order);
        return 0;
    }
}
