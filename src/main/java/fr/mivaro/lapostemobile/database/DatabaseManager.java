package fr.mivaro.lapostemobile.database;

import android.content.Context;

/**
 * The app's single entry to laposte.db: one DatabaseHelper for the application, and the table
 * helpers built on it.
 */
public class DatabaseManager {

    private static DatabaseManager sInstance;

    private final Context mAppContext;
    private final DatabaseHelper mDbHelper;
    private final FavoriteTableHelper mFavoriteHelper;
    private final NotificationTableHelper mNotificationHelper;

    private DatabaseManager(Context context) {
        mAppContext = context.getApplicationContext();
        mDbHelper = new DatabaseHelper(mAppContext);
        mFavoriteHelper = new FavoriteTableHelper(mDbHelper);
        mNotificationHelper = new NotificationTableHelper(mDbHelper);
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        // A new application (a process restart) gets its own helper.
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            sInstance = new DatabaseManager(context);
        }
        return sInstance;
    }

    public FavoriteTableHelper getFavoriteHelper() {
        return mFavoriteHelper;
    }

    public NotificationTableHelper getNotificationHelper() {
        return mNotificationHelper;
    }
}
