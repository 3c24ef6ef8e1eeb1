/*
 * Keeps search results as a numbered list of photos in a search_result table, using the same
 * layout and numbering as PhotoPersistenceHandler: an autoincrement id gives each saved photo a
 * position from 1. The database file is shared with the other handlers, so this class creates its
 * table on each writable open instead of relying only on onCreate. Batches are appended in one
 * transaction, and the table is reset by dropping and recreating it. Reads rebuild Photo objects,
 * each with a User attached, either by single position or by inclusive range.
 */
package com.ixnoto.model.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnoto.model.Photo;
import com.ixnoto.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles various queries regarding photo in database. Supports adding a new
 * page, reading, etc.
 */
public class SearchPersistenceHandler extends Five00PersistenceHandler<Photo> {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "fivehundredpxdb";

    // Photos table name
    private static final String TABLE_SEARCH = "search_result";

    // photo Table Columns names
    private static final String KEY_ID = "id";
    /**
     * The result's own photo id is stored as TEXT with no uniqueness constraint, so the same photo
     * can appear at several positions.
     */
    private static final String KEY_PHOTO_ID = "photo_id";
    private static final String KEY_PHOTO_NAME = "name";
    private static final String KEY_PHOTO_DESCRIPTION = "description";
    private static final String KEY_PHOTO_CATEGORY = "category";
    private static final String KEY_PHOTO_THUMB_URL = "thumb_url";
    private static final String KEY_PHOTO_URL = "url";
    private static final String KEY_RATING = "rating";
    private static final String KEY_VOTES_COUNT = "vote_count";
    private static final String KEY_FAV_COUNT = "fav_count";
    private static final String KEY_COMMENT_COUNT = "comment_count";
    private static final String KEY_VIEW_COUNT = "view_count";
    private static final String KEY_PHOTO_SIZE = "photo_size";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "username";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String FULL_NAME = "full_name";
    private static final String USER_PIC = "user_pic_url";

