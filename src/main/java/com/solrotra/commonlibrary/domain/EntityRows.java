package com.solrotra.commonlibrary.domain;

import java.util.List;

/**
 * An answer whose payload is a list: {code, msg, data: {rows: [...]}}.
 */
public class EntityRows<T> {
    private int code;
    private String msg;
    private Rows<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Rows<T> getData() {
        return data;
    }

    public static class Rows<T> {
        /**
         * The list is read as data.rows: the same nesting as EntityRow, but holding a list of T.
         */
        private List<T> rows;

        public List<T> getRows() {
            return rows;
        }
    }
}
