/*
 * Collects, as constants, the Piano event names, property keys, fixed values and site_level2
 * numbers used in tracking. The strings are the same as the literals NgTagsRepository writes, such
 * as transaction.confirmation, product.purchased and etape_parcours. The two Int constants match
 * the levels of its parcel journey and checkout tags. Those methods use literals, so changing a
 * value here affects only code that reads these constants.
 */
package fr.mivaro.lapostemobile.tags

object PianoConstantsTags {

    const val ETAPE_PARCOURS = "etape_parcours"

    const val PRODUCT_VARIANT = "product_variant"
    const val TRANSACTION_ID = "transaction_id"
    const val TRANSACTION_PROMOCODE = "transaction_promocode"
    const val SHIPPING_DELIVERY = "shipping_delivery"
    const val PRODUCT_CATEGORY_1 = "product_category1"
    const val PRODUCT_CATEGORY_2 = "product_category2"
    const val PRODUCT_CATEGORY_3 = "product_category3"
    const val PRODUCT_CATEGORY_4 = "product_category4"
    const val PRODUCT_CATEGORY_5 = "product_category5"
    /**
     * This value and PRODUCT_PURCHASED are event names, not property keys.
     */
    const val TRANSACTION_CONFIRMATION = "transaction.confirmation"
    const val ECOMMERCE = "ecommerce"
    const val CHECKOUT = "checkout"
    const val PRODUCT_PURCHASED = "product.purchased"

    const val PRODUCT_ID = "product_id"
    const val PRODUCT_PRICETAXFREE = "product_pricetaxfree"
    const val PRODUCT_PRICETAXINCLUDED = "product_pricetaxincluded"
    const val PRODUCT_BRAND = "product_brand"
    const val PRODUCT_QUANTITY = "product_quantity"
    const val PRODUCT_DISCOUNT = "product_discount"
    const val PRODUCT_STOCK = "product_stock"

    const val PRODUCT = "product"
    const val CART_CURRENCY = "cart_currency"
    const val CART_TURNOVERTAXFREE = "cart_turnovertaxfree"
    const val CART_TURNOVERTAXINCLUDED = "cart_turnovertaxincluded"
    const val CART_QUANTITY = "cart_quantity"
    const val CART_NBDISTINCTPRODUCT = "cart_nbdistinctproduct"

    const val CART_CREATION_UTC = "cart_creation_utc"
    const val CART_ID = "cart_id"

    const val PAYMENT_MODE = "payment_mode"
    const val SHIPPING_COSTTAXFREE = "shipping_costtaxfree"
    const val SHIPPING_COSTTAXINCLUDED = "shipping_costtaxincluded"

    const val FULL_PAGE_NAME = "full_page_name"
    const val CLICK_CHAPTER_1 = "click_chapter1"
    const val OFFRE_COLISSIMO = "offre_colissimo"
    const val RETOUR_ACCUEIL = "retour_accueil"
    const val TELECHARGER_ETIQUETTE = "telecharger_etiquette"
    const val PROPOSITION_ADRESSE = "proposition_adresse"
    /**
     * Key under which the page name goes into the context set.
     */
    const val PAGE_NAME = "page"

    /**
     * 50 is the site_level2 of the parcel journey screens, and 111 that of the cart and checkout
     * screens.
     */
    const val COLISSIMO_EN_LIGNE_LEVEL_2 = 50
    const val CHECKOUT_LEVEL_2 = 111
    const val SITE_LEVEL_2 = "site_level2"

    /**
     * Key of the flag that addContextProperties always sets to "oui".
     */
    const val IS_PHOENIX = "is_phoenix"
    const val SELLER_NAME = "seller_name"
    const val COLISSIMO_EN_LIGNE = "colissimo_en_ligne"

}
