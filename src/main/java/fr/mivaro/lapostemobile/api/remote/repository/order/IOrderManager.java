/*
 * Declares order operations that return nothing and report their outcome through the callback
 * passed in, along with the callback interfaces and a few string constants. Each callback pairs
 * one or more success methods with an error method that takes an ErrorResponse. Several callbacks
 * extend BoutiqueBaseCallback and so also carry its members.
 */
package fr.mivaro.lapostemobile.api.remote.repository.order;

import fr.mivaro.lapostemobile.api.data.order.Order;

import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback;
import fr.mivaro.lapostemobile.api.data.order.BillOrder;
import fr.mivaro.lapostemobile.api.data.order.CartModificationList;
import fr.mivaro.lapostemobile.api.data.order.Colissimo.DeliveryModeProResponse;
import fr.mivaro.lapostemobile.api.data.order.Invoice;
import fr.mivaro.lapostemobile.api.data.order.LabelsModel;
import fr.mivaro.lapostemobile.api.data.order.OrderHistory;
import fr.mivaro.lapostemobile.api.data.order.fcm.OrderSearch;
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse;
import fr.mivaro.lapostemobile.api.data.search.pagedata.Pagination;
import fr.mivaro.lapostemobile.api.query.QueryOrdersPro;

import java.util.List;

import okhttp3.ResponseBody;

public interface IOrderManager {

    String REQ_ORDER_RENEW = "req_order_renew";
    String REQ_ORDERS = "req_orders";
    String REQ_ORDERS_PRO = "req_orders_pro";
    String REQ_ORDER_DETAIL = "req_order_detail";
    String REQ_BILL_ORDER = "req_bill_order";

    void getOrders(GetOrdersCallback getOrdersCallback);

    /**
     * Uses the same callback as getOrders and adds a forceRefresh flag; the flag is a Boolean, so
     * null is a possible argument.
     */
    void getOrdersTimeOutNg(GetOrdersCallback getOrdersCallback, Boolean forceRefresh);

    /**
     * Filters are passed in a QueryOrdersPro. Results arrive as OrderHistory items with a
     * Pagination, unlike getOrders, which yields OrderSearch items.
     */
    void getOrdersPro(QueryOrdersPro queryOrders, GetOrdersProCallback getOrdersCallback);

    void getOrder(String orderCode, GetOrderCallback getOrdersCallback);

    void getOrderWithoutParameters(String orderCode, GetOrderCallback getOrderCallback);

    /**
     * The bill method of this callback receives a BillOrder, where GetOrderCallback receives an
     * Invoice; both deliver the same Order class.
     */
    void getLegacyOrder(String orderCode, GetLegacyOrderCallback getOrdersCallback);

    void getOrderTimeOutNg(String orderCode, GetOrderCallback getOrdersCallback);

    void postOrderRenew(String orderCode, GetCartModificationCallback getCartModificationCallback);

    void getSlip(String orderCode, GetSlipCallback getSlipCallback);

    interface GetDeliveryModeProCallback {
        void onDeliveryModeProLoaded(DeliveryModeProResponse  mDeliveryModeProResponse);

        void onError(ErrorResponse error);
    }

    /**
     * The slip arrives as a raw OkHttp ResponseBody, which the receiver has to read and close.
     */
    interface GetSlipCallback {
        void onSlipLoaded(ResponseBody orderSlip);

        void onErrorSlip(ErrorResponse errorResponse);
    }

    interface GetCartModificationCallback {
        void onSuccess(CartModificationList mCartModificationList);

        /**
         * Implementers must override this method with its capital O exactly as written.
         */
        void OnErrorLoadingCartModification(ErrorResponse errorResponse);
    }

    interface GetOrdersCallback extends BoutiqueBaseCallback {
        void onOrdersLoaded(List<OrderSearch> ordersHistory);

        void onErrorLoadingOrder(ErrorResponse error);
    }

    interface GetOrdersProCallback {
        void onOrdersLoaded(List<OrderHistory> ordersHistory, Pagination pagination);

        void onErrorLoadingOrder(ErrorResponse error);
    }

    interface GetOrderCallback extends BoutiqueBaseCallback {
        /**
         * Fully qualified, yet it is the same Order class that is imported at the top and used by
         * GetLegacyOrderCallback.
         */
        void onOrderLoaded(fr.mivaro.lapostemobile.api.data.order.Order order);

        void onBillOrderLoaded(Invoice order);

        void onErrorLoadingOrder(ErrorResponse error);
    }

    interface GetLegacyOrderCallback extends BoutiqueBaseCallback {
        void onOrderLoaded(Order order);

        void onBillOrderLoaded(BillOrder billOrder);

        void onErrorLoadingOrder(ErrorResponse error);
    }

    interface GetLabelsCallback extends BoutiqueBaseCallback {
        void onLabelsListLoades(LabelsModel listOrderLabels);

        void onErrorLoadingLabels(ErrorResponse error);
    }

    String COMPLETED = "COMPLETED";

}
