package com.ixnoto.core.jackie

import C0.o_2
import app.xmp.XmpSchemaRegistry
import messaging.InAppMessageHandler

abstract class DiskDatabase : o_2() {
    abstract fun getDiskCacheDao() : XmpSchemaRegistry
    companion object {
        @JvmField
        val cache = InAppMessageHandler(20)
        /**
         * Volatile so a value written by one thread is seen by others without holding a lock.
         */
        @JvmField
        @Volatile var instance : DiskDatabase? = null
    }
}
