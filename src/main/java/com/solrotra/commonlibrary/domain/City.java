package com.solrotra.commonlibrary.domain;

/**
 * A city the app serves (the answer of getCity, which no screen asks for).
 */
public class City {
}
