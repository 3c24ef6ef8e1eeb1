/*
 * Lazily creates a single PxRoomDatabase under a class-wide lock. Separately, every RoomBase
 * object owns its own ChatUserDao, created with that object.
 */
package app.room;

import com.ixnoto.core.database.PxRoomDatabase;
import com.ixnoto.core.database.dao.ChatUserDao;

/**
 * The messenger's database: one instance for the app, holding the chat users' store. No Room
 * processor runs in this build, so the store is kept in memory.
 */
public abstract class RoomBase {

    private static PxRoomDatabase instance;

    private final ChatUserDao chatUserDao = new ChatUserDao();

    /**
     * Being synchronized makes the null check and the creation one step, so concurrent first
     * callers share one database.
     */
    public static synchronized PxRoomDatabase getInstance() {
        if (instance == null) {
            instance = new PxRoomDatabase() {
            };
        }
        return instance;
    }

    public ChatUserDao chatUserDao() {
        return chatUserDao;
    }
}
