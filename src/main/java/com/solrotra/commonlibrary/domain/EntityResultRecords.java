package com.solrotra.commonlibrary.domain;

/**
 * A paged answer of the article service: {code, msg, result: {records: [...]}}.
 */
public class EntityResultRecords<T> {
    private int code;
    private String msg;
    /**
     * The same records holder as EntityRecords, but under "result" instead of "data".
     */
    private EntityRecords.Records<T> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public EntityRecords.Records<T> getResult() {
        return result;
    }
}
