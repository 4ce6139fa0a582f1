/*
 * Stores favorites in tbl_favorite, turning FavoriteModel fields into ContentValues on write and
 * turning cursor rows back into models through parseFavoriteList on read. Each write runs in a
 * transaction that is marked successful only after its statement returns. A failed insert, update
 * or delete is therefore rolled back, and the method returns false. Reads filter by favorite type
 * or favorite id and by the status column; the top, all and single-item lookups keep only rows
 * whose status is 1. changeStatusFavorite chains getFavorite and updateFavorite, so the row it
 * changes is found by favorite id and written back by its uid.
 */
package fr.mivaro.lapostemobile.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import fr.mivaro.lapostemobile.model.FavoriteModel;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import timber.log.Timber;

/**
 * Reads and writes rows of tbl_favorite through the shared DatabaseHelper. Every method opens its
 * own database handle and closes it before returning, so no handle or cursor outlives a call. The
 * methods lock on this instance, so no call closes the shared database under another.
 */
public class FavoriteTableHelper {

    /**
     * Supplied at construction and never replaced; every read and write in this class gets its
     * database handle from it.
     */
    private DatabaseHelper mDbHelper;

    public FavoriteTableHelper(DatabaseHelper dbHelper) {
        mDbHelper = dbHelper;
    }


