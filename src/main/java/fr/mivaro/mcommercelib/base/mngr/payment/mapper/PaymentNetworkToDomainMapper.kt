/*
 * Turns a network PaymentResponse into a PaymentResponseDomain. Most fields are copied unchanged,
 * and two cart counts are derived from the product list.
 */
package fr.mivaro.mcommercelib.base.mngr.payment.mapper

import fr.mivaro.mcommercelib.base.mngr.payment.domain.PaymentResponseDomain
import fr.mivaro.mcommercelib.base.model.payment.PaymentResponse
import fr.mivaro.mcommercelib.base.model.payment.ProductsForOrder

class PaymentNetworkToDomainMapper {

    fun map(responsePayment: PaymentResponse):
            PaymentResponseDomain {
        val cartType = responsePayment.cartType
        val mtamProduits = responsePayment.mtamProduits
        val nombreTotalTimbres = responsePayment.nombreTotalTimbres
        val commandNumber = responsePayment.commandNumber
        val paiymentMeans = responsePayment.paiymentMeans
        val totalAmount = responsePayment.totalAmount
        val isSuccess = responsePayment.isSuccess
        val transactionStatus = responsePayment.transactionStatus
        val errorMessage = responsePayment.errorMessage
        val etiquettes = responsePayment.etiquettes
        val productsForOrder = responsePayment.productsForOrder
        // Both counts come from the number of list entries, not from any per-item amount. For
        // example, three entries give 3 for cartQuantity and 3 for cartDistinctProductQuantity.
        val cartQuantity = getCartQuantity(productsForOrder)
        val cartDistinctProductQuantity = getCartDistinctProductQuantity(productsForOrder)
        val transactionId = responsePayment.transactionId


        // The arguments are positional, so their order must match the PaymentResponseDomain
        // constructor. productsForOrder goes last even though it is read before the derived
        // counts.
        return PaymentResponseDomain(
            cartType,
            mtamProduits,
            nombreTotalTimbres,
            commandNumber,
            paiymentMeans,
            totalAmount,
            isSuccess,
            transactionStatus,
            errorMessage,
            etiquettes,
            cartQuantity,
            cartDistinctProductQuantity,
            transactionId,
            productsForOrder
        )
    }

    /**
     * Returns the entry count, so an empty list gives 0. The parameter type does not allow a null
     * list.
     */
    private fun getCartDistinctProductQuantity(productsForOrder: List<ProductsForOrder>): Int {
        return productsForOrder.size;
    }

    /**
     * Gives the same value as getCartDistinctProductQuantity, because both return the list size.
     */
    private fun getCartQuantity(productsForOrder: List<ProductsForOrder>): Int {
        return productsForOrder.size;
    }
}
