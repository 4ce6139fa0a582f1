package fr.mivaro.lapostemobile.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Method;

import timber.log.Timber;

/**
 * Opens laposte.db. The tables are the classes listed in DatabaseDefinition.Tables: each one's
 * static DatabaseDefinition.CREATE_SQL method gives its CREATE statement and, where it has one, its
 * DatabaseDefinition.UPDATE_SQL method the statement run on a version change (the table is then
 * created again).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, DatabaseDefinition.DATABASE_NAME, null, DatabaseDefinition.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> table : DatabaseDefinition.Tables) {
            String sql = tableSql(table, DatabaseDefinition.CREATE_SQL);
            if (sql != null) {
                db.execSQL(sql);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> table : DatabaseDefinition.Tables) {
            String update = tableSql(table, DatabaseDefinition.UPDATE_SQL);
            if (update != null) {
                db.execSQL(update);
                db.execSQL(tableSql(table, DatabaseDefinition.CREATE_SQL));
            }
        }
    }

    /** The SQL returned by the table class's static method of that name, or null when it has none. */
    private static String tableSql(Class<?> table, String methodName) {
        try {
            Method method = table.getMethod(methodName);
            return (String) method.invoke(null);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            Timber.e(e, "DatabaseHelper : %s.%s", table.getSimpleName(), methodName);
            return null;
        }
    }
}
