/*
 * Holds one shared, mutable state for trying courier slugs in order. initProcess loads the slugs
 * and starts at the first one. Callers check checkProcessFinished before each updateProcess, and
 * stopProcess clears everything.
 */
package fr.mivaro.lapostemobile.aftership

import fr.mivaro.lapostemobile.aftership.domain.model.Courier

object AftershipHelper {

    /**
     * The JvmName renames keep the generated accessors from clashing with the explicit
     * setPostalCode, getCurrentSlug and setCurrentSlug.
     */
    @set:JvmName("updatePostalCode")
    var postalCode: String = ""
    @get:JvmName("readCurrentSlug") @set:JvmName("updateCurrentSlug")
    var currentSlug: String = ""
    var isProcessing: Boolean = false

    var currentSlugIndex = 0
    var slugs = ArrayList<String>()

    fun clearPostalCode() {
        postalCode = ""
    }

    fun initProcess(couriers: ArrayList<Courier>) {
        isProcessing = true
        slugs.clear()
        slugs.addAll(couriers.map { it.slug })
        // couriers must not be empty, or slugs[0] throws.
        currentSlug = slugs[0]
        currentSlugIndex = 0
    }

    fun reinitProcess( ) {
        currentSlug = ""
        currentSlugIndex = 0
        slugs.clear()
    }

    fun stopProcess() {
        isProcessing = false
        reinitProcess()
    }

    fun updateProcess() {
        currentSlugIndex += 1
        currentSlug = slugs[currentSlugIndex]
    }

    /**
     * True when the current slug is the last one; with three slugs, index 2 gives 3 >= 3.
     */
    fun checkProcessFinished(): Boolean {
        return (currentSlugIndex + 1) >= slugs.size
    }

    fun setPostalCode(code: String) { postalCode = code }
    fun getCurrentSlug(): String = currentSlug
    fun setCurrentSlug(slug: String) { currentSlug = slug }
}
