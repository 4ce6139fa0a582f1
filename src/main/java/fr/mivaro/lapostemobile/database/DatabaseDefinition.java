/*
 * Holds the SQLite schema for two tables as name constants and builders of CREATE and DROP
 * statements. The database name and version sit beside them, and Tables lists the two nested
 * classes. CREATE_SQL and UPDATE_SQL hold the names of the static builder methods in those
 * classes. Only Favorite declares updateTable, which drops its table.
 */
package fr.mivaro.lapostemobile.database;

public class DatabaseDefinition {
    /**
     * Lists Favorite first and Notification second; each class declares a createTable method
     * matching CREATE_SQL.
     */
    public static final Class<?>[] Tables = {Favorite.class, Notification.class};
    public final static String DATABASE_NAME = "laposte.db";
    public static final String UPDATE_SQL = "updateTable";
    public static final String CREATE_SQL = "createTable";
    public final static int DATABASE_VERSION = 2;
    /**
     * Each type fragment carries spaces on both sides, so fragments can be joined to column names
     * without extra separators.
     */
    private static final String CREATE_TABLE = "CREATE TABLE ";
    private static final String T_TEXT = " TEXT ";
    private static final String T_PRIMARY_KEY_AUTOINCREMENT = " PRIMARY KEY AUTOINCREMENT ";
    private static final String T_INTEGER = " INTEGER ";

    public static final class Notification {

        public static final String TABLE = "tbl_notification";

        public static final String COLUMN_UID = "c_id";

        public static final String COLUMN_TITLE = "c_title";

        public static final String COLUMN_MESSAGE = "c_message";

        public static final String COLUMN_DATE = "c_date";

        public static String createTable() {
            StringBuilder sqlBuilder = new StringBuilder();
            // For example, this yields "CREATE TABLE tbl_notification (c_id INTEGER  PRIMARY KEY
            // AUTOINCREMENT ,c_title TEXT ,c_message TEXT ,c_date TEXT );", where SQLite accepts
            // the doubled space. The date is stored as text.
            sqlBuilder.append(CREATE_TABLE)
                    .append(TABLE)
                    .append(" (")
                    .append(COLUMN_UID)
                    .append(T_INTEGER)
                    .append(T_PRIMARY_KEY_AUTOINCREMENT)
                    .append(",")
                    .append(COLUMN_TITLE)
                    .append(T_TEXT)
                    .append(",")
                    .append(COLUMN_MESSAGE)
                    .append(T_TEXT)
                    .append(",")
                    .append(COLUMN_DATE)
                    .append(T_TEXT)
                    .append(");");
            return sqlBuilder.toString();
        }
    }

    public static final class Favorite {

        public static final String TABLE = "tbl_favorite";

        public static final String COLUMN_FAVORITE_UID = "c_favorite_uid";

        public static final String COLUMN_FAVORITE_DATE = "c_favorite_date";

        public static final String COLUMN_FAVORITE_DATE_CHANGE = "c_favorite_date_change";

        public static final String COLUMN_FAVORITE_FAVORITE_TYPE = "c_favorite_favorite_type";

        public static final String COLUMN_FAVORITE_FAVORITE_ID = "c_favorite_favorite_id";

        public static final String COLUMN_FAVORITE_FAVORITE_DATA = "c_favorite_favorite_data";

        public static final String COLUMN_FAVORITE_FAVORITE_URL = "c_favorite_favorite_url";

        public static final String COLUMN_FAVORITE_FAVORITE_STATUS = "c_favorite_favorite_status";

        public static final String COLUMN_FAVORITE_FAVORITE_TIMESTAMP = "c_favorite_favorite_timestamp";

        public static final String COLUMN_FAVORITE_IS_SYNC = "c_favorite_is_synchronized";

        public static String createTable() {
            StringBuilder sqlBuilder = new StringBuilder();
            // The column order differs from the declaration order, with the sync flag placed
            // before the timestamp. Any positional insert must follow this order, and apart from
            // the id every column, the flags included, is TEXT.
            sqlBuilder.append(CREATE_TABLE)
                    .append(TABLE)
                    .append(" (")
                    .append(COLUMN_FAVORITE_UID)
                    .append(T_INTEGER)
                    .append(T_PRIMARY_KEY_AUTOINCREMENT)
                    .append(",")
                    .append(COLUMN_FAVORITE_DATE)
                    .append(T_TEXT)
                    .append(",")
                    .append(COLUMN_FAVORITE_DATE_CHANGE)
                    .append(T_TEXT)
                    .append(",")
                    .append(COLUMN_FAVORITE_FAVORITE_TYPE)
                    .append(T_TEXT)
                    .append(",")
                    .append(COLUMN_FAVORITE_FAVORITE_ID)
                    .append(T_TEXT)
                    .append(",")
                    .append(COLUMN_FAVORITE_FAVORITE_DATA)
                    .append(T_TEXT)
                    .append(",")
                    .append(COLUMN_FAVORITE_FAVORITE_URL)
                    .append(T_TEXT)
                    .append(",")
                    .append(COLUMN_FAVORITE_FAVORITE_STATUS)
                    .append(T_TEXT)
                    .append(",")
                    .append(COLUMN_FAVORITE_IS_SYNC)
                    .append(T_TEXT)
                    .append(",")
                    .append(COLUMN_FAVORITE_FAVORITE_TIMESTAMP)
                    .append(T_TEXT)
                    .append(");");
            return sqlBuilder.toString();
        }

        /**
         * The statement only drops the table, so its rows are lost; createTable has to be run
         * afterwards to build it again.
         */
        public static String updateTable() {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("DROP TABLE IF EXISTS " + TABLE);
            return sqlBuilder.toString();
        }
    }
}
