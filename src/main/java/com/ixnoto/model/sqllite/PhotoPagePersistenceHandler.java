/*
 * Caches pages of photo results in two SQLite tables. One table holds one row per photo, keyed by
 * the photo's numeric id. The other holds one row per page, keyed by page number and feature, and
 * records that page's photo ids as a comma-separated string. addPageOfPhotoResults writes the
 * photos and then the page row inside one transaction, so a failure at either step keeps neither.
 * getPageOfPhotos works in the opposite direction: it reads the page's id list first and then
 * loads those photos with an IN query.
 */
package com.ixnoto.model.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnoto.model.Photo;
import com.ixnoto.model.PhotoStream;
import com.ixnoto.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles various queries regarding photo in database. Supports adding a new
 * page, reading, etc.
 */
public class PhotoPagePersistenceHandler extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "fivehundredpxdb";

    // Photos table name
    private static final String TABLE_PAGE = "paged_photo_result";
    /**
     * Holds one row per distinct photo id. A photo that appears on several pages is stored once
     * and referenced from each page row by its id.
     */
    private static final String TABLE_PHOTO = "photo_result";

    // photo Table Columns names
    private static final String KEY_PHOTO_ID = "photo_id";
    /**
     * Together with FEATURE this forms the page table's composite primary key, so each feature can
     * hold a given page number only once.
     */
    private static final String PAGE_NUMBER = "page_number";
    private static final String FEATURE = "feature";
    private static final String IS_SEARCH = "is_search";
    /**
     * Comma-separated photo ids in the order the page was saved, e.g. "10,11,12"; getPageOfPhotos
     * splices this string into an IN (...) clause.
     */
    private static final String PHOTO_ID_CSV = "photo_id_csv";

    // photo table constant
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
     * Uses the same file name and version as PhotoPersistenceHandler and SearchPersistenceHandler.
     * SQLiteOpenHelper calls onCreate only when the file does not exist yet, so these two tables
     * are created only when this helper is the first to open the file.
     */
    public PhotoPagePersistenceHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Lets the caller choose the file name, cursor factory and schema version instead of the
     * defaults above.
     */
    public PhotoPagePersistenceHandler(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because of the composite key, saving the same page and feature a second time fails
        // instead of overwriting; addPageOfPhotoResults reports that failure as -1.
        String CREATE_RESULT_TABLE = "CREATE TABLE " + TABLE_PAGE + "("
                + PAGE_NUMBER + " INTEGER, " + FEATURE + " TEXT, "
                + IS_SEARCH + " INTEGER, " + PHOTO_ID_CSV + " TEXT, "
                + "PRIMARY KEY (" + PAGE_NUMBER + "," + FEATURE + "))";

        db.execSQL(CREATE_RESULT_TABLE);

        // photo_id is INTEGER PRIMARY KEY, so it is the row's rowid and the key that
        // CONFLICT_REPLACE matches on. The column order fixes the cursor indexes 0 to 17 that
        // getPageOfPhotos reads.
        String CREATE_PHOTOS_TABLE = "CREATE TABLE " + TABLE_PHOTO + "("
                + KEY_PHOTO_ID + " INTEGER PRIMARY KEY," + KEY_PHOTO_NAME
                + " TEXT," + KEY_PHOTO_DESCRIPTION + " TEXT,"
                + KEY_PHOTO_CATEGORY + " INTEGER," + KEY_PHOTO_THUMB_URL
                + " TEXT," + KEY_PHOTO_URL + " TEXT," + KEY_RATING + " FLOAT,"
                + KEY_VOTES_COUNT + " INTEGER," + KEY_FAV_COUNT + " INTEGER,"
                + KEY_COMMENT_COUNT + " INTEGER," + KEY_VIEW_COUNT + " INTEGER,"
                + KEY_PHOTO_SIZE + " INTEGER," + USER_ID + " INTEGER,"
                + USER_NAME + " TEXT," + FIRST_NAME + " TEXT," + LAST_NAME
                + " TEXT," + FULL_NAME + " TEXT," + USER_PIC + " TEXT)";
        db.execSQL(CREATE_PHOTOS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAGE);
        // Any schema version change discards every cached page and photo; the tables are rebuilt
        // empty and no data is migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PHOTO);

        // Create tables again
        onCreate(db);
    }

    // return -1 if failed and 1 if added successfully
    public int addPageOfPhotoResults(List<Photo> listOfPhoto, PhotoStream ps) {
        // Every insert below runs in one transaction. Each early return calls endTransaction
        // without setTransactionSuccessful, which rolls back the photo rows this call has already
        // written.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        // For photos 10, 11 and 12 the loop builds "10,11,12,"; the trailing comma is trimmed
        // below, giving "10,11,12". An empty list leaves the string empty.
        String photoIdCsv = "";

        for (Photo photo : listOfPhoto) {
            ContentValues values = new ContentValues();

            values.put(KEY_PHOTO_ID, photo.id());

            values.put(KEY_PHOTO_NAME, photo.name());
            values.put(KEY_PHOTO_DESCRIPTION, photo.description());
            // category() must be non-null for every photo, because its id is read without a check.
            values.put(KEY_PHOTO_CATEGORY, photo.category().id());
            values.put(KEY_PHOTO_THUMB_URL, photo.imageThumbnailUrl());
            values.put(KEY_PHOTO_URL, photo.imageUrl());
            values.put(KEY_RATING, photo.rating());
            values.put(KEY_VOTES_COUNT, photo.votesCount());
            values.put(KEY_FAV_COUNT, photo.favouritesCount());
            values.put(KEY_COMMENT_COUNT, photo.commentsCount());
            values.put(KEY_VIEW_COUNT, photo.timesViewed());
            values.put(KEY_PHOTO_SIZE, photo.size());

            // When a photo has no user, the six user columns are left out of the insert and stay
            // NULL in the row.
            if (photo.user() != null) {
                values.put(USER_ID, photo.user().id());
                values.put(USER_NAME, photo.user().userName());
                values.put(FIRST_NAME, photo.user().firstName());
                values.put(LAST_NAME, photo.user().lastName());
                values.put(FULL_NAME, photo.user().fullName());
                values.put(USER_PIC, photo.user().userPictureUrl());
            }

            // With CONFLICT_REPLACE, a photo already cached from another page has its row
            // overwritten instead of making the insert fail.
            long response = db.insertWithOnConflict(TABLE_PHOTO, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);

            if (response == -1) {
                db.endTransaction();
                return -1;
            }

            photoIdCsv = photoIdCsv + photo.id() + ",";
        }

        // Removing last comma
        photoIdCsv = photoIdCsv.isEmpty() ? photoIdCsv : photoIdCsv.substring(0, photoIdCsv.length() - 1);

        // Adding pages
        ContentValues values = new ContentValues();
        // Page number and feature identify the row. IS_SEARCH is stored as 1 or 0 because SQLite
        // has no boolean type.
        values.put(PAGE_NUMBER, ps.getPage());
        values.put(FEATURE, ps.getFeature());
        values.put(IS_SEARCH, ps.getIsSearch() ? 1 : 0);
        values.put(PHOTO_ID_CSV, photoIdCsv);

        // This is a plain insert, so a page already saved for this feature returns -1. The early
        // return then rolls back this call's photo writes as well.
        if (db.insert(TABLE_PAGE, null, values) == -1) {
            db.endTransaction();
            return -1;
        }
        // The transaction is marked successful only after both tables have been written, so only
        // then does endTransaction commit.
        db.setTransactionSuccessful();

        db.endTransaction();

        return 1;
    }

    /**
     * Returns null when no page row matches, or when none of the listed ids is found in the photo
     * table. The page number is passed as a String bound argument. The second query has no ORDER
     * BY, so the returned order need not follow the stored list.
     */
    public List<Photo> getPageOfPhotos(String feature, String page) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_PAGE, new String[] { PHOTO_ID_CSV },
                FEATURE + "=? and " + PAGE_NUMBER + "=?", new String[] {
                        feature, page }, null, null, null);

        String csv = null;

        if (cursor.moveToFirst()) {
            // Wraps the stored list in parentheses, e.g. "10,11" becomes "(10,11)", which forms
            // the IN clause of the photo query.
            csv = "(" + cursor.getString(0) + ")";
        }
        cursor.close();

        List<Photo> resultPhotos = null;

        if (csv != null) {
            cursor = db.rawQuery("SELECT * FROM " + TABLE_PHOTO + " WHERE "
                    + KEY_PHOTO_ID + " IN " + csv, null);

            if (cursor.moveToFirst()) {
                resultPhotos = new ArrayList<Photo>();

                do {
                    Photo photo = new Photo();
                    // Indexes follow the CREATE_PHOTOS_TABLE column order: 0 photo_id through 11
                    // photo_size, then the user columns 12 to 17.
                    photo.setId(cursor.getString(0));
                    photo.setName(cursor.getString(1));
                    photo.setDescription(cursor.getString(2));
                    photo.setCategory(cursor.getInt(3));
                    photo.setImageThumbnailUrl(cursor.getString(4));

                    photo.setImageUrl(cursor.getString(5));

                    photo.setRating(cursor.getInt(6));
                    photo.setVotesCount(cursor.getInt(7));
                    photo.setFavouritesCount(cursor.getInt(8));
                    photo.setCommentsCount(cursor.getInt(9));
                    photo.setTimesViewed(cursor.getInt(10));
                    photo.setSize(cursor.getInt(11));
                    // A User is attached to every photo, including rows that were saved without
                    // user data.
                    User u = new User();
                    u.setId(cursor.getInt(12));
                    u.setUserName(cursor.getString(13));
                    u.setFirstName(cursor.getString(14));
                    u.setLastName(cursor.getString(15));
                    u.setFullName(cursor.getString(16));
                    u.setUserPictureUrl(cursor.getString(17));
                    photo.setUser(u);

                    resultPhotos.add(photo);
                } while (cursor.moveToNext());
            }
            cursor.close();

        }
        return resultPhotos;
    }

}
