package com.solrotra.gjt.domain;

/**
 * One month's salary of a 桂建通 user.
 */
public class GjtSalary {
    /**
     * All three are shown as received. amount is text, not a number.
     */
    private String month;
    private String company;
    private String amount;

    public String getMonth() {
        return month;
    }

    public String getCompany() {
        return company;
    }

    public String getAmount() {
        return amount;
    }
}
