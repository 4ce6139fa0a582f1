// Stand-in for Realm Java (the real one needs its native library and a Gradle bytecode transformer
// that Maven cannot run): the configuration of a Realm (file name, schema version, what to do when
// the schema version changes, whether the main thread may write).
package io.realm

class RealmConfiguration private constructor(
    val realmFileName: String,
    val schemaVersion: Long,
    val isDeleteRealmIfMigrationNeeded: Boolean,
    val isAllowWritesOnUiThread: Boolean,
) {
    class Builder {
        private var name: String = DEFAULT_REALM_NAME
        private var schemaVersion: Long = 0
        private var deleteIfMigrationNeeded = false
        private var allowWritesOnUiThread = false

        fun name(filename: String): Builder = apply {
            require(filename.isNotEmpty()) { "A non-empty filename must be provided" }
            name = filename
        }

        fun schemaVersion(schemaVersion: Long): Builder = apply {
            require(schemaVersion >= 0) { "Realm schema version numbers must be 0 (zero) or higher. Yours was: $schemaVersion" }
            this.schemaVersion = schemaVersion
        }

        fun deleteRealmIfMigrationNeeded(): Builder = apply { deleteIfMigrationNeeded = true }

        fun allowWritesOnUiThread(allow: Boolean): Builder = apply { allowWritesOnUiThread = allow }

        fun build(): RealmConfiguration =
            RealmConfiguration(name, schemaVersion, deleteIfMigrationNeeded, allowWritesOnUiThread)
    }

    companion object {
        const val DEFAULT_REALM_NAME = "default.realm"
    }
}
