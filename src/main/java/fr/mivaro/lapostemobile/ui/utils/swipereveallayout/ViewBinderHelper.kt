package fr.mivaro.lapostemobile.ui.utils.swipereveallayout

/**
 * Keeps the open / closed / locked state of the [SwipeRevealLayout] rows of a list by item id, so
 * recycled rows show the state of the item they now display. With [setOpenOnlyOne], opening a row
 * closes the others.
 */
class ViewBinderHelper {

    private val states = HashMap<String, Int>()
    private val layouts = HashMap<String, SwipeRevealLayout>()
    private val locked = HashSet<String>()
    private var openOnlyOne = false

    fun setOpenOnlyOne(openOnlyOne: Boolean) {
        this.openOnlyOne = openOnlyOne
    }

    fun bind(swipeLayout: SwipeRevealLayout, id: String) {
        // The recycled layout no longer shows the item it was bound to.
        layouts.entries.removeAll { it.value === swipeLayout && it.key != id }
        layouts[id] = swipeLayout
        swipeLayout.dragStateChangeListener = { state ->
            states[id] = state
            if (openOnlyOne && state != SwipeRevealLayout.STATE_CLOSE) closeOthers(id)
        }
        if (states[id] == SwipeRevealLayout.STATE_OPEN) swipeLayout.open(false) else swipeLayout.close(false)
        swipeLayout.setLockDrag(locked.contains(id))
    }

    fun openLayout(id: String) {
        states[id] = SwipeRevealLayout.STATE_OPEN
        layouts[id]?.open(true)
        if (openOnlyOne) closeOthers(id)
    }

    fun closeLayout(id: String) {
        states[id] = SwipeRevealLayout.STATE_CLOSE
        layouts[id]?.close(true)
    }

    fun lockSwipe(vararg ids: String) = setLock(true, *ids)

    fun unlockSwipe(vararg ids: String) = setLock(false, *ids)

    private fun setLock(lock: Boolean, vararg ids: String) {
        ids.forEach { id ->
            if (lock) locked.add(id) else locked.remove(id)
            layouts[id]?.setLockDrag(lock)
        }
    }

    private fun closeOthers(id: String) {
        layouts.forEach { (otherId, layout) ->
            if (otherId != id && states[otherId] != SwipeRevealLayout.STATE_CLOSE) {
                states[otherId] = SwipeRevealLayout.STATE_CLOSE
                layout.close(true)
            }
        }
    }
}
