/*
 * Models a category tree three levels deep below the top item, each level holding an id, name, url
 * and child list, with the deepest level keeping its children untyped.
 */
package fr.mivaro.lapostemobile.api.data.catalog

data class CatalogItems (
    var id: String,
    var name: String,
    var subcategories: List<Subcategory>,
    var type: String,
    var url: String
) {

    data class Subcategory (
        var id: String,
        var name: String,
        var subcategories: List<Subcategory_2>,
        var url: String
    ) {
        data class Subcategory_2 (
            var id: String,
            var name: String,
            var subcategories: List<Subcategory_3>,
            var url: String
        ) {
            // Printed under the same label as the other category levels
            override fun toString(): String =
                "Subcategory(id=$id, name=$name, subcategories=$subcategories, url=$url)"

            data class Subcategory_3 (
                var id: String,
                var name: String,
                var subcategories: List<Any>,
                var url: String
            ) {
                /**
                 * Each toString prints its child list, so printing a top item walks the whole tree
                 * with every nested level labeled Subcategory.
                 */
                override fun toString(): String =
                    "Subcategory(id=$id, name=$name, subcategories=$subcategories, url=$url)"
            }

        }

    }

}
