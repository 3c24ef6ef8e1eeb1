/*
 * Provides one shared Room database, diskCache.db, built lazily from the app context, with a DAO
 * for the disk cache.
 */
package com.ixnoto.sdk.jackie

import android.content.Context
import f.b.k.Room
import f.y.RoomDatabase
import j.j.i6.AppContext
import j.j.i6.b0.a.DiskCacheDao

abstract class DiskDatabase : RoomDatabase() {
    abstract fun getDiskCacheDao(): DiskCacheDao

    companion object {
        @Volatile
        @JvmField
        var instance: DiskDatabase? = null

        /**
         * The field is checked again inside the lock so that two threads racing on the first call
         * do not both build a database.
         */
        fun getInstance(): DiskDatabase {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = buildDatabase(AppContext.context)
                    }
                }
            }
            return instance!!
        }

        /**
         * A schema version change drops and recreates the database instead of migrating it, and
         * queries are allowed on the main thread.
         */
        fun buildDatabase(context: Context): DiskDatabase {
            return Room.databaseBuilder(context, DiskDatabase::class.java, "diskCache.db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
        }
    }
}
