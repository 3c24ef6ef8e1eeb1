/*
 * Abstract database type extending RoomBase with no members of its own.
 */
package com.ixnoto.core.database;

import app.room.RoomBase;

public abstract class PxRoomDatabase extends RoomBase {
}
