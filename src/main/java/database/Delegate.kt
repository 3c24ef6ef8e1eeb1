/*
 * Gives Room the create, drop, open and validation steps for schema version 1 of the disk cache
 * database. Room calls createAllTables on a new file and onOpen each time the database opens, and
 * onOpen hands the database on to DiskDatabase_Impl.
 */
package database

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixnoto.core.jackie.DiskDatabase_Impl

/**
 * Creates and opens the disk cache's schema: one DiskCache table of JSON values by key, with
 * their type and the time they were stored.
 */
class Delegate(private val database: DiskDatabase_Impl) : RoomOpenHelper.Delegate(1) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // The key is the primary key, so each key has one row; value, type and timestamp may all
        // be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DiskCache` (`key` TEXT NOT NULL, `value` TEXT, `type` TEXT, `timestamp` INTEGER, PRIMARY KEY(`key`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single master row and rewrites the stored hash each time the
        // tables are created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Only DiskCache is dropped; room_master_table stays.
        db.execSQL("DROP TABLE IF EXISTS `DiskCache`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpened(db)
    }

    /**
     * Validation always reports success without inspecting the tables.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)

    companion object {
        /** The schema's identity, checked by Room when it opens the file. */
        const val IDENTITY_HASH = "2e8359a51053f909202326d3f3d6c615"
    }
}
