/*
 * Connects the order repository to the screen. Each public load or download call passes the
 * repository an anonymous callback, and that callback posts the outcome to one of the LiveData
 * fields the view observes. The list and detail loads share ordersErrorLiveData and
 * onRefreshTokenFailedLiveData for failures. Both detail loads write the same orderLiveData, so
 * whichever detail answers last is what the view shows. Invoice downloads post either a URL on
 * invoiceOrderLiveData or an OrderErrorWS case on invoiceOrderErrorLiveData, and openInvoice then
 * opens that URL, while getFormatAddress only builds display text and touches no state.
 */
package fr.mivaro.lapostemobile.features.order.viewmodels

import androidx.lifecycle.MutableLiveData
import fr.mivaro.lapostemobile.api.data.order.BillOrder
import fr.mivaro.lapostemobile.api.data.order.Invoice
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.fcm.OrderSearch
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.remote.repository.order.IOrderManager
import fr.mivaro.lapostemobile.features.order.data.OrderRepository
import fr.mivaro.lapostemobile.features.order.domain.mapper.LegacyOrderMapper
import fr.mivaro.lapostemobile.features.order.domain.mapper.OrderMapper
import fr.mivaro.lapostemobile.features.order.domain.models.OrderErrorWS
import fr.mivaro.lapostemobile.features.order.domain.models.OrderViewState
import fr.mivaro.lapostemobile.features.order.domain.models.OrdersViewState
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.utils.PdfUtils
import fr.mivaro.lapostemobile.utils.StringHelper
import fr.mivaro.lapostemobile.utils.address.AddressViewState

class OrderViewModel(private val orderRepository: OrderRepository) : BaseViewModel() {
    /**
     * Holds the mapped order list; when the repository returns no orders or a null list, an empty
     * list is posted here rather than null.
     */
    var ordersLiveData: MutableLiveData<ArrayList<OrdersViewState>?> = MutableLiveData()
    var orderLiveData: MutableLiveData<OrderViewState?> = MutableLiveData()
    /**
     * Receives the server message from list and detail failures, or the literal "Generic Error"
     * when there is no usable message.
     */
    var ordersErrorLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Receives the fixed string "onRefreshTokenFailed" from list and detail loads; invoice
     * downloads report token failure on invoiceOrderErrorLiveData instead.
     */
    var onRefreshTokenFailedLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds the invoice URL to open; only a non-empty link is ever posted here.
     */
    var invoiceOrderLiveData: MutableLiveData<String> = MutableLiveData()
    var invoiceOrderErrorLiveData: MutableLiveData<OrderErrorWS> = MutableLiveData()

