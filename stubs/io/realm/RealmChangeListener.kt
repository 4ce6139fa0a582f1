// Stand-in for Realm Java (the real one needs its native library and a Gradle bytecode transformer
// that Maven cannot run): the listener told when query results have loaded or changed. It is
// contravariant, so a listener of RealmResults<T?> also listens to RealmResults<T>, as the app's
// callers pass them.
package io.realm

fun interface RealmChangeListener<in T> {
    fun onChange(element: T)
}
