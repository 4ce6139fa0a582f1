/*
 * Mirrors a nested navigation tree: component, one node, its children, and each child's entries,
 * each naming an item by id and types. The lists default to empty and the node to a blank one, so
 * absent parts read as empty.
 */
package fr.mivaro.lapostemobile.api.data.category

import java.io.Serializable

/** The shop's category navigation component: nodes whose entries name the category components. */
class CategoryNavComponent : Serializable {
    var uid: String? = null
    var name: String? = null
    var navigationNode: NavigationNode = NavigationNode()

    class NavigationNode : Serializable {
        var uid: String? = null
        var title: String? = null
        var children: List<Children> = emptyList()

        class Children : Serializable {
            var uid: String? = null
            var title: String? = null
            var entries: List<Entry> = emptyList()

            class Entry : Serializable {
                var itemId: String = ""
                var itemSuperType: String? = null
                var itemType: String? = null
            }
        }
    }
}
