package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.utilities.util.CalendarUtils;

import java.io.Serializable;

public class News implements Serializable, Comparable<News> {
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
     * created_at ("yyyy-MM-dd HH:mm:ss", UTC) as dd/MM/yy in the device zone; "" when missing or
     * unreadable.
     */
    public String getFormattedDate() {
        return createdAt == null ? "" : CalendarUtils.formatDateToStr(CalendarUtils.getCalendarFromStrUTCToDeviceTZ(createdAt));
    }

    /**
     * Newest first: higher ids come first, so the last item carries the last_id paging cursor. A
     * missing id on either side counts as equal.
     */
    @Override
    public int compareTo(News another) {
        if (id != null && another.id != null)
            return another.id.compareTo(id);
        return 0;
    }
}
