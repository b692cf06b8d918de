package com.solrotra.commonlibrary.domain;

/**
 * An answer whose payload holds one object under "rows": {code, msg, data: {rows: {...}}}.
 */
public class EntityRow<T> {
    private int code;
    private String msg;
    private Row<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Row<T> getData() {
        return data;
    }

    public static class Row<T> {
        /**
         * A single T, not a list, despite the plural key; EntityRows is the list form.
         */
        private T rows;

        public T getRows() {
            return rows;
        }
    }
}
