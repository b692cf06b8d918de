/*
 * Read-only record of one car: a numeric id, the plate text and the car type, with getters only.
 */
package com.solrotra.commonlibrary.domain;

/**
 * A car of the user.
 */
public class CarInfo {
    private int id;
    private String carNumber;
    private String carType;

    public int getId() {
        return id;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCarType() {
        return carType;
    }
}
