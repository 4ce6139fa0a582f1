/*
 * Describes one cross-selling product entry with mutable fields that is compared and printed by
 * value. thumbmailUrl is a second name for illustrationUrl, and equals, hashCode and toString read
 * it in place of that field.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

data class CrosselingItem(
    var idProduct: String,
    var illustrationUrl: String?,
    var status: TypeCellProduct,
    var destinationWeight: String,
    var productName: String,
    var price: String?
) {
    /**
     * It has no backing field, so reads and writes go straight to illustrationUrl.
     */
    var thumbmailUrl: String?
        get() = illustrationUrl
        set(value) { illustrationUrl = value }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CrosselingItem

        if (idProduct != other.idProduct) return false
        if (thumbmailUrl != other.thumbmailUrl) return false
        if (status != other.status) return false
        if (destinationWeight != other.destinationWeight) return false
        if (productName != other.productName) return false
        if (price != other.price) return false

        return true
    }

    /**
     * Null fields add 0. Because every field is a var, changing one alters the hash of an item
     * already stored in a HashSet or used as a map key.
     */
    override fun hashCode(): Int {
        var result = idProduct.hashCode()
        result = 31 * result + (thumbmailUrl?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + destinationWeight.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + (price?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // price is quoted even when null, so it prints price='null'.
        return "CrosselingItem(idProduct='$idProduct', thumbmailUrl=$thumbmailUrl, status=$status, destinationWeight='$destinationWeight', productName='$productName', price='$price')"
    }
}
