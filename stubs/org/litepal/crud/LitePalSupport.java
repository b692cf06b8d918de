// Stand-in for LitePal (org.litepal.crud.LitePalSupport, the base of stored models): save and
// updateAll, the members the app's models need. The records live in SQLite (see Store).
package org.litepal.crud;

public class LitePalSupport {
    /** The row id once saved or found; 0 before. */
    transient long baseObjId;

    /** Inserts this record (or updates its row when it was saved or found before). */
    public boolean save() {
        return Store.save(this);
    }

    /**
     * Writes this record's fields that are not at their default value (null, 0, false) to every
     * row matching the conditions (an SQL WHERE fragment with ? placeholders, then their values);
     * returns the number of rows changed.
     */
    public int updateAll(String... conditions) {
        return Store.updateAll(this, conditions);
    }
}
