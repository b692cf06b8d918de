// Stand-in for LitePal (org.litepal.LitePal): only what the app calls. The records live in SQLite
// (see org.litepal.crud.Store).
package org.litepal;

public class LitePal {
    /** conditions[0] is an SQL WHERE fragment with ? placeholders, the rest are their values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }
}
