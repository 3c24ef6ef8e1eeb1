package com.ixnoto.core.jackie

import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.BaseApplication
import app.xmp.XmpSchemaRegistry

abstract class DiskDatabase : RoomDatabase() {
    abstract fun getDiskCacheDao() : XmpSchemaRegistry
    companion object {
        /** The lock that the instance is created under. */
        @JvmField
        val cache = Any()
        /**
         * Volatile so a value written by one thread is seen by others without holding a lock.
         */
        @JvmField
        @Volatile var instance : DiskDatabase? = null

        /**
         * The disk cache's database, file "diskCache.db", opened on first use. Schema changes wipe
         * the cache instead of failing, and queries may run on the main thread.
         */
        @JvmStatic
        fun getInstance(): DiskDatabase = instance ?: synchronized(cache) {
            instance ?: Room.databaseBuilder(BaseApplication.appContext, DiskDatabase::class.java, "diskCache.db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build().also { instance = it }
        }
    }
}
