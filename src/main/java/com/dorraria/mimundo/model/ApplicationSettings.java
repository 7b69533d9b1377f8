/*
 * Groups app-wide settings read from JSON: links, home content, live data, countries, config and a
 * map of videos, plus the user's country choice. getSelectedCountry resolves which country applies
 * by combining the multi-country switch, the explicit selection and the server default.
 */
package com.dorraria.mimundo.model;

import com.dorraria.mimundo.model.live.LiveData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ApplicationSettings implements Serializable {
    @Expose
    private List<Link> links;
    @Expose
    private Home home;
    @Expose
    LiveData liveData;
    @Expose
    HashMap<Integer, Video> lastVideosDownloadeded = new HashMap<>();
    @Expose
    boolean animateLive = true;
    @SerializedName("countries")
    @Expose
    private List<Country> countries = null;

    @Expose
    @SerializedName("multi_country")
    private Boolean multiCountry;

    @Expose
    @SerializedName("country_default")
    private Integer countryDefault;

    @Expose
    private Integer countrySelected;

    @Expose
    Config config;

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public List<Link> getLinks() {
        return links;
    }


    public Home getHome() {
        return home;
    }

    public void setHome(Home home) {
        this.home = home;
    }

    public LiveData getLiveData() {
        return liveData;
    }

    public void setLiveData(LiveData liveData) {
        this.liveData = liveData;
    }

    public boolean animateLive() {
        return animateLive;
    }

    public void setAnimateLive(boolean animateLive) {
        this.animateLive = animateLive;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public Boolean getMultiCountry() {
        return multiCountry;
    }

    public void setMultiCountry(Boolean multiCountry) {
        this.multiCountry = multiCountry;
    }

    public Integer getCountryDefault() {
        return countryDefault;
    }

    public void setCountryDefault(Integer countryDefault) {
        this.countryDefault = countryDefault;
    }

    /**
     * Returns null unless countries exist and multiCountry is true. An explicit selection wins
     * and, if its id is not in the list, the result is null with no fallback to the default; with
     * no selection the default id is looked up instead. E.g. countries 1 and 2 with default 2: no
     * selection gives country 2, selection 7 gives null.
     */
    public Country getSelectedCountry() {
        if(countries != null && multiCountry != null && multiCountry) {
            if(countrySelected != null)  {
                for (Country country : countries) {
                    // equals on the boxed ids compares values, so equal ids match even when they
                    // are distinct Integer objects.
                    if(country.getId().equals(countrySelected)) {
                        return country;
                    }
                }

                return null;
            } else {
                for(Country country : countries) {
                    if(country.getId().equals(countryDefault)) {
                        return country;
                    }
                }
            }
        }

        return null;
    }

    public void setCountrySelected(Integer countrySelected) {
        this.countrySelected = countrySelected;
    }

    public HashMap<Integer, Video> getLastVideosDownloadeded() {
        return lastVideosDownloadeded;
    }

    public void setLastVideosDownloadeded(HashMap<Integer, Video> lastVideosDownloadeded) {
        this.lastVideosDownloadeded = lastVideosDownloadeded;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

}
