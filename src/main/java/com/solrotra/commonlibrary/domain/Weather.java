package com.solrotra.commonlibrary.domain;

/**
 * Today's weather of the city: temperature and condition text.
 */
public class Weather {
    private String fl;
    private String condTxt;

    public String getFl() {
        return fl;
    }

    public String getCondTxt() {
        return condTxt;
    }
}
