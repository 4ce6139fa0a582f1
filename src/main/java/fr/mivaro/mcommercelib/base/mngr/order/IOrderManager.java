package fr.mivaro.mcommercelib.base.mngr.order;

import fr.mivaro.lapostemobile.api.data.order.BillOrder;
import fr.mivaro.lapostemobile.api.data.order.CartModificationList;
import fr.mivaro.lapostemobile.api.data.order.Colissimo.DeliveryModeProResponse;
import com.calvitro.mobile.lib.commerce.data.order.LabelsModel;
import fr.mivaro.lapostemobile.api.data.order.Order;
import fr.mivaro.lapostemobile.api.data.order.OrderHistory;
import fr.mivaro.lapostemobile.api.data.search.pagedata.Pagination;
import fr.mivaro.lapostemobile.api.query.QueryOrdersPro;

import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Manager Order interface
 */
public interface IOrderManager {

    /**
     * Identifiers, one for each kind of order request issued through this manager.
     */
    public static final String REQ_ORDERS = "req_orders";
    public static final String REQ_ORDERS_PRO = "req_orders_pro";
    public static final String REQ_ORDER_DETAIL = "req_order_detail";
    public static final String REQ_ORDER_RENEW = "req_order_renew";
    public static final String REQ_BILL_ORDER = "req_bill_order";
    /**
     * Status string compared against order status values.
     */
    public static final String COMPLETED = "COMPLETED";

    /**
     * invoke when labels available
     */
    public interface GetLabelsCallback extends BoutiqueBaseCallback {
        void onLabelsListLoades(LabelsModel labelsModels);
        void onErrorLoadingLabels(ErrorResponse errorResponse);
    }

    /**
     * invoke when the pro delivery modes are requested
     */
    public interface GetDeliveryModeProCallback {
        void onDeliveryModeProLoaded(DeliveryModeProResponse deliveryModeProResponse);
        void onError(ErrorResponse errorResponse);
    }

    /**
     * invoke when a getOrders is requested
     */
    public interface GetOrdersCallback extends BoutiqueBaseCallback {
        void onOrdersLoaded(List<OrderHistory> orders);
        void onErrorLoadingOrder(ErrorResponse errorResponse);
    }
    /**
     * invoke when a getOrdersPro is requested
     */
    public interface GetOrdersProCallback {
        void onOrdersLoaded(List<OrderHistory> orders, Pagination pagination);
        void onErrorLoadingOrder(ErrorResponse errorResponse);
    }
    /**
     * invoke when a getOrdersProMcv3 is requested
     */
    public interface GetOrdersProMcv3Callback extends BoutiqueBaseCallback{
        /**
         * Unlike GetOrdersProCallback, this one also carries the BoutiqueBaseCallback contract.
         */
        void onOrdersLoaded(List<OrderHistory> orders, Pagination pagination);
        void onErrorLoadingOrder(ErrorResponse errorResponse);
    }
    /**
     * invoke when a getOrderDetail is requested
     */
    public interface GetOrderCallback extends BoutiqueBaseCallback {
        void onBillOrderLoaded(BillOrder order);

        void onOrderLoaded(Order order);

        void onErrorLoadingOrder(ErrorResponse errorResponse);
    }
    /**
     * invoke when a getSlip is requested
     */
    public interface GetSlipCallback {
        void onErrorSlip(ErrorResponse errorResponse);

        /**
         * The body is an open OkHttp stream, so the receiver has to read and close it to release
         * the connection.
         */
        void onSlipLoaded(ResponseBody slip);
    }
    /**
     * invoke when a OrderRenew is requested
     */
    public interface GetCartModificationCallback {
        void onSuccess(CartModificationList cartModificationList);

        void OnErrorLoadingCartModification(ErrorResponse errorResponse);
    }

    /**
     * Returns the list of orders for the given user
     *
     * @param callback The get orders callback returning a list of order histories
     */
    void getOrders(GetOrdersCallback callback);
    /**
     * versionBackoffice is boxed, so a null can be passed.
     */
    void getOrdersTimeOutNg(GetOrdersCallback callback, @androidx.annotation.Nullable Boolean versionBackoffice);
    void getOrdersPro(QueryOrdersPro queryOrdersPro, GetOrdersProCallback callback);

    void getOrdersProMcv3(QueryOrdersPro queryOrdersPro, GetOrdersProMcv3Callback callback);

    void getOrder(String orderCode, GetOrderCallback callback);
    void getOrderTimeOutNg(String orderCode, GetOrderCallback callback);

    /**
     * The bill of the order comes back through onBillOrderLoaded.
     */
    void getBillOrder(String orderCode, GetOrderCallback callback);

    /**
     * Same callback contract as getOrder.
     */
    void getOrderWithoutParameters(String orderCode,GetOrderCallback callback);

    void getSlip(String orderCode,GetSlipCallback callback);

    /**
     * Renew an order
     *
     * @param callback The get cart modification callback
     */
    void postOrderRenew(String fields,GetCartModificationCallback callback);
}
