package com.ixnoto.core.jackie

import C0.k_2
import C0.r_2
import F0.b_2
import android.support.v4.media.session.z_2
import database.Delegate
import app.xmp.XmpSchemaRegistry
import java.util.Collections

public class DiskDatabase_Impl : DiskDatabase() {
    @Volatile
    @JvmField
    public var diskCacheDao: XmpSchemaRegistry? = null

    public override fun c(): k_2 {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return k_2(this, shadowTablesMap, viewTables, "DiskCache")
    }

    public override fun d(config: C0.b_2): b_2 {
        // The two hex strings are passed through unchanged; editing either changes what the open
        // callback is given.
        val _openCallback = r_2(config, Delegate(this), "2e8359a51053f909202326d3f3d6c615", "f283c751124c264ed27aaa6f4dca3bc4")
        val context = config.a
        val _helperConfiguration = z_2(context, config.b, _openCallback)
        val _helper = config.c.m(_helperConfiguration)
        return _helper
    }

    /**
     * No entries are produced here, whatever map is passed in.
     */
    public override fun e(map: LinkedHashMap<*, *>): List<Any?> {
        return ArrayList()
    }

    public override fun g(): Set<Any?> {
        return HashSet()
    }

    /**
     * Registers the dao type with an empty converter list so the lookup finds an entry for it.
     */
    public override fun h(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap[XmpSchemaRegistry::class.java] = Collections.emptyList()
        return _typeConvertersMap
    }

    /**
     * Double-checked lazy creation: the unlocked read serves the common case, and the locked
     * re-check keeps two racing threads from each building a registry.
     */
    public override fun getDiskCacheDao(): XmpSchemaRegistry {
        diskCacheDao?.let { return it }
        return synchronized(this) {
            if (diskCacheDao == null) {
                diskCacheDao = XmpSchemaRegistry(this)
            }
            diskCacheDao!!
        }
    }

}
