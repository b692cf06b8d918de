package com.solrotra.commonlibrary.domain;

import java.util.List;

/**
 * The home (or living-payment) page of a city: banners, weather, top and default services,
 * headlines, the floors (kinds, each with its style code) and the life floors (rows).
 */
public class IndexData {
    private List<Banner> banner;
    private Weather weather;
    private List<Channel> topApp;
    private List<Channel> userApp;
    private List<News> headline;
    /**
     * kinds are the floors drawn by their style code (the MODULE_ codes in Constants); rows are
     * the life floors, keyed by the LIFE_ kinds.
     */
    private List<ModuleInfo> kinds;
    private List<ChannelList> rows;

    public List<Banner> getBanner() {
        return banner;
    }

    public Weather getWeather() {
        return weather;
    }

    public List<Channel> getTopApp() {
        return topApp;
    }

    public List<Channel> getUserApp() {
        return userApp;
    }

    public List<News> getHeadline() {
        return headline;
    }

    public List<ModuleInfo> getKinds() {
        return kinds;
    }

    public List<ChannelList> getRows() {
        return rows;
    }
}
