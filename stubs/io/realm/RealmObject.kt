// Stand-in for Realm Java (the real one needs its native library and a Gradle bytecode transformer
// that Maven cannot run): the base class of stored objects. An object is managed once it has been
// created in (or read from) a Realm; its fields are saved with the next committed transaction.
package io.realm

abstract class RealmObject : RealmModel {

    @Transient
    internal var store: RealmStore? = null

    /** Removes this object from its Realm; only inside a transaction. */
    fun deleteFromRealm() {
        val s = store ?: throw IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()")
        check(s.isInTransaction()) { "Cannot modify managed objects outside of a write transaction." }
        s.remove(this)
    }

    /** True while the object is managed by a Realm and has not been deleted. */
    fun isValid(): Boolean = store != null

    fun isManaged(): Boolean = store != null
}
