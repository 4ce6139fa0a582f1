// Stand-in for Realm Java (the real one needs its native library and a Gradle bytecode transformer
// that Maven cannot run): a query over the objects of one class, with the conditions the app uses
// (field equal to a value) and its results.
package io.realm

class RealmQuery<E : RealmModel> internal constructor(
    private val realm: Realm,
    private val clazz: Class<E>,
) {
    private val conditions = mutableListOf<(Any) -> Boolean>()

    fun equalTo(fieldName: String, value: String?): RealmQuery<E> = addEqual(fieldName, value)
    fun equalTo(fieldName: String, value: Long?): RealmQuery<E> = addEqual(fieldName, value)
    fun equalTo(fieldName: String, value: Int?): RealmQuery<E> = addEqual(fieldName, value)
    fun equalTo(fieldName: String, value: Boolean?): RealmQuery<E> = addEqual(fieldName, value)
    fun equalTo(fieldName: String, value: Double?): RealmQuery<E> = addEqual(fieldName, value)

    private fun addEqual(fieldName: String, value: Any?): RealmQuery<E> {
        val field = RealmStore.findField(clazz, fieldName)
            ?: throw IllegalArgumentException("Invalid query: field '$fieldName' not found in class '${clazz.simpleName}'.")
        conditions += { obj -> RealmStore.sameValue(field.get(obj), value) }
        return this
    }

    internal fun matches(obj: Any): Boolean = conditions.all { it(obj) }

    fun findFirst(): E? {
        realm.checkOpen()
        @Suppress("UNCHECKED_CAST")
        return realm.store.objects(clazz).firstOrNull { matches(it) } as E?
    }

    fun findAll(): RealmResults<E> {
        realm.checkOpen()
        return RealmResults(realm, clazz, ::matches, loadNow = true)
    }

    /** Results that load on the next turn of the calling thread's looper, then tell their listeners. */
    fun findAllAsync(): RealmResults<E> {
        realm.checkOpen()
        val results = RealmResults<E>(realm, clazz, ::matches, loadNow = false)
        results.loadAsync()
        return results
    }
}
