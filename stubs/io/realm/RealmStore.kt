// Stand-in for Realm Java (the real one needs its native library and a Gradle bytecode transformer
// that Maven cannot run): the store behind every Realm of one file. It keeps the objects of each
// class in insertion order and saves them as JSON:
//   {"schemaVersion": N, "classes": {"<class name>": [{"<field>": <value>, ...}, ...]}}
package io.realm

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.realm.annotations.PrimaryKey
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.locks.ReentrantLock

/**
 * Keeps one store for every Realm opened on the same file: a transaction takes its lock, changes
 * the in-memory tables, saves the whole file on success or reloads it on failure, and only then
 * posts a refresh to each registered result set.
 */
internal class RealmStore private constructor(
    private val file: File,
    private val configuration: RealmConfiguration,
) {
    private val gson = Gson()
    private val tables = LinkedHashMap<Class<*>, MutableList<Any>>()
    private val lock = ReentrantLock()
    private val registered = LinkedHashSet<RealmResults<*>>()

    @Volatile
    private var transactionThread: Thread? = null

    init {
        load()
    }

    // --- reading ---

    fun objects(clazz: Class<*>): List<Any> = synchronized(tables) { tables[clazz]?.toList() ?: emptyList() }

    fun isInTransaction(): Boolean = transactionThread === Thread.currentThread()

    // --- writing ---

    fun transaction(realm: Realm, block: () -> Unit) {
        check(!isInTransaction()) { "The Realm is already in a write transaction" }
        lock.lock()
        transactionThread = Thread.currentThread()
        try {
            block()
            save()
        } catch (t: Throwable) {
            load()
            throw t
        } finally {
            transactionThread = null
            lock.unlock()
        }
        val toNotify = synchronized(registered) { registered.toList() }
        toNotify.forEach { it.onCommitted() }
    }

    fun <E : RealmModel> create(realm: Realm, clazz: Class<E>, primaryKeyValue: Any?): E {
        val pk = primaryKeyField(clazz)
            ?: throw IllegalStateException("${clazz.simpleName} has no @PrimaryKey field; it must be given one to be created with a key")
        val value = convert(primaryKeyValue, pk.type)
        synchronized(tables) {
            val table = tables.getOrPut(clazz) { mutableListOf() }
            if (table.any { sameValue(pk.get(it), value) }) {
                throw IllegalArgumentException("Primary key value already exists: $primaryKeyValue")
            }
            val obj = clazz.getDeclaredConstructor().newInstance()
            pk.set(obj, value)
            (obj as? RealmObject)?.store = this
            // The new object joins the shared table at once, so queries on other threads see it
            // before the commit, unlike Realm, where other threads see only committed writes.
            table += obj
            return obj
        }
    }

    fun remove(obj: Any) {
        synchronized(tables) {
            tables[obj.javaClass]?.let { table ->
                val it = table.iterator()
                while (it.hasNext()) if (it.next() === obj) it.remove()
            }
        }
        (obj as? RealmObject)?.store = null
    }

    fun register(results: RealmResults<*>) = synchronized(registered) { registered += results }

    fun unregister(results: RealmResults<*>) = synchronized(registered) { registered -= results }

    // --- the file ---

    private fun save() {
        val root = JsonObject()
        root.addProperty("schemaVersion", configuration.schemaVersion)
        val classes = JsonObject()
        synchronized(tables) {
            for ((clazz, objects) in tables) {
                val array = JsonArray()
                for (obj in objects) {
                    val json = JsonObject()
                    for (f in persistedFields(clazz)) {
                        json.add(f.name, gson.toJsonTree(f.get(obj), f.genericType))
                    }
                    array.add(json)
                }
                classes.add(clazz.name, array)
            }
        }
        root.add("classes", classes)
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        tmp.writeText(gson.toJson(root))
        if (!tmp.renameTo(file)) {
            file.delete()
            check(tmp.renameTo(file)) { "Cannot write ${file.path}" }
        }
    }

    /** (Re)reads the committed state. */
    private fun load() {
        synchronized(tables) {
            // After a rollback every object handed out earlier is detached and replaced by fresh
            // copies, so held references report isValid() false; in Realm they stay valid.
            tables.values.flatten().forEach { (it as? RealmObject)?.store = null }
            tables.clear()
            if (!file.exists()) return
            val root = try {
                JsonParser.parseString(file.readText()).asJsonObject
            } catch (e: Exception) {
                if (configuration.isDeleteRealmIfMigrationNeeded) {
                    file.delete()
                    return
                }
                throw IllegalStateException("Cannot read the Realm file ${file.path}", e)
            }
            val version = root.get("schemaVersion")?.asLong ?: 0L
            if (version != configuration.schemaVersion && configuration.isDeleteRealmIfMigrationNeeded) {
                file.delete()
                return
            }
            val classes = root.getAsJsonObject("classes") ?: return
            for ((className, array) in classes.entrySet()) {
                val clazz = try {
                    Class.forName(className)
                } catch (e: ClassNotFoundException) {
                    continue
                }
                val table = tables.getOrPut(clazz) { mutableListOf() }
                val fields = persistedFields(clazz).associateBy { it.name }
                for (element in array.asJsonArray) {
                    val json = element.asJsonObject
                    val obj = clazz.getDeclaredConstructor().newInstance()
                    for ((name, value) in json.entrySet()) {
                        val f = fields[name] ?: continue
                        f.set(obj, gson.fromJson(value, f.genericType))
                    }
                    (obj as? RealmObject)?.store = this
                    table += obj
                }
            }
        }
    }

    companion object {
        private val stores = HashMap<String, RealmStore>()

        fun open(filesDir: File, configuration: RealmConfiguration): RealmStore {
            val file = File(filesDir, configuration.realmFileName + ".json")
            synchronized(stores) {
                // A second configuration naming the same file is ignored and the first one stays
                // in use, whereas Realm throws when one file is opened with differing
                // configurations.
                return stores.getOrPut(file.absolutePath) { RealmStore(file, configuration) }
            }
        }

        fun persistedFields(clazz: Class<*>): List<Field> {
            val out = mutableListOf<Field>()
            var c: Class<*>? = clazz
            while (c != null && c != RealmObject::class.java && c != Any::class.java) {
                for (f in c.declaredFields) {
                    val m = f.modifiers
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic) continue
                    f.isAccessible = true
                    out += f
                }
                c = c.superclass
            }
            return out
        }

        fun findField(clazz: Class<*>, name: String): Field? = persistedFields(clazz).firstOrNull { it.name == name }

        fun primaryKeyField(clazz: Class<*>): Field? =
            persistedFields(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

        fun sameValue(a: Any?, b: Any?): Boolean = when {
            a == null || b == null -> a == null && b == null
            a is Number && b is Number && (a is Double || a is Float || b is Double || b is Float) ->
                a.toDouble() == b.toDouble()
            a is Number && b is Number -> a.toLong() == b.toLong()
            else -> a == b
        }

        fun convert(value: Any?, type: Class<*>): Any? {
            if (value !is Number) return value
            return when (type) {
                java.lang.Long::class.java, java.lang.Long.TYPE -> value.toLong()
                java.lang.Integer::class.java, java.lang.Integer.TYPE -> value.toInt()
                java.lang.Short::class.java, java.lang.Short.TYPE -> value.toShort()
                java.lang.Byte::class.java, java.lang.Byte.TYPE -> value.toByte()
                java.lang.Double::class.java, java.lang.Double.TYPE -> value.toDouble()
                java.lang.Float::class.java, java.lang.Float.TYPE -> value.toFloat()
                else -> value
            }
        }
    }
}
