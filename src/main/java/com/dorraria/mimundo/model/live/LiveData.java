/*
 * Gson-mapped live-section payload: a Config block and a list of Banner items. The banner list
 * stays null when absent, and the config can be replaced through setConfig.
 */
package com.dorraria.mimundo.model.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveData implements Serializable {
    @SerializedName("config")
    @Expose
    private Config config;
    @SerializedName("banners")
    @Expose
    private List<Banner> banners;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public List<Banner> getBanners() {
        return banners;
    }
}
