// Stand-in for LitePal (org.litepal.FluentQuery, what LitePal.where returns): only what the app
// calls.
package org.litepal;

import org.litepal.crud.Store;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The stored records of that class matching the conditions, in the order they were saved. */
    public <T> List<T> find(Class<T> modelClass) {
        return Store.find(modelClass, conditions);
    }
}