    /**
     * The file name and version match the other handlers in this package, so onCreate may already
     * have run for a different helper before this one opens the file.
     */
    public SearchPersistenceHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run on every open without error once the table exists.
        // Column order fixes the cursor indexes the readers use: 0 is the row id, 1 is photo_id, 2
        // to 12 are the photo fields and 13 to 18 are the user fields.
        String CREATE_SEARCH_RESULTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH
                + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_PHOTO_ID + " TEXT," + KEY_PHOTO_NAME + " TEXT,"
                + KEY_PHOTO_DESCRIPTION + " TEXT," + KEY_PHOTO_CATEGORY
                + " INTEGER," + KEY_PHOTO_THUMB_URL + " TEXT," + KEY_PHOTO_URL
                + " TEXT," + KEY_RATING + " FLOAT," + KEY_VOTES_COUNT
                + " INTEGER," + KEY_FAV_COUNT + " INTEGER," + KEY_COMMENT_COUNT
                + " INTEGER," + KEY_VIEW_COUNT + " INTEGER," + KEY_PHOTO_SIZE
                + " INTEGER," + USER_ID + " INTEGER," + USER_NAME + " TEXT,"
                + FIRST_NAME + " TEXT," + LAST_NAME + " TEXT," + FULL_NAME
                + " TEXT," + USER_PIC + " TEXT)";
        db.execSQL(CREATE_SEARCH_RESULTS_TABLE);
    }

    /**
     * The database file is shared with other handlers, so onCreate may never run for this one;
     * the table is created here when it is missing.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        // A read-only connection cannot run CREATE, so the table is only ensured when the
        // connection is writable.
        super.onOpen(db);
        if (!db.isReadOnly()) {
            onCreate(db);
        }
    }

    /**
     * Any version change empties the search results. Only search_result is dropped; the other
     * tables in the file are not touched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH);

        // Create tables again
        onCreate(db);

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixnoto.model.sqllite.Five00PersistenceHandler#
     * addListOfEntities(java.util.List) returns -1 if failed and 1 if success
     */
    @Override
    public long addListOfEntities(List<Photo> entityList) {
        // One transaction covers the batch. The first insert that returns -1 ends the transaction
        // unmarked, so the whole batch is rolled back and -1 is returned. An empty list adds
        // nothing and returns 1.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        for (Photo entity : entityList) {
            ContentValues values = new ContentValues();

            values.put(KEY_PHOTO_ID, entity.id());

            values.put(KEY_PHOTO_NAME, entity.name());
            values.put(KEY_PHOTO_DESCRIPTION, entity.description());
            // category() must be non-null for every entity, because its id is read without a
            // check.
            values.put(KEY_PHOTO_CATEGORY, entity.category().id());
            values.put(KEY_PHOTO_THUMB_URL, entity.imageThumbnailUrl());
            values.put(KEY_PHOTO_URL, entity.imageUrl());
            values.put(KEY_RATING, entity.rating());
            values.put(KEY_VOTES_COUNT, entity.votesCount());
            values.put(KEY_FAV_COUNT, entity.favouritesCount());
            values.put(KEY_COMMENT_COUNT, entity.commentsCount());
            values.put(KEY_VIEW_COUNT, entity.timesViewed());
            values.put(KEY_PHOTO_SIZE, entity.size());

            // Without a user, the six user columns are omitted from the insert and stay NULL.
            if (entity.user() != null) {
                values.put(USER_ID, entity.user().id());
                values.put(USER_NAME, entity.user().userName());
                values.put(FIRST_NAME, entity.user().firstName());
                values.put(LAST_NAME, entity.user().lastName());
                values.put(FULL_NAME, entity.user().fullName());
                values.put(USER_PIC, entity.user().userPictureUrl());
            }

            // SQLite assigns the next KEY_ID position. For example, after 30 stored results, a
            // batch of 10 gets ids 31 to 40.
            long response = db.insert(TABLE_SEARCH, null, values);

            if (response == -1) {
                db.endTransaction();
                return -1;
            }
        }
        db.setTransactionSuccessful();

        db.endTransaction();

        return 1;
    }

    @Override
    public void removeAllEntities() {
        // Dropping the table also removes its AUTOINCREMENT counter, so results are numbered from
        // 1 again. onCreate is reused here because of its IF NOT EXISTS form. After the connection
        // is closed, the next open runs onOpen again, which finds the table already in place.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH);
        onCreate(db);

        // Closing database connection
        db.close();
    }

    /**
     * @return the total number of ids
     */
    @Override
    public int getTotalCount() {
        // Counts the non-null primary key, which equals the number of rows. Positions are handed
        // out in sequence from 1 after each reset, so a count of n means positions 1 to n are
        // readable.
        String countQuery = "SELECT COUNT(" + KEY_ID + ") FROM "
                + TABLE_SEARCH;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }

        cursor.close();

        return result;
    }

    /**
     * Get the Photo list corresponding to a specific range of ids
     * 
     * @return List<Photo> if rows were found, null otherwise
     */
    @Override
    public List<Photo> getRange(int startId, int endId) {
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_SEARCH + " WHERE "
                + KEY_ID + ">=" + startId + " AND " + KEY_ID + "<=" + endId;

        // Both bounds are inclusive, so startId 1 and endId 10 returns up to 10 results. When
        // startId is greater than endId, nothing matches and null is returned.
        Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, null);

        List<Photo> photoList = null;
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            photoList = new ArrayList<Photo>();
            do {
                Photo photo = new Photo();
                // Reading starts at index 1 because column 0 is the KEY_ID position, which is not
                // copied into the Photo.
                photo.setId(cursor.getString(1));
                photo.setName(cursor.getString(2));
                photo.setDescription(cursor.getString(3));
                photo.setCategory(cursor.getInt(4));
                photo.setImageThumbnailUrl(cursor.getString(5));

                photo.setImageUrl(cursor.getString(6));

                photo.setRating(cursor.getInt(7));
                photo.setVotesCount(cursor.getInt(8));
                photo.setFavouritesCount(cursor.getInt(9));
                photo.setCommentsCount(cursor.getInt(10));
                photo.setTimesViewed(cursor.getInt(11));
                photo.setSize(cursor.getInt(12));
                // A User object is created for every row, including rows saved without user data.
                User u = new User();
                u.setId(cursor.getInt(13));
                u.setUserName(cursor.getString(14));
                u.setFirstName(cursor.getString(15));
                u.setLastName(cursor.getString(16));
                u.setFullName(cursor.getString(17));
                u.setUserPictureUrl(cursor.getString(18));
                photo.setUser(u);

                // Adding photo to list
                photoList.add(photo);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return photo list
        return photoList;
    }

    /**
     * Get photo by id
     */
    @Override
    public Photo getEntity(int id) {
        // Matches on the KEY_ID position, not on the photo's own id. Returns null when no row has
        // that position.
        String selectQuery = "SELECT  * FROM " + TABLE_SEARCH + " WHERE "
                + KEY_ID + "=" + id;

        Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, null);

        Photo photo = null;

        if (cursor.moveToFirst()) {
            photo = new Photo();
            // Uses the same column-to-field mapping as getRange; column 0, the position, is
            // skipped.
            photo.setId(cursor.getString(1));
            photo.setName(cursor.getString(2));
            photo.setDescription(cursor.getString(3));
            photo.setCategory(cursor.getInt(4));
            photo.setImageThumbnailUrl(cursor.getString(5));

            photo.setImageUrl(cursor.getString(6));

            photo.setRating(cursor.getInt(7));
            photo.setVotesCount(cursor.getInt(8));
            photo.setFavouritesCount(cursor.getInt(9));
            photo.setCommentsCount(cursor.getInt(10));
            photo.setTimesViewed(cursor.getInt(11));
            photo.setSize(cursor.getInt(12));
            User u = new User();
            u.setId(cursor.getInt(13));
            u.setUserName(cursor.getString(14));
            u.setFirstName(cursor.getString(15));
            u.setLastName(cursor.getString(16));
            u.setFullName(cursor.getString(17));
            u.setUserPictureUrl(cursor.getString(18));
            photo.setUser(u);
        }
        cursor.close();

        return photo;
    }

}
