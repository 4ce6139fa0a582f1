/*
 * Holds one variant's code, price, stock, url and qualifiers, and works out a thumbnail URL from
 * the qualifiers each time it is read.
 */
package fr.mivaro.lapostemobile.api.data.product

import org.apache.commons.lang3.StringUtils
import java.io.Serializable

class VariantOption : Serializable {

    /**
     * Nothing is cached, so the value follows the current variantOptionQualifiers. It is an empty
     * string when the qualifiers are null or empty, or when none has a thumbnail image.
     */
    val imageThumbnailUrl: String
        get() {
            var imageUrl = ""

            if (variantOptionQualifiers != null && !variantOptionQualifiers!!.isEmpty()) {
                var alreadySet = false
                val it = variantOptionQualifiers!!.iterator()

                // Stops at the first qualifier whose image format is thumbnail. StringUtils.equals
                // counts a null format as no match. For formats zoom, thumbnail, thumbnail, the
                // second qualifier's url is returned.
                while (it.hasNext() && !alreadySet) {
                    val variantOptionQualifier = it.next()
                    if (variantOptionQualifier.image != null) {
                        if (StringUtils.equals(
                                variantOptionQualifier.image!!.format,
                                "thumbnail"
                            )
                        ) {
                            imageUrl = variantOptionQualifier.image!!.url!!
                            alreadySet = true
                        }
                    }
                }
            }

            return imageUrl
        }

    var code: String? = null
    var priceData: Price? = null
    var stock: Stock? = null
    var url: String? = null
    var variantOptionQualifiers: Collection<VariantOptionQualifier>? = null
}
