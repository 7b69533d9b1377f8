/*
 * Holds one link record as Gson reads it from JSON, matching each exposed field by its serialized
 * name, and is Serializable so the whole object can be passed between components. Links sort by
 * their order string. getUrl builds the address to open and adds the logged-in user's access token
 * only when the record's has_token value is 1.
 */
package com.dorraria.mimundo.model;

import android.content.Context;

import com.dorraria.mimundo.managers.UserManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Link implements Serializable, Comparable<Link> {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("app_id")
    @Expose
    private String appId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("premium")
    @Expose
    private Integer premium;
    @SerializedName("order")
    @Expose
    private String order;
    @SerializedName("has_token")
    @Expose
    private Integer hasToken;
    /**
     * Carries no serialized name, so Gson matches it by the field name as written.
     */
    @Expose
    private boolean isCablesatUrl = false;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * A null title comes back as an empty string, so callers can show or compare it without a null
     * check.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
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
     * Writes the same url field that setUrl stores and getUrl reads.
     */
    public void setLink(String link) {
        this.url = link;
    }

    public boolean isPremium() {
        return premium == 1;
    }

    /**
     * Returns the stored url unchanged unless has_token is 1, a user is logged in, and both the
     * token and the url are non-null. The token is added as a query parameter, joined with & when
     * the url already has a ? and with ? otherwise; a url ending in /page?x=1 with token abc
     * becomes /page?x=1&access_token=abc.
     */
    public String getUrl(Context context) {

        if (getHasToken() && UserManager.getInstance(context).isLogged()) {
            String accessToken = UserManager.getInstance(context).getAccessToken();
            if (accessToken != null && url != null) {
                if (url.contains("?")) {
                    return url + "&access_token=" + accessToken;
                } else {
                    return url + "?access_token=" + accessToken;
                }
            }
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int compareTo(Link another) {
        if (order != null && another.order != null)
            return order.compareTo(another.order);
        return 0;
    }

    public Integer getPremium() {
        return premium;
    }

    public void setPremium(Integer premium) {
        this.premium = premium;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Only the value 1 counts as true; null or any other number gives false.
     */
    public Boolean getHasToken() {
        return hasToken != null && hasToken == 1;

    }

    public void setHasToken(Integer hasToken) {
        this.hasToken = hasToken;
    }

    public boolean isCablesatUrl() {
        return isCablesatUrl;
    }

    public void setCablesatUrl(boolean cablesatUrl) {
        isCablesatUrl = cablesatUrl;
    }
}