    /**
     * Writes a new row from the model's fields and returns true only when insertOrThrow succeeded
     * and the transaction was marked successful. c_favorite_uid is not put, so the new row's uid
     * comes from the table, not from the model. An exception from building or inserting the row is
     * caught and logged, giving false. A failure inside getWritableDatabase is not caught and
     * reaches the caller, with db still null so nothing is closed.
     */
    public synchronized boolean insertFavorite(FavoriteModel favoriteModel){
        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = mDbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("c_favorite_date", favoriteModel.getDate());
                values.put("c_favorite_date_change", favoriteModel.getDateChange());
                values.put("c_favorite_favorite_type", favoriteModel.getFavoriteType());
                values.put("c_favorite_favorite_id", favoriteModel.getFavoriteId());
                values.put("c_favorite_favorite_data", favoriteModel.getFavoriteData());
                values.put("c_favorite_favorite_url", favoriteModel.getFavoriteUrl());
                values.put("c_favorite_favorite_status", favoriteModel.getStatus());
                values.put("c_favorite_favorite_timestamp", favoriteModel.getTimestamp());
                values.put("c_favorite_is_synchronized", favoriteModel.getIsSync());
                /* Insert the new row */
                db.insertOrThrow("tbl_favorite", null, values);
                // Reached only if insertOrThrow did not throw, so endTransaction below commits; on
                // an exception this line is skipped and the insert is rolled back.
                db.setTransactionSuccessful();

                Timber.i("DatabaseManager : Saved favorite: UID: " + favoriteModel.getUid() + " - Favorite Type: " + favoriteModel.getFavoriteType());
                result = true;

            } catch (SQLException e) {
                e.printStackTrace();
                Timber.i("DatabaseManager : SQLException: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                Timber.i("DatabaseManager : Exception: " + e.getMessage());
            } finally {
                // endTransaction is called only while the handle is still open; the outer finally
                // then closes it.
                if (db.isOpen()) {
                    db.endTransaction();
                }
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }



    /**
     * Rewrites every stored column except c_favorite_date for the row whose c_favorite_uid equals
     * the model's uid. The model therefore needs a uid filled from an earlier read, such as
     * getFavorite. The row count returned by update is not checked, so a uid that matches no row
     * still gives true.
     */
    public synchronized boolean updateFavorite(FavoriteModel favoriteModel){
        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = mDbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                ContentValues values = new ContentValues();
                // The uid is written back with the same value used in the where clause below, so
                // the row keeps its key.
                values.put("c_favorite_uid", favoriteModel.getUid());
                values.put("c_favorite_date_change", favoriteModel.getDateChange());
                values.put("c_favorite_favorite_type", favoriteModel.getFavoriteType());
                values.put("c_favorite_favorite_id", favoriteModel.getFavoriteId());
                values.put("c_favorite_favorite_data", favoriteModel.getFavoriteData());
                values.put("c_favorite_favorite_url", favoriteModel.getFavoriteUrl());
                values.put("c_favorite_favorite_status", favoriteModel.getStatus());
                values.put("c_favorite_favorite_timestamp", favoriteModel.getTimestamp());
                values.put("c_favorite_is_synchronized", favoriteModel.getIsSync());
                db.update("tbl_favorite", values, "c_favorite_uid=?", new String[]{String.valueOf(favoriteModel.getUid())});
                db.setTransactionSuccessful();
                Log.d("DatabaseManager", " : Update favorite: " + "UID: " + favoriteModel.getUid() + " - Favorite Type: " + favoriteModel.getFavoriteType());
                result = true;

            } catch (SQLException e) {
                e.printStackTrace();
                Log.d("DatabaseManager", " : SQLException: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("DatabaseManager", " : Exception: " + e.getMessage());
            } finally {
                // Runs on every path; if setTransactionSuccessful was not reached, the update is
                // rolled back here.
                db.endTransaction();
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }



    /**
     * Deletes every row whose c_favorite_favorite_id equals favoriteId, whatever its type or
     * status, and returns true even when no row matched. Only SQLException is caught. Any other
     * exception still ends the transaction and closes the handle, then propagates to the caller.
     */
    public boolean deleteOneFavorite(String favoriteId) {
        synchronized (this) {
            SQLiteDatabase db = null;
            boolean result = false;
            try {
                db = mDbHelper.getWritableDatabase();
                try {
                    db.beginTransaction();
                    db.delete("tbl_favorite", "c_favorite_favorite_id=? ", new String[]{favoriteId});
                    db.setTransactionSuccessful();
                    Timber.i("DatabaseManager : Removed favorite id: " + favoriteId);
                    result = true;

                } catch (SQLException e) {
                    e.printStackTrace();
                    Timber.i("DatabaseManager : SQLException: " + e.getMessage());

                } finally {
                    db.endTransaction();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            return result;
        }
    }


    /**
     * The context argument is not used; the call forwards to the one-argument overload.
     */
    public boolean deleteAllFavoriteType(android.content.Context context, String favoriteType) {
        return deleteAllFavoriteType(favoriteType);
    }

    /**
     * Deletes all favorites of one type in a single transaction, so either every matching row goes
     * or none does. A true result means the delete ran, not that any rows existed.
     */
    public boolean deleteAllFavoriteType(String favoriteType) {
        synchronized (this) {
            SQLiteDatabase db = null;
            boolean result = false;
            try {
                db = mDbHelper.getWritableDatabase();
                try {
                    db.beginTransaction();
                    db.delete("tbl_favorite", "c_favorite_favorite_type=? ", new String[]{favoriteType});
                    db.setTransactionSuccessful();
                    Timber.i("DatabaseManager : Removed favorite type: " + favoriteType);
                    result = true;

                } catch (SQLException e) {
                    e.printStackTrace();
                    Timber.i("DatabaseManager : SQLException: " + e.getMessage());

                } finally {
                    db.endTransaction();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            return result;
        }
    }


    /**
     * Loads the active favorite with this favorite id and sets its status and sync flag to "0" and
     * its timestamp to the current time in milliseconds. It then writes the whole model back
     * through updateFavorite, matching on uid. getFavorite returns only a row whose status is "1",
     * so an id with no active row leaves the table unchanged.
     */
    public void changeStatusFavorite(String id, String status) {
        FavoriteModel favoriteModel = getFavorite(id);
        if (favoriteModel != null) {
            favoriteModel.setStatus("0");
            favoriteModel.setIsSync("0");
            favoriteModel.setTimestamp(String.valueOf(System.currentTimeMillis()));
            updateFavorite(favoriteModel);
        }
    }

    /**
     * Returns every favorite of the given type whatever its status, highest uid first. An unknown
     * type gives an empty list, not null, because parseFavoriteList always builds a new list.
     */
    public synchronized List<FavoriteModel> getFavorites(String favoriteType) {
        List<FavoriteModel> favoriteModelList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mDbHelper.getReadableDatabase();
            String query = "SELECT * FROM tbl_favorite WHERE  c_favorite_favorite_type=? ORDER BY c_favorite_uid DESC ";

            cursor = db.rawQuery(query, new String[]{favoriteType});
            favoriteModelList = parseFavoriteList(cursor);
            return favoriteModelList;
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Returns favorites of the type with status 1, latest timestamp first. A LIMIT clause is
     * appended only when number is 10 or less. For example, number 3 appends " LIMIT 3" and
     * returns at most three rows, while number 25 appends nothing and returns every matching row.
     * number 0 produces LIMIT 0 and an empty list.
     */
    public synchronized List<FavoriteModel> getFavoritesOfTop(String favoriteType, int number) {
        List<FavoriteModel> favoriteModelList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mDbHelper.getReadableDatabase();
            String query = "SELECT * FROM tbl_favorite WHERE  c_favorite_favorite_type=? AND c_favorite_favorite_status= 1 ORDER BY c_favorite_favorite_timestamp DESC " + ((number > 10) ? "" : " LIMIT " + String.valueOf(number));

            cursor = db.rawQuery(query, new String[]{favoriteType});
            favoriteModelList = parseFavoriteList(cursor);
            return favoriteModelList;
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same filter and ordering as getFavoritesOfTop without any limit, so it returns what
     * getFavoritesOfTop returns for a number above 10.
     */
    public synchronized List<FavoriteModel> getAllFavorites(String favoriteType) {
        List<FavoriteModel> favoriteModelList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mDbHelper.getReadableDatabase();
            String query = "SELECT * FROM tbl_favorite WHERE  c_favorite_favorite_type=? AND c_favorite_favorite_status= 1 ORDER BY c_favorite_favorite_timestamp DESC ";

            cursor = db.rawQuery(query, new String[]{favoriteType});
            favoriteModelList = parseFavoriteList(cursor);
            return favoriteModelList;
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks up all rows with this favorite id and returns one whose status is the string "1", or
     * null when there is none. If several active rows share the id, the loop keeps overwriting, so
     * the last one in cursor order wins. The query has no ORDER BY, so that order is whatever
     * SQLite returns. Rows with a null or other status are skipped.
     */
    @Nullable
    public synchronized FavoriteModel getFavorite(String favoriteId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        FavoriteModel favoriteModelFinal = null;
        try {
            db = mDbHelper.getReadableDatabase();
            String query = "SELECT * FROM tbl_favorite WHERE  c_favorite_favorite_id=?";

            cursor = db.rawQuery(query, new String[]{favoriteId});

            List<FavoriteModel> favoriteModelList = parseFavoriteList(cursor);
            if (favoriteModelList.size() > 0) {
                for (FavoriteModel favoriteModel : favoriteModelList) {
                    if (favoriteModel.getStatus() != null && favoriteModel.getStatus().equals("1")) {
                        favoriteModelFinal = favoriteModel;
                    }
                }
            }

            return favoriteModelFinal;
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Maps each cursor row to a FavoriteModel by column name, reading every column as a string. A
     * null or empty cursor gives an empty list. The cursor is left past its last row and is closed
     * by the calling method, not here.
     */
    private List<FavoriteModel> parseFavoriteList(Cursor cursor) {
        List<FavoriteModel> favoriteList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                FavoriteModel favoriteModel = new FavoriteModel();
                favoriteModel.setUid(cursor.getString(cursor.getColumnIndex("c_favorite_uid")));
                favoriteModel.setDate(cursor.getString(cursor.getColumnIndex("c_favorite_date")));
                favoriteModel.setDateChange(cursor.getString(cursor.getColumnIndex("c_favorite_date_change")));
                favoriteModel.setFavoriteType(cursor.getString(cursor.getColumnIndex("c_favorite_favorite_type")));
                favoriteModel.setFavoriteId(cursor.getString(cursor.getColumnIndex("c_favorite_favorite_id")));
                favoriteModel.setFavoriteData(cursor.getString(cursor.getColumnIndex("c_favorite_favorite_data")));
                favoriteModel.setFavoriteUrl(cursor.getString(cursor.getColumnIndex("c_favorite_favorite_url")));
                favoriteModel.setStatus(cursor.getString(cursor.getColumnIndex("c_favorite_favorite_status")));
                favoriteModel.setTimestamp(cursor.getString(cursor.getColumnIndex("c_favorite_favorite_timestamp")));
                favoriteModel.setIsSync(cursor.getString(cursor.getColumnIndex("c_favorite_is_synchronized")));
                favoriteList.add(favoriteModel);
            } while (cursor.moveToNext());
        }
        return favoriteList;
    }



    /**
     * Get the FavoriteModel records of the given type whose status is not 0
     */
    public synchronized List<FavoriteModel> getSynchronizedFavorites(String favoriteType) {
        List<FavoriteModel> favoriteModelList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {

            db = mDbHelper.getReadableDatabase();
            // Unlike getAllFavorites, which keeps only status 1, this keeps every status other
            // than 0, and it orders by uid rather than by timestamp.
            String query = "SELECT * FROM tbl_favorite WHERE  c_favorite_favorite_type=? AND c_favorite_favorite_status !=0  ORDER BY c_favorite_uid DESC ";

            cursor = db.rawQuery(query, new String[]{favoriteType});
            favoriteModelList = parseFavoriteList(cursor);
            return favoriteModelList;
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
