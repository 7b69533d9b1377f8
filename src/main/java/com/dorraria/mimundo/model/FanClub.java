/*
 * Gson model of a fan club: its id, title, image, premium flag and the current user's membership
 * status, which is stored as the server's text and turned into a FanClubStatus when read.
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FanClub implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("premium")
    @Expose
    private Integer premium;
    /**
     * The server's text, e.g. "pending"; read back as a FanClubStatus.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    /**
     * Only the value 1 counts as premium; null or any other number reads as not premium.
     */
    public boolean isPremium() {
        return premium != null && premium == 1;
    }

    /**
     * A missing or unknown status reads as NON_MEMBER.
     */
    public FanClubStatus getStatus() {
        for (FanClubStatus s : FanClubStatus.values()) {
            // Case-sensitive match against each constant's text in declaration order, first match
            // wins; a null status never matches, since equals(null) is false.
            if (s.getStatus().equals(status)) {
                return s;
            }
        }
        return FanClubStatus.NON_MEMBER;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
