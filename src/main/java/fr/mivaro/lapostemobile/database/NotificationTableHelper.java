/*
 * Persists notifications in tbl_notification; each row holds a title, a message and a date under
 * the key c_id. Inserts, updates and deletes lock on this instance and run inside a transaction
 * that commits only after the statement succeeds. getAllNotifications and getNotification take no
 * lock. Every method gets a handle from the shared DatabaseHelper and closes it in a finally block
 * before returning. Reads map the same four columns to NotificationModel: getAllNotifications does
 * it inline and getNotification through parseNotificationList.
 */
package fr.mivaro.lapostemobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import fr.mivaro.lapostemobile.model.NotificationModel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NotificationTableHelper {

    /**
     * Supplied at construction and never replaced; every method obtains its database handle from
     * it.
     */
    private DatabaseHelper mDbHelper;

    public NotificationTableHelper(DatabaseHelper dbHelper) {
        mDbHelper = dbHelper;
    }


    /**
     * Inserts title, message and date only. c_id is not put, so the table supplies the key, and
     * the model's uid shown in the log is not stored. Returns true only after insertOrThrow
     * succeeded and the transaction was marked successful; any caught exception gives false.
     */
    public synchronized boolean insertNotification(NotificationModel notificationModel){
        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = mDbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("c_title", notificationModel.getTitle());
                values.put("c_message", notificationModel.getMessage());
                values.put("c_date", notificationModel.getDate());
                /* Insert the new row */
                db.insertOrThrow("tbl_notification", null, values);
                db.setTransactionSuccessful();

                Timber.i("DatabaseManager : Saved Nofif: UID: " + notificationModel.getUid() + " - Nofif title: " + notificationModel.getTitle());
                result = true;

            } catch (SQLException e) {
                e.printStackTrace();
                Timber.i("DatabaseManager : SQLException: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                Timber.i("DatabaseManager : Exception: " + e.getMessage());
            } finally {
                // Commits if setTransactionSuccessful ran, otherwise rolls the insert back.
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
     * Overwrites title, message and date of the row whose c_id equals the model's uid. The count
     * of changed rows is ignored, so an unknown uid still returns true.
     */
    public synchronized boolean updateNotification(NotificationModel notificationModel){
        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = mDbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("c_title", notificationModel.getTitle());
                values.put("c_message", notificationModel.getMessage());
                values.put("c_date", notificationModel.getDate());
                db.update("tbl_notification", values,
                        "c_id=?", new String[]{String.valueOf(notificationModel.getUid())});
                db.setTransactionSuccessful();

                Timber.i("DatabaseManager : Update notification: UID: " + notificationModel.getUid() + " - Nofif title: " + notificationModel.getTitle());
                result = true;

            } catch (SQLException e) {
                e.printStackTrace();
                Timber.i("DatabaseManager : SQLException: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                Timber.i("DatabaseManager : Exception: " + e.getMessage());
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




    /**
     * The context argument is not used. Deletes the row whose c_id equals uid. Only SQLException
     * is caught, so any other exception ends the transaction and closes the handle before reaching
     * the caller.
     */
    public boolean deleteNotification(Context context, String uid) {
        synchronized (this) {
            SQLiteDatabase db = null;
            boolean result = false;
            try {
                db = mDbHelper.getWritableDatabase();
                try {
                    db.beginTransaction();
                    db.delete("tbl_notification", "c_id=?", new String[]{uid});
                    db.setTransactionSuccessful();

                    Timber.i("DatabaseManager : Removed notif : " + uid);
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
     * Empties the table in one transaction and returns true once the delete ran, even if the table
     * held no rows.
     */
    public boolean deleteAllNotification() {
        synchronized (this) {
            SQLiteDatabase db = null;
            boolean result = false;
            try {
                db = mDbHelper.getWritableDatabase();
                try {
                    db.beginTransaction();
                    // "1" as where clause deletes every row of the table
                    db.delete("tbl_notification", "1", null);
                    db.setTransactionSuccessful();
                    Timber.i("DatabaseManager : Removed all notif");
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
     * Returns all notifications in ascending c_id order, selecting only the four mapped columns
     * through SQLiteQueryBuilder. An empty table gives an empty list. Unlike the write methods,
     * this runs without the lock on this instance.
     */
    public List<NotificationModel> getAllNotifications() {
        List<NotificationModel> notificationModelList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mDbHelper.getReadableDatabase();
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("tbl_notification");

            cursor = queryBuilder.query(db, new String[]{"c_id", "c_title",
                    "c_message", "c_date"},
                    null, null, null, null, "c_id ASC");

            // Iterate through the cursor.
            if( cursor.moveToFirst()) {
                do {
                    NotificationModel notificationModel = new NotificationModel();
                    notificationModel.setUid(cursor.getString(cursor.getColumnIndex("c_id")));
                    notificationModel.setDate(cursor.getString(cursor.getColumnIndex("c_date")));
                    notificationModel.setTitle(cursor.getString(cursor.getColumnIndex("c_title")));
                    notificationModel.setMessage(cursor.getString(cursor.getColumnIndex("c_message")));
                    notificationModelList.add(notificationModel);
                } while (cursor.moveToNext());
            }
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return notificationModelList;
    }


    /**
     * Returns the notification whose c_id equals id, or null when no row matches. If more than one
     * row matched, only the first cursor row would be returned.
     */
    public NotificationModel getNotification(String id) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        NotificationModel notificationModelFinal = null;
        try {
            db = mDbHelper.getReadableDatabase();
            String query = "SELECT * FROM tbl_notification WHERE  c_id=?";

            cursor = db.rawQuery(query, new String[]{id});
            List<NotificationModel> notificationModelList = parseNotificationList(cursor);
            if (notificationModelList.size() > 0) {
                notificationModelFinal = notificationModelList.get(0);
            }
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return notificationModelFinal;
    }

    /**
     * Row mapper used by getNotification. It reads the same four columns, by name and as strings,
     * as the loop in getAllNotifications, and returns an empty list for a null or empty cursor.
     */
    private List<NotificationModel> parseNotificationList(Cursor cursor) {
        List<NotificationModel> notificationList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                NotificationModel notificationModel = new NotificationModel();
                notificationModel.setUid(cursor.getString(cursor.getColumnIndex("c_id")));
                notificationModel.setDate(cursor.getString(cursor.getColumnIndex("c_date")));
                notificationModel.setTitle(cursor.getString(cursor.getColumnIndex("c_title")));
                notificationModel.setMessage(cursor.getString(cursor.getColumnIndex("c_message")));
                notificationList.add(notificationModel);
            } while (cursor.moveToNext());
        }
        return notificationList;
    }


}
