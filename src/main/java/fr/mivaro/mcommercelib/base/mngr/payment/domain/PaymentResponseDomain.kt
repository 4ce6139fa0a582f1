/*
 * Holds the outcome of a payment, covering the order, amount, status or error, cart counts and
 * ordered products, as a mutable data class that implements Serializable.
 */
package fr.mivaro.mcommercelib.base.mngr.payment.domain

import fr.mivaro.mcommercelib.base.model.payment.ProductsForOrder

import java.io.Serializable

/**
 * Only mtamProduits has a default (an empty ArrayList), so every other value must be passed on
 * construction.
 */
data class PaymentResponseDomain(
        var cartType: String?,
        var mtamProduits: List<Any>? = ArrayList(),
        var nombreTotalTimbres: Int,
        var commandNumber: String?,
        var paymentMeans: String?,
        var totalAmount: String?,
        var success: Boolean?,
        var status: String?,
        var errorMessage: String?,
        var etiquettes: List<String>?,
        var cartQuantity :Int,
        var cartDistinctProductQuantity :Int,
        var transactionId : String,
        var productsForOrder : List<ProductsForOrder>
) : Serializable
