// Stand-in for Realm Java (the real one needs its native library and a Gradle bytecode transformer
// that Maven cannot run): the results of a query, in insertion order. Once they have a change
// listener they are refreshed after every committed transaction of their Realm, and the listeners
// are told on the looper of the thread that made the query.
package io.realm

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

class RealmResults<out E> internal constructor(
    private val realm: Realm,
    private val clazz: Class<*>,
    private val predicate: (Any) -> Boolean,
    loadNow: Boolean,
) : AbstractList<E>() {

    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<RealmChangeListener<RealmResults<E>>>()

    @Volatile
    private var snapshot: List<Any> = if (loadNow) query() else emptyList()

    @Volatile
    private var loaded = loadNow

    private fun query(): List<Any> = realm.store.objects(clazz).filter(predicate)

    override val size: Int
        get() = snapshot.size

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): E = snapshot[index] as E

    fun isLoaded(): Boolean = loaded

    fun isValid(): Boolean = !realm.isClosed()

    /** Removes the object at the given position from the Realm; only inside a transaction. */
    fun deleteFromRealm(location: Int) {
        realm.checkInTransaction()
        val obj = snapshot[location]
        realm.store.remove(obj)
        snapshot = snapshot.toMutableList().also { it.removeAt(location) }
    }

    /** Removes every object of these results from the Realm; only inside a transaction. */
    fun deleteAllFromRealm(): Boolean {
        realm.checkInTransaction()
        if (snapshot.isEmpty()) return false
        snapshot.forEach { realm.store.remove(it) }
        snapshot = emptyList()
        return true
    }

    fun addChangeListener(listener: RealmChangeListener<RealmResults<E>>) {
        listeners += listener
        realm.store.register(this)
    }

    fun removeChangeListener(listener: RealmChangeListener<RealmResults<E>>) {
        listeners -= listener
        if (listeners.isEmpty()) realm.store.unregister(this)
    }

    fun removeAllChangeListeners() {
        listeners.clear()
        realm.store.unregister(this)
    }

    internal fun loadAsync() {
        handler.post {
            if (realm.isClosed()) return@post
            snapshot = query()
            loaded = true
            notifyListeners()
        }
    }

    /** Called by the store after a commit. */
    internal fun onCommitted() {
        handler.post {
            if (realm.isClosed() || !loaded) return@post
            snapshot = query()
            notifyListeners()
        }
    }

    private fun notifyListeners() {
        for (l in listeners) l.onChange(this)
    }
}
