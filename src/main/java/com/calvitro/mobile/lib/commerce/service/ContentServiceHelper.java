/*
 * Declares the commerce operations available to callers: cart creation, delivery modes, vouchers,
 * sponsorship codes, payment execution, order placement and image loading, plus cancellation and
 * access to the configuration and data converter. Each request method takes a typed callback, a
 * requestId string, a list of views and an OnRequestListener, and returns a boolean. Calls whose
 * success has no body take ResponseReceiverEmpty, which is a ResponseReceiver of EmptyResponse, so
 * a single error type, ErrorList, serves every callback.
 */
package com.calvitro.mobile.lib.commerce.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import com.calvitro.mobile.lib.commerce.Configuration;
import com.calvitro.mobile.lib.commerce.R;
import fr.mivaro.lapostemobile.api.data.EmptyResponse;
import com.calvitro.mobile.lib.commerce.data.PaypalExecuteResponse;
import fr.mivaro.lapostemobile.api.data.StampPrice;
import com.calvitro.mobile.lib.commerce.data.UserInformation;
import fr.mivaro.lapostemobile.api.data.account.ProChorusResponse;
import fr.mivaro.lapostemobile.api.data.error.ErrorList;
import com.calvitro.mobile.lib.commerce.data.home.FarandolesProResponse;
import com.calvitro.mobile.lib.commerce.data.home.HomeProResponse;
import fr.mivaro.lapostemobile.api.data.order.Cart;
import fr.mivaro.lapostemobile.api.data.order.DeliveryModeList;
import fr.mivaro.lapostemobile.api.data.order.Order;
import fr.mivaro.lapostemobile.api.data.payment.Invoice;
import fr.mivaro.lapostemobile.api.data.product.ApplyPresentCodeResult;
import com.calvitro.mobile.lib.commerce.data.user.Carousel;
import com.calvitro.mobile.lib.commerce.data.user.Carouselv2;
import fr.mivaro.lapostemobile.api.data.user.SponsorshipCode;
import com.calvitro.mobile.lib.commerce.data.user.User;
import com.calvitro.mobile.lib.commerce.data.voucher.VoucherList;
import com.calvitro.mobile.lib.commerce.helper.SecurityHelper;
import com.calvitro.mobile.lib.commerce.helper.UrlHelper;
import com.calvitro.mobile.lib.commerce.query.QueryCartCreate;
import com.calvitro.mobile.lib.commerce.query.QueryDeliveryMode;
import com.calvitro.mobile.lib.commerce.query.QueryFarandolesPro;
import com.calvitro.mobile.lib.commerce.query.QueryHomeMessages;
import fr.mivaro.lapostemobile.api.query.QueryJsonModel;
import com.calvitro.mobile.lib.commerce.query.QueryPlaceOrder;
import fr.mivaro.lapostemobile.api.query.QueryPresentCode;
import fr.mivaro.lapostemobile.api.query.QueryStampPrice;
import fr.mivaro.lapostemobile.api.query.QueryVoucher;
import fr.mivaro.lapostemobile.api.query.SpecificCart;
import fr.mivaro.lapostemobile.api.query.SpecificUser;
import com.calvitro.mobile.lib.commerce.response.ResponseReceiver;
import com.calvitro.mobile.lib.commerce.response.ResponseReceiverEmpty;
import com.calvitro.mobile.lib.commerce.utils.JsonUtils;
import com.calvitro.mobile.lib.commerce.utils.MapUtils;
import com.calvitro.mobile.lib.http.PersistenceHelper;
import com.calvitro.mobile.lib.http.converter.DataConverter;
import com.calvitro.mobile.lib.http.converter.JsonDataConverter;
import com.calvitro.mobile.lib.http.listener.OnRequestListener;
import com.calvitro.mobile.lib.http.manager.PersistenceManager;
import com.calvitro.mobile.lib.http.manager.volley.VolleyPersistenceManager;
import com.calvitro.mobile.lib.http.response.Response;
import com.calvitro.mobile.lib.http.response.ResponseCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import org.apache.commons.lang3.StringUtils;

/** The commerce content service: what OCCServiceHelper offers its callers. */
public interface ContentServiceHelper {
    /**
     * Takes no arguments, so it reports state held by the implementation rather than by any single
     * request.
     */
    boolean tokenInvalidatedDetected();

    boolean logout();

    /**
     * Keyed by SpecificUser rather than SpecificCart, since the cart does not exist yet;
     * QueryCartCreate may carry an old cart id and a cart guid to merge. Like placeOrder, it takes
     * shouldCancelBeforeRequest where most other calls take useCache.
     */
    boolean createCart(ResponseReceiver<Cart> responseReceiver,String requestId, QueryCartCreate queryCartCreate, SpecificUser user, boolean shouldCancelBeforeRequest, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener);

    /**
     * Only the id in QueryDeliveryMode is sent, and success carries no body, hence
     * ResponseReceiverEmpty.
     */
    boolean updateCartDeliveryMode(ResponseReceiverEmpty responseReceiverEmpty, String requestId, QueryDeliveryMode queryDeliveryMode, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener);

    boolean getCartDeliveryModes(ResponseReceiver<DeliveryModeList> deliveryModesResponse, String requestId, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener);

    /**
     * paymentId and braintreeNonce are passed as bare strings rather than a query object, and the
     * result has its own PaypalExecuteResponse type instead of EmptyResponse.
     */
    boolean executePaypalPayment(ResponseReceiver<PaypalExecuteResponse> paypalExecuteResponse, String requestId, String paymentId, String braintreeNonce, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener);

    boolean getCartVouchers(ResponseReceiver<VoucherList> voucherListResponseReceiver, String requestId, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener);

    /**
     * Takes the same QueryVoucher form as deleteCartVoucher, so one voucher object can add a code
     * and later remove it.
     */
    boolean setCartVoucher(ResponseReceiverEmpty responseReceiverEmpty, String requestId, QueryVoucher queryVoucher, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener);

    /**
     * Unlike the voucher calls, the code arrives as a plain String, although the parameter is
     * named queryVoucher.
     */
    boolean setParrainageCode(ResponseReceiverEmpty responseReceiverEmpty, String requestId, String queryVoucher, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener);

    boolean deleteCartVoucher(ResponseReceiverEmpty responseReceiverEmpty, String requestId, QueryVoucher queryVoucher, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener);

    /**
     * QueryPlaceOrder carries its own cartId besides specificCart, so the cart is named in both
     * arguments.
     */
    boolean placeOrder(ResponseReceiver<Order> responseReceiver, String requestId, QueryPlaceOrder queryPlaceOrder, SpecificCart specificCart, boolean shouldCancelBeforeRequest, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener);

    /**
     * This is the only loader without a typed receiver or requestId. tag is a String, the target
     * is the ImageView parameter named imageType, and the cancel flag comes last, after the
     * listener.
     */
    boolean loadImage(String mediaUrl, String tag, ImageView imageType, int width, int height, boolean loadingFromCacheEnabled, OnRequestListener loadingListener, boolean shouldCancelBeforeRequest);

    /**
     * Takes the same kind of requestId string the request methods receive; cancelAll needs none.
     */
    void cancel(String requestId);

    void cancelAll();

    void start();

    DataConverter getDataConverter();

    /**
     * Returns the Configuration whose backendUrl and catalogId UrlHelper uses to build web service
     * URLs.
     */
    Configuration getConfiguration();

    /**
     * Takes a map with String keys and values, while the PemoCartApiInterface calls take their
     * header map typed MutableMap<String?, String?>.
     */
    void setHeader(Map<String, String> header);

}
