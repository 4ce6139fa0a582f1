// Stand-in for Realm Java (io.realm:realm-android-library is served, but the real one needs its
// native library and a Gradle bytecode transformer that Maven cannot run): a real, persistent
// object store with the API the app uses. Objects are held in memory per class and, at every
// committed transaction, written with their fields (read by reflection, encoded with Gson) to the
// JSON file "<name>.json" in the app's files dir, so they survive restarts. Objects are identified
// by their @PrimaryKey field. A transaction that throws is rolled back to the last committed state.
package io.realm

import android.content.Context
import android.os.Looper

class Realm private constructor(
    val configuration: RealmConfiguration,
    internal val store: RealmStore,
) {
    @Volatile
    private var closed = false

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> {
        checkOpen()
        return RealmQuery(this, clazz)
    }

    fun isInTransaction(): Boolean = store.isInTransaction()

    /** Runs the transaction and commits it, or rolls it back and rethrows if it throws. */
    fun executeTransaction(transaction: Transaction) {
        checkOpen()
        if (!configuration.isAllowWritesOnUiThread && Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException(
                "Running transactions on the UI thread has been disabled. It can be enabled by setting " +
                    "'RealmConfiguration.Builder.allowWritesOnUiThread(true)'."
            )
        }
        store.transaction(this) { transaction.execute(this) }
    }

    /** Creates a managed object of the class with the given primary key; only inside a transaction. */
    fun <E : RealmModel> createObject(clazz: Class<E>, primaryKeyValue: Any?): E {
        checkInTransaction()
        return store.create(this, clazz, primaryKeyValue)
    }

    fun close() {
        closed = true
    }

    fun isClosed(): Boolean = closed

    internal fun checkOpen() {
        check(!closed) { "This Realm instance has already been closed, making it unusable." }
    }

    internal fun checkInTransaction() {
        checkOpen()
        check(store.isInTransaction()) {
            "Cannot modify managed objects outside of a write transaction."
        }
    }

    companion object {
        @Volatile
        private var applicationContext: Context? = null

        @Volatile
        private var defaultConfiguration: RealmConfiguration? = null

        @JvmStatic
        fun init(context: Context) {
            applicationContext = context.applicationContext ?: context
            if (defaultConfiguration == null) {
                defaultConfiguration = RealmConfiguration.Builder().build()
            }
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultConfiguration(): RealmConfiguration? = defaultConfiguration

        @JvmStatic
        fun getDefaultInstance(): Realm {
            val config = defaultConfiguration
                ?: throw IllegalStateException("Call `Realm.init(Context)` before calling this method.")
            return getInstance(config)
        }

        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm {
            val context = applicationContext
                ?: throw IllegalStateException("Call `Realm.init(Context)` before calling this method.")
            return Realm(configuration, RealmStore.open(context.filesDir, configuration))
        }
    }
}
