package com.solrotra.gjt.domain;

/**
 * A bank a 桂建通 user can bind a card of.
 */
public class GjtBank {
    /**
     * There are no setters. Instances come only from the parsed bank list.
     */
    private int id;
    private String bankName;

    public int getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }
}