    /**
     * The result arrives later through the callback, so observers see the list only once
     * onOrdersLoaded runs; postValue is valid from any thread.
     */
    fun loadOrdersRepository() {
        orderRepository.loadOrders(object : IOrderManager.GetOrdersCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                onRefreshTokenFailedLiveData.postValue("onRefreshTokenFailed")
            }

            override fun onOrdersLoaded(products: List<OrderSearch>?) {
                if (products != null && products.isNotEmpty()) {
                    val orders: ArrayList<OrdersViewState> = ArrayList()
                    // Maps each search entry in turn, so the list keeps the repository's order;
                    // for example three OrderSearch items become three OrdersViewState rows.
                    products.forEach { orderSearch ->
                        orders.add(OrderMapper.mapOrderSearchToOrdersViewState(orderSearch))
                    }
                    ordersLiveData.postValue(orders)
                } else
                    ordersLiveData.postValue(ArrayList())
            }

            // A null error and an error with a null or empty message both fall back to the same
            // "Generic Error" text.
            override fun onErrorLoadingOrder(error: ErrorResponse?) {
                if (error != null)
                    if (error.message != null && error.message!!.isNotEmpty())
                        ordersErrorLiveData.postValue(error.message)
                    else
                        ordersErrorLiveData.postValue("Generic Error")
                else
                    ordersErrorLiveData.postValue("Generic Error")
            }
        })
    }

    /**
     * Loads one order, maps it with OrderMapper and replaces whatever orderLiveData held before.
     */
    fun loadOrderDetail(orderCode: String) {
        orderRepository.loadOrder(orderCode, object : IOrderManager.GetOrderCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                // Assigning value goes through setValue, which LiveData only allows on the main
                // thread.
                onRefreshTokenFailedLiveData.value = "onRefreshTokenFailed"
            }

            override fun onOrderLoaded(order: Order?) {
                // The order is force-unwrapped, so this path expects a non-null order whenever the
                // callback reports success.
                val state: OrderViewState = OrderMapper.mapOrderToOrderViewState(order!!)
                orderLiveData.postValue(state)
            }

            override fun onBillOrderLoaded(invoice: Invoice?) {
                TODO("Not yet implemented")
            }

            override fun onErrorLoadingOrder(error: ErrorResponse?) {
                if (error != null)
                    if (error.message != null && error.message!!.isNotEmpty())
                        ordersErrorLiveData.postValue(error.message)
                    else
                        ordersErrorLiveData.postValue("Generic Error")
                else
                    ordersErrorLiveData.postValue("Generic Error")
            }
        })
    }

    /**
     * Follows the same flow as loadOrderDetail but calls loadLegacyOrder and maps with
     * LegacyOrderMapper, posting to the same orderLiveData.
     */
    fun loadLegacyOrderDetail(orderCode: String) {
        orderRepository.loadLegacyOrder(orderCode, object : IOrderManager.GetLegacyOrderCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                onRefreshTokenFailedLiveData.value = "onRefreshTokenFailed"
            }

            override fun onOrderLoaded(order: fr.mivaro.lapostemobile.api.data.order.Order?) {
                val state: OrderViewState = LegacyOrderMapper.mapLegacyOrderToOrderViewState(order!!)
                orderLiveData.postValue(state)
            }

            override fun onBillOrderLoaded(billOrder: BillOrder?) {
                TODO("Not yet implemented")
            }

            override fun onErrorLoadingOrder(error: ErrorResponse?) {
                if (error != null)
                    if (error.message != null && error.message!!.isNotEmpty())
                        ordersErrorLiveData.postValue(error.message)
                    else
                        ordersErrorLiveData.postValue("Generic Error")
                else
                    ordersErrorLiveData.postValue("Generic Error")
            }
        })
    }

    /**
     * Builds a multi-line label and skips any null part. For example, with first and last name, a
     * street, a postal code and a locality set and all else null, the result has three lines: the
     * name, the street, and then the postal code and locality.
     */
    fun getFormatAddress(state: AddressViewState?): CharSequence {
        val address = StringBuilder()
        if (state != null) {
            // First and last name appear only as a pair; if either one is null, neither is
            // written.
            if (state.firstName != null && state.lastName != null) {
                address.apply {
                    append(state.firstName + " " + state.lastName)
                    append(StringHelper.lineSeparator)
                }
            }

            if (state.titlePoste != null) {
                address.apply {
                    append(state.titlePoste)
                    append(StringHelper.lineSeparator)
                }
            }

            // From here on each part puts its separator before its text rather than after, so the
            // street line ends the text when nothing follows it.
            if (state.streetNumber != null) {
                address.append(state.streetNumber)
            }

            if (state.postalCode != null && state.locality != null) {
                address.apply {
                    append(StringHelper.lineSeparator)
                    append(state.postalCode + " " + state.locality)
                }
            }

            if (state.country != null) {
                address.apply {
                    append(StringHelper.lineSeparator)
                    append(state.country)
                }
            }

            if (state.phoneNumber != null) {
                address.apply {
                    append(StringHelper.lineSeparator)
                    append(state.phoneNumber)
                }
            }
        }
        // Returns the builder itself as the CharSequence; a null state yields an empty one.
        return address
    }

    /**
     * Chooses the backend by the flag. The newer path needs an invoice ID and posts nothing when
     * that ID is null, while the legacy path uses the order code.
     */
    fun downloadInvoice(isEboutiquePhoenix: Boolean, orderCode: String, invoiceID: String?) {
        if (isEboutiquePhoenix) {
            invoiceID?.let {
                downloadInvoice(invoiceID)
            }
        } else {
            downloadLegacyInvoice(orderCode)
        }
    }

    /**
     * Only onBillOrderLoaded and the failure callbacks produce output here; onOrderLoaded is
     * ignored on this path.
     */
    private fun downloadLegacyInvoice(orderCode: String) {
        orderRepository.downloadLegacyInvoice(orderCode, object : IOrderManager.GetLegacyOrderCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                // Token failure is reported as the OnRefreshTokenFailed case, not as the string
                // the load methods post.
                invoiceOrderErrorLiveData.postValue(OrderErrorWS.OnRefreshTokenFailed)
            }

            override fun onOrderLoaded(order: fr.mivaro.lapostemobile.api.data.order.Order?) {}

            override fun onBillOrderLoaded(billOrder: BillOrder?) {
                if (billOrder != null) {
                    // A null or empty URL counts as a failure and becomes OnErrorLoadingOrder,
                    // just like a missing bill.
                    if (!billOrder.invoiceURL.isNullOrEmpty())
                        invoiceOrderLiveData.postValue(billOrder.invoiceURL)
                    else
                        invoiceOrderErrorLiveData.postValue(OrderErrorWS.OnErrorLoadingOrder)
                } else invoiceOrderErrorLiveData.postValue(OrderErrorWS.OnErrorLoadingOrder)
            }

            override fun onErrorLoadingOrder(error: ErrorResponse?) {
                // The server's error detail is dropped, and every failure maps to the single
                // OnErrorLoadingOrder case.
                invoiceOrderErrorLiveData.postValue(OrderErrorWS.OnErrorLoadingOrder)
            }
        })
    }

    private fun downloadInvoice(invoiceID: String) {
        orderRepository.downloadInvoice(invoiceID, object : IOrderManager.GetOrderCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                invoiceOrderErrorLiveData.postValue(OrderErrorWS.OnRefreshTokenFailed)
            }

            override fun onOrderLoaded(order: Order?) {}

            override fun onBillOrderLoaded(invoice: Invoice?) {
                if (invoice != null) {
                    // Here a whitespace-only link also counts as missing (isNullOrBlank), so a
                    // link of "  " posts OnErrorLoadingOrder, whereas the legacy path rejects only
                    // null or empty.
                    if (!invoice.downloadLink.isNullOrBlank())
                        invoiceOrderLiveData.postValue(invoice.downloadLink!!)
                    else invoiceOrderErrorLiveData.postValue(OrderErrorWS.OnErrorLoadingOrder)
                } else invoiceOrderErrorLiveData.postValue(OrderErrorWS.OnErrorLoadingOrder)
            }

            override fun onErrorLoadingOrder(error: ErrorResponse?) {
                invoiceOrderErrorLiveData.postValue(OrderErrorWS.OnErrorLoadingOrder)
            }
        })
    }

    /**
     * Takes the URL posted on invoiceOrderLiveData and hands it, with the given activity, to
     * PdfUtils to show the PDF in a browser.
     */
    fun openInvoice(activity: BaseActivity, invoiceUrl: String) {
        PdfUtils.loadPdfUrlInBrowser(activity, invoiceUrl)
    }
}
