package com.solrotra.commonlibrary.domain;

/**
 * The cities the app serves (the answer of getCityList, which no screen asks for).
 */
public class CityRows {
}
