/*
 * A database implementation for a single DiskCache table with a non-null text key as primary key
 * and nullable value, type and timestamp columns, plus a master table that stores a schema hash.
 * The anonymous helper in the a method creates or drops the table, calls a() or b() on each
 * element of the list h, stores the opened handle, and compares the live table against the
 * expected columns, throwing IllegalStateException on any difference. The DAO is created lazily
 * with double-checked locking on a volatile field.
 */
package com.ixnoto.sdk.jackie;

import android.content.Context;

import app.core.storage.disk.dao.DiskCacheDao;
import app.core.storage.disk.dao.DiskCacheDao_Impl;

import f.y.g_2;
import f.y.j_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DiskDatabase_Impl
        extends DiskDatabase {
    /**
     * volatile makes a DAO written inside the lock visible to threads that read it on the unlocked
     * fast path.
     */
    public volatile DiskCacheDao diskCacheDao;

    /**
     * Gives the anonymous helper below access to this database's list h.
     */
    public static List getCallbacks(DiskDatabase_Impl database) {
        return database.h;
    }

    /**
     * Stores db in a_4 and returns the same handle.
     */
    public static f.a0.a.b setDatabase(DiskDatabase_Impl database, f.a0.a.b db) {
        database.a_4 = db;
        return db;
    }

    @Override
    public g_2 e() {
        // Both maps are empty, so only the table name DiskCache is passed along.
        HashMap<String, String> tableMap = new HashMap<>(0);
        HashMap<String, Set<String>> tableSetMap = new HashMap<>(0);
        return new g_2(this, tableMap, tableSetMap, "DiskCache");
    }

    @Override
    public DiskCacheDao getDiskCacheDao() {
        // The volatile field is read once into a local, so the null check and the return use the
        // same value.
        DiskCacheDao dao = this.diskCacheDao;
        if (dao != null) {
            return dao;
        }
        synchronized (this) {
            // Checking again inside the lock stops two threads that both saw null from each
            // creating a DAO.
            if (this.diskCacheDao == null) {
                this.diskCacheDao = new DiskCacheDao_Impl(this);
            }
            dao = this.diskCacheDao;
        }
        return dao;
    }

    @Override
    public f.a0.a.c a(f.y.a configuration) {
        j_2 openHelper = new j_2(configuration, new j_2.a(1) {
            // IF NOT EXISTS lets this run on a database that already has the tables, and INSERT OR
            // REPLACE on a fixed id keeps a single hash row rather than adding another on each
            // run.
            @Override
            public void a(f.a0.a.b db) {
                ((f.a0.a.g.a) db).a.execSQL("CREATE TABLE IF NOT EXISTS `DiskCache` (`key` TEXT NOT NULL, `value` TEXT, `type` TEXT, `timestamp` INTEGER, PRIMARY KEY(`key`))");
                f.a0.a.g.a frameworkDb = (f.a0.a.g.a) db;
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                frameworkDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2e8359a51053f909202326d3f3d6c615')");
            }

            // IF EXISTS keeps the drop from failing when the table is absent.
            @Override
            public void b(f.a0.a.b db) {
                ((f.a0.a.g.a) db).a.execSQL("DROP TABLE IF EXISTS `DiskCache`");
            }

            @Override
            public void c(f.a0.a.b db) {
                // Calls a() on each element of h in list order and skips the loop when h is null;
                // size is read once, so h must not change during the loop.
                if (DiskDatabase_Impl.getCallbacks(DiskDatabase_Impl.this) != null) {
                    int size = DiskDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        DiskDatabase_Impl.this.h.get(i).a();
                    }
                }
            }

            @Override
            public void d(f.a0.a.b db) {
                // The handle is stored before a(db) runs and before b() is called on each element
                // of h, so all of them see it already set.
                DiskDatabase_Impl.setDatabase(DiskDatabase_Impl.this, db);
                DiskDatabase_Impl.this.a(db);
                if (DiskDatabase_Impl.this.h != null) {
                    int size = DiskDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        DiskDatabase_Impl.this.h.get(i).b();
                    }
                }
            }

            @Override
            public void e(f.a0.a.b db) {
            }

            @Override
            public void f(f.a0.a.b db) {
                f.y.p.a.a(db);
            }

            @Override
            public void g(f.a0.a.b db) {
                // The expected shape is key as non-null TEXT at primary-key position 1 and value,
                // type and timestamp as nullable with position 0, with no foreign keys and an
                // empty fourth set; any mismatch with the table read from db throws with both
                // descriptions in the message.
                HashMap<String, f.y.p.c.a> columns = new HashMap<>(4);
                columns.put("key", new f.y.p.c.a("key", "TEXT", true, 1));
                columns.put("value", new f.y.p.c.a("value", "TEXT", false, 0));
                columns.put("type", new f.y.p.c.a("type", "TEXT", false, 0));
                columns.put("timestamp", new f.y.p.c.a("timestamp", "INTEGER", false, 0));
                HashSet<f.y.p.c.b> foreignKeys = new HashSet<>(0);
                f.y.p.c expected = new f.y.p.c("DiskCache", columns, foreignKeys, new HashSet<f.y.p.c.d>(0));
                f.y.p.c existing = f.y.p.c.a(db, "DiskCache");
                if (!expected.equals(existing)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Migration didn't properly handle DiskCache(com.ixnoto.sdk.jackie.DiskCacheItem).\n Expected:\n");
                    sb.append(expected);
                    sb.append("\n Found:\n");
                    sb.append(existing);
                    throw new IllegalStateException(sb.toString());
                }
            }
        }, "2e8359a51053f909202326d3f3d6c615", "f283c751124c264ed27aaa6f4dca3bc4");
        // A null context throws IllegalArgumentException; otherwise the context, the database name
        // and the helper are passed to configuration.a to build the result.
        Context context = configuration.b;
        String name = configuration.c;
        if (context != null) {
            return ((f.a0.a.g.c) configuration.a).a(new f.a0.a.c.b(context, name, openHelper));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
}
