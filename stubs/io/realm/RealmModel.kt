// Stand-in for Realm Java (the real one needs its native library and a Gradle bytecode transformer
// that Maven cannot run): the marker of the classes the store holds.
package io.realm

interface RealmModel
