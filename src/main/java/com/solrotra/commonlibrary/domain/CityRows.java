package com.solrotra.commonlibrary.domain;

import java.util.List;

/**
 * The cities the app serves.
 */
public class CityRows {
    private List<City> rows;

    public List<City> getRows() {
        return rows;
    }
}
