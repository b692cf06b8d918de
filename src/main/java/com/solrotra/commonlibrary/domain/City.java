package com.solrotra.commonlibrary.domain;

/**
 * A city the app serves.
 */
public class City {
    private long cityCode;
    private String cityName;

    public long getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
