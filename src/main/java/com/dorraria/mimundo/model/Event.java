/*
 * Models an event read from JSON, keeping dates, coordinates and the time zone as raw strings and
 * converting them on demand. Dates go through CalendarUtils, coordinates through
 * Double.parseDouble and the zone through getTimeZone, with each conversion catching its own
 * exceptions and returning null, an empty string or the device default instead of throwing. The
 * formatting getters combine the app locale from ApplicationSettingsManager with the event's own
 * zone, so the displayed day, month, year and hour follow the event's offset rather than the
 * device's.
 */
package com.dorraria.mimundo.model;

import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.utilities.util.CalendarUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Event implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("description")
    private String desc;
    @Expose
    @SerializedName("app_id")
    private String appId;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("date")
    private String eventDate;
    @Expose
    @SerializedName("lat")
    private String latitude;
    @Expose
    @SerializedName("lng")
    private String longitude;
    @Expose
    @SerializedName("subscription_start")
    private String subscriptionStartFrom;
    @Expose
    @SerializedName("subscription_end")
    private String subscriptionEndAt;
    @Expose
    @SerializedName("subscriptions_available")
    private List<EventSubscription> subscriptions;
    /**
     * Primitive int, so it reads 0 when the JSON omits tickets_left.
     */
    @Expose
    @SerializedName("tickets_left")
    private int remainingTickets;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("link_title")
    private String linkName;
    /**
     * Whole-hour offset kept as text; getTimeZone turns it into a TimeZone.
     */
    @Expose
    @SerializedName("timezone")
    private String timezone;

    public Event() {
    }


    /**
     * Fills title, description and date from the arguments and sets location, remaining tickets
     * and the subscription window to fixed constant values.
     */
    public Event(String title, String desc, String eventDate) {
        this.title = title;
        this.desc = desc;
        this.eventDate = eventDate;
        this.latitude = "-34.6153715";
        this.longitude = "-58.5734069";
        this.remainingTickets = 24;
        this.subscriptionEndAt = "2016-11-16 15:30:00";
        this.subscriptionStartFrom = "2016-11-15 12:00:00";
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Never returns null; a missing title becomes an empty string.
     */
    public String getTitle() {
        return (title == null) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Any failure, including a null or malformed eventDate, yields null rather than an exception.
     */
    public Date getEventDate() {
        try {
            return CalendarUtils.getCalendarFromStrUTCToDeviceTZ(eventDate).getTime();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Converts using the event's own zone; a NumberFormatException falls back to the device-zone
     * conversion used by getEventDate, and any other failure gives null.
     */
    public Date getEventDateInOriginalTimeZone() {
        try {
            return CalendarUtils.getCalendarFromStrUTCToOtherTZ(getTimeZone(), eventDate);
        } catch (NumberFormatException e) {
            return CalendarUtils.getCalendarFromStrUTCToDeviceTZ(eventDate).getTime();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "MMM" gives the short month name in the app locale. The formatter is rebuilt on each call
     * and set to the event's zone; if the date is null, format throws and the result is an empty
     * string.
     */
    public String getFormattedMonthEventDate() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM", ApplicationSettingsManager.getLocale());
            simpleDateFormat.setTimeZone(getTimeZone());
            return simpleDateFormat.format(getEventDateInOriginalTimeZone());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "dd" always gives two digits, e.g. 05 for the fifth; failures give an empty string as above.
     */
    public String getFormattedDayEventDate() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd", ApplicationSettingsManager.getLocale());
            simpleDateFormat.setTimeZone(getTimeZone());
            return simpleDateFormat.format(getEventDateInOriginalTimeZone());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Four-digit year in the event's zone, or empty on failure.
     */
    public String getFormattedYearEventDate() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", ApplicationSettingsManager.getLocale());
            simpleDateFormat.setTimeZone(getTimeZone());
            return simpleDateFormat.format(getEventDateInOriginalTimeZone());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 24-hour clock with minutes, e.g. 09:30 or 21:05, in the event's zone.
     */
    public String getFormattedHourEventDate() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", ApplicationSettingsManager.getLocale());
            simpleDateFormat.setTimeZone(getTimeZone());
            return simpleDateFormat.format(getEventDateInOriginalTimeZone());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "MMMM" gives the full month name in the app locale, unlike the short form above.
     */
    public String getFormattedMonthCompleteEventDate() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM", ApplicationSettingsManager.getLocale());
            simpleDateFormat.setTimeZone(getTimeZone());
            return simpleDateFormat.format(getEventDateInOriginalTimeZone());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Both strings must parse as doubles; a null or non-numeric value for either returns null
     * rather than a partial point.
     */
    public LatLng getCoordinates() {
        LatLng latLng = null;
        try {

            latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

        } catch (Exception e) {
            return null;
        }

        return latLng;
    }

    /**
     * Same parsing path as getEventDate, applied to the subscription end string; failure gives
     * null.
     */
    public Date getSubscriptionEndFrom() {
        try {
            return CalendarUtils.getCalendarFromStrUTCToDeviceTZ(subscriptionEndAt).getTime();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as above for the subscription start string.
     */
    public Date getSubscriptionStartFrom() {
        try {
            return CalendarUtils.getCalendarFromStrUTCToDeviceTZ(subscriptionStartFrom).getTime();
        } catch (Exception e) {
            return null;
        }
    }

    public List<EventSubscription> getSubscriptions() {
        return subscriptions;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRemainingTickets() {
        return remainingTickets;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    /**
     * Treats the text as whole hours: "-3" becomes -3 * 60 * 60 * 1000 = -10800000 ms, and the
     * first zone id reported for that raw offset is used. Non-integer text such as "5.5", or null,
     * throws inside the try and returns the device default, as does an offset with no matching
     * zones.
     */
    public TimeZone getTimeZone(){
        try {
            final int offset = Integer.parseInt(timezone) * 60 * 60 * 1000;

            String[] ids = TimeZone.getAvailableIDs(offset);

            // The ids are not filtered further, so the zone chosen is whichever the platform lists
            // first for that offset.
            if (ids.length > 0) {
                return TimeZone.getTimeZone(ids[0]);
            }

        } catch (Exception e) {
            return TimeZone.getDefault();
        }

        return TimeZone.getDefault();
    }

}
