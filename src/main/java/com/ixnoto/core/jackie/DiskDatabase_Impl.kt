/*
 * Implements the Room database declared in DiskDatabase, whose only table is `DiskCache`.
 * createOpenHelper builds the SQLite helper and hands it an open callback that wraps a Delegate
 * around this instance; onOpened then starts the invalidation tracker. The DAO is created on first
 * request and cached in a volatile field under double-checked locking. clearAllTables deletes
 * every row of `DiskCache` and asserts it is not on the main thread.
 */
package com.ixnoto.core.jackie

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import database.Delegate
import app.xmp.XmpSchemaRegistry
import java.util.Collections

public class DiskDatabase_Impl : DiskDatabase() {
    @Volatile
    @JvmField
    public var diskCacheDao: XmpSchemaRegistry? = null

    public override fun createInvalidationTracker(): InvalidationTracker {
        // The tracker is given empty maps because there are no shadow tables or views, so it
        // watches only the `DiskCache` table.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, shadowTablesMap, viewTables, "DiskCache")
    }

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate receives this instance, so its callbacks work against this database.
        val _openCallback = RoomOpenHelper(config, Delegate(this), "2e8359a51053f909202326d3f3d6c615", "f283c751124c264ed27aaa6f4dca3bc4")
        val context = config.context
        val _helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openCallback).build()
        // The factory comes from the configuration, so whichever helper factory the Room builder
        // set up is the one used.
        val _helper = config.sqliteOpenHelperFactory.create(_helperConfiguration)
        return _helper
    }

    public override fun getAutoMigrations(map: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // There are no auto-migrations; a schema change falls back to the destructive migration
        // set in DiskDatabase.
        return ArrayList()
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // Registers XmpSchemaRegistry as requiring no type converters.
        _typeConvertersMap[XmpSchemaRegistry::class.java] = Collections.emptyList()
        return _typeConvertersMap
    }

    public override fun getDiskCacheDao(): XmpSchemaRegistry {
        // Fast path: a non-null cached DAO is returned without taking the lock.
        diskCacheDao?.let { return it }
        return synchronized(this) {
            // Checked again under the lock so that two racing threads cannot each create a DAO.
            if (diskCacheDao == null) {
                diskCacheDao = XmpSchemaRegistry(this)
            }
            diskCacheDao!!
        }
    }

    /** Empties the cache table. */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        openHelper.writableDatabase.execSQL("DELETE FROM `DiskCache`")
    }

    /** Called by the open callback once the file is open, so the invalidation tracker can start. */
    fun onOpened(db: SupportSQLiteDatabase) {
        internalInitInvalidationTracker(db)
    }
}
