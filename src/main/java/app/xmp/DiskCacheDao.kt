/*
 * Runs one of four fixed SQL statements on the DiskCache table through a Room shared statement
 * chosen by statementType; insertEntities acquires it, rebinds it for each row and hands it back.
 */
package app.xmp

import androidx.room.SharedSQLiteStatement

import com.ixnoto.core.jackie.DiskDatabase

import app.diskcache.DiskCacheItem

class DiskCacheDao(database: DiskDatabase, @JvmField val statementType: Int) : SharedSQLiteStatement(database) {

	override fun createQuery(): String {
		// 0 upserts a row, 1 deletes one key, 2 empties the table, and any other value drops rows
		// whose timestamp is over five days before now, counted in Unix seconds.
		return when (statementType) {
			0 -> "INSERT OR REPLACE INTO `DiskCache` (`key`,`value`,`type`,`timestamp`) VALUES (?,?,?,?)"
			1 -> "DELETE FROM DiskCache WHERE key = ?"
			2 -> "DELETE FROM DiskCache"
			else -> "DELETE FROM DiskCache WHERE timestamp < (strftime('%s', 'now', '-5 days'))"
		}
	}

	/**
	 * Binds the four columns in the order of query 0, so it expects statementType 0.
	 */
	fun insertEntities(entities: ArrayList<DiskCacheItem>) {
		val preparedStatement = acquire()
		try {
			entities.forEach {
				val key = it.key
				if (key == null) {
					preparedStatement.bindNull(1)
				} else {
					preparedStatement.bindString(1, key)
				}
				val value = it.value
				if (value == null) {
					preparedStatement.bindNull(2)
				} else {
					preparedStatement.bindString(2, value)
				}
				val type = it.type
				if (type == null) {
					preparedStatement.bindNull(3)
				} else {
					preparedStatement.bindString(3, type)
				}
				val timestamp = it.timestamp
				if (timestamp == null) {
					preparedStatement.bindNull(4)
				} else {
					preparedStatement.bindLong(4, timestamp)
				}
				preparedStatement.executeInsert()
			}
		} finally {
			release(preparedStatement)
		}
	}
}
