/*
 * Declares the shared contract for SQLite-backed stores of one entity type. Subclasses get
 * database opening from SQLiteOpenHelper and implement a batch insert, lookup by id, an inclusive
 * id-range read, a full reset and a row count.
 */
package com.ixnoto.model.sqllite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public abstract class Five00PersistenceHandler<T> extends SQLiteOpenHelper {

    protected Five00PersistenceHandler(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract long addListOfEntities(List<T> entityList);

    public abstract T getEntity(int id);

    public abstract void removeAllEntities();

    public abstract List<T> getRange(int startId, int endId);

    /**
     * @return the total number of ids
     */
    public abstract int getTotalCount();
}
