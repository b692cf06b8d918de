/*
 * Paged server answer: code and msg at the top level, the item list nested under data.records.
 */
package com.solrotra.commonlibrary.domain;

import java.util.List;

/**
 * A paged answer: {code, msg, data: {records: [...]}}.
 */
public class EntityRecords<T> {
    private int code;
    private String msg;
    private Records<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Records<T> getData() {
        return data;
    }

    /**
     * Static and generic so that EntityResultRecords can reuse it under its result field.
     */
    public static class Records<T> {
        private List<T> records;

        public List<T> getRecords() {
            return records;
        }
    }
}
