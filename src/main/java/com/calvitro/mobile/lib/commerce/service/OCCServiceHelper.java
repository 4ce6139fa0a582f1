/*
 * Sends the app's commerce REST calls and tracks the signed-in user's id, cart id and access token
 * between calls. Each endpoint method builds a URL from a path resource plus user or cart ids,
 * packs its parameters into a map, and calls execute, which hands off to executeRequest and then
 * to PersistenceHelper.execute. executeRequest copies the headers, disables the given views, adds
 * a Bearer token when asked, and wraps the callback so afterRequestActions runs on success and on
 * error alike. afterRequestActions updates the token-invalidated flag, re-enables the views and
 * fires the listener hooks around the caller's callback. The mUserInformation object and the
 * public headers map are state shared by every request.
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

/**
 * Service helper with common attributes and behaviors
 *
 */
public class OCCServiceHelper implements ContentServiceHelper {
    /**
     * Extra headers for most endpoint methods, null until setHeader is called. executeRequest
     * copies this map for each request, so the Authorization value it adds never lands in this
     * map.
     */
    public Map<String, String> headers = null;

    private static final String TAG = "OCCServiceHelper";

    /**
     * After this, getDefaultCartId returns null unless the caller passes a SpecificCart with a
     * non-blank cart id.
     */
    public void resetCartId(){
        mUserInformation.setCartId(null);
    }

	/**
	 * Header name and scheme joined as "Bearer <token>" in executeRequest and in
	 * getHomeFarandolesPro.
	 */
	private static final String HEADER_AUTHORIZATION = "Authorization";
	private static final String HEADER_AUTHORIZATION_BEARER = "Bearer";
    /**
     * Key for the user id in the default shared preferences. saveUserInformation writes it through
     * SecurityHelper and deleteUserInformation removes it.
     */
    private static final String USER_ID = "USER_ID";
	/**
	 * Bitmap configuration used when loading images.
	 */
	private static final Bitmap.Config CONFIG_IMAGES_QUALITY = Bitmap.Config.ARGB_8888;
	public Context mContext;
	Configuration mConfiguration;
	private DataConverter mDataConverter;
	private PersistenceHelper mPersistenceHelper;
	/**
	 * Holds the user id, cart id, access token and token-state flags read by every request.
	 * saveUserInformation replaces the object itself, and the other setters change its fields.
	 */
	private UserInformation mUserInformation;
	private int mCount = 0;

    /**
     * Validates the four collaborators before storing anything. userInformation is not part of the
     * null check but is read at once below, so it must be non-null as well.
     */
    private OCCServiceHelper(Context context, Configuration configuration, PersistenceManager persistenceManager, DataConverter dataConverter, boolean shouldUseCache, UserInformation userInformation) {
        if (context == null || configuration == null || persistenceManager == null || dataConverter == null) {
            throw new IllegalArgumentException("Some parameters are missing with your request, please check the documentation");
        }
        this.mContext = context;
        this.mConfiguration = configuration;
        this.mDataConverter = dataConverter;
        // The PersistenceHelper built here owns the transport and the cache. Request execution,
        // image loading, cancel, cancelAll and start all go through it.
        this.mPersistenceHelper = new PersistenceHelper(context, persistenceManager, dataConverter, shouldUseCache);
        this.mUserInformation = userInformation;
        // A blank stored user id is replaced by the anonymous id, so that getDefaultUserId has a
        // value to fall back on when no SpecificUser is given.
        if (StringUtils.isBlank(mUserInformation.getUserId())) {
            mUserInformation.setUserId(SpecificUser.UserId.ANONYMOUS.getValue());
        }
    }

    /**
     * Builds the Volley-backed manager from the TLS socket factory, hostname verifier, user agent
     * and socket timeout. It pairs that with a JSON converter whose error messages are formatted
     * by JsonUtils.createErrorMessageFromOCC from a code and a description.
     */
    public OCCServiceHelper(Context context, Configuration configuration, SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier, boolean shouldUseCache, String userAgent, int socketTimeout, UserInformation userInformation) {
        this(context, configuration, new VolleyPersistenceManager(context, sslSocketFactory, hostnameVerifier, userAgent, socketTimeout), new JsonDataConverter() {
            @Override
            public String createErrorMessage(String code, String description) {
                return JsonUtils.createErrorMessageFromOCC(code, description);
            }
        }, shouldUseCache, userInformation);
    }

	/**
	 * Returns "" rather than null when no token is stored, so callers can test or concatenate the
	 * result without a null check.
	 */
	public String getUserToken() {

		if(mUserInformation.getSecureAccessToken() == null){
            return "" ;
        }
		return mUserInformation.getSecureAccessToken();
	}

	/**
	 * Reports the flag that afterRequestActions sets or clears whenever an error response carries
	 * an ErrorList.
	 */
	@Override
	public boolean tokenInvalidatedDetected() {
		return mUserInformation.isTokenInvalidedDetected();
	}

	/**
	 * Clears the user data in memory and in preferences first, then cancels pending requests
	 * through the persistence helper. It returns true in every case.
	 */
	@Override
	public boolean logout() {
		Log.d(TAG, "Logging out");
        deleteUserInformation();
		cancelAll();
		return true;
	}

	/**
	 * This method retrieves the stampPrice service from a REST webservice, in order to get a stampPrice
	 *
	 * @param responseStampPrice  callback that receives the result of the request and the errors in callbacks.
	 * @param stampPriceQuery
	 * @param shouldCancelBeforeRequest
	 * @param viewsToDisableBeforeRequest
	 * @param onRequestListener
	 * @return
	 */
	public boolean getStampPrice(ResponseReceiver<StampPrice> responseStampPrice,String requestId, QueryStampPrice stampPriceQuery,
								 boolean shouldCancelBeforeRequest, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener) {

		// Check the mandatory parameters
		if (stampPriceQuery == null || StringUtils.isBlank(stampPriceQuery.getPoids()) ||StringUtils.isBlank(stampPriceQuery.getFormatPlanche()) || StringUtils.isBlank(stampPriceQuery.getDestination())|| StringUtils.isBlank(stampPriceQuery.getQuantite())|| StringUtils.isBlank(stampPriceQuery.getNature())) {
			// Thrown before any views are disabled or any request is queued. The check covers a
			// null query and a blank value in any of the five fields.
			throw new IllegalArgumentException(
					"There is a missing parameter in the query");
		}

		// Sent without the auth token, as GET. The query object feeds both the URL builder and the
		// form-data map.
		return execute(
                responseStampPrice,
				DataConverter.Helper.build(StampPrice.class, ErrorList.class, null),
				shouldCancelBeforeRequest,
				requestId,
				UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_stamp_price, stampPriceQuery),
                MapUtils.toMap(stampPriceQuery),
                headers,
				false,
				"GET", viewsToDisableBeforeRequest,onRequestListener);
	}

    /**
     * POSTs to the carts path for the resolved user. A non-blank id on the SpecificUser overrides
     * the stored one, as getDefaultUserId shows.
     */
    @Override
	public boolean createCart(ResponseReceiver<Cart> responseReceiver,String requestId, QueryCartCreate queryCartCreate, SpecificUser user,
							  boolean shouldCancelBeforeRequest, List<View> viewsToDisableBeforeRequest, final OnRequestListener onRequestListener) {

		return execute(responseReceiver,
				DataConverter.Helper.build(Cart.class, ErrorList.class, null),
				shouldCancelBeforeRequest,
				requestId,
				UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_carts, getDefaultUserId(user)),
                MapUtils.toMap(queryCartCreate),
                headers,
				true,
				"POST",viewsToDisableBeforeRequest, onRequestListener);
	}

    /**
     * PUTs the delivery-mode fields to the cart resolved from specificCart or from the stored ids.
     * The boolean named useCache is passed in execute's shouldCancelBeforeRequest position, as it
     * is in the other cart methods here.
     */
    @Override
    public boolean updateCartDeliveryMode(ResponseReceiverEmpty responseReceiverEmpty, String requestId, QueryDeliveryMode queryDeliveryMode, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener) {

        return execute(responseReceiverEmpty,
                DataConverter.Helper.build(EmptyResponse.class, ErrorList.class, null),
                useCache,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_cart_delivery_mode, getDefaultUserId(specificCart), getDefaultCartId(specificCart)),
                MapUtils.toMap(queryDeliveryMode),
                headers,
                true,
                "PUT",
                viewsToDisableBeforeRequest,
                onRequestListener);
    }

    /**
     * GET with no form data. Both path ids come from getDefaultUserId and getDefaultCartId, so a
     * null SpecificCart uses the stored ids.
     */
    @Override
    public boolean getCartDeliveryModes(ResponseReceiver<DeliveryModeList> deliveryModesResponse, String requestId, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener) {

        return execute(deliveryModesResponse,
                DataConverter.Helper.build(DeliveryModeList.class, ErrorList.class, null),
                useCache,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_cart_delivery_modes, getDefaultUserId(specificCart), getDefaultCartId(specificCart)),
                null,
                headers,
                true,
                "GET",
                viewsToDisableBeforeRequest,
                onRequestListener);
    }



    /**
     * The URL is built from the resolved user id and paymentId, so specificCart contributes only
     * its user id here, not its cart id. The request is a POST with the auth token.
     */
    @Override
    public boolean executePaypalPayment(ResponseReceiver<PaypalExecuteResponse> paypalExecuteResponse, String requestId, String paymentId, String braintreeNonce, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener) {

        HashMap params = new HashMap<>();
        params.put("nonce", braintreeNonce);
        params.put("paymentID", braintreeNonce);

        return execute(paypalExecuteResponse,
                DataConverter.Helper.build(PaypalExecuteResponse.class, ErrorList.class, null),
                useCache,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_paypal_payment, getDefaultUserId(specificCart), paymentId),
                params,
                headers,
                true,
                "POST",
                viewsToDisableBeforeRequest,
                onRequestListener);
    }

    /**
     * Reads the cart's vouchers by GET on the same path that setCartVoucher POSTs to.
     */
    @Override
    public boolean getCartVouchers(ResponseReceiver<VoucherList> voucherListResponseReceiver, String requestId, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener) {

        return execute(voucherListResponseReceiver,
                DataConverter.Helper.build(VoucherList.class, ErrorList.class, null),
                useCache,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_cart_vouchers, getDefaultUserId(specificCart), getDefaultCartId(specificCart)),
                null,
                headers,
                true,
                "GET",
                viewsToDisableBeforeRequest,
                onRequestListener);
    }

    /**
     * POSTs the voucher query's fields to the cart's voucher path. The server's reply is decoded
     * as EmptyResponse.
     */
    @Override
    public boolean setCartVoucher(ResponseReceiverEmpty responseReceiverEmpty, String requestId, QueryVoucher queryVoucher, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener) {

        return execute(responseReceiverEmpty,
                DataConverter.Helper.build(EmptyResponse.class, ErrorList.class, null),
                useCache,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_cart_vouchers, getDefaultUserId(specificCart), getDefaultCartId(specificCart)),
                MapUtils.toMap(queryVoucher),
                headers,
                true,
                "POST",
                viewsToDisableBeforeRequest,
                onRequestListener);
    }

    /**
     * Sends a one-entry body whose "codeParrainage" key holds the string argument, as a PUT on the
     * cart's parrainage path.
     */
    @Override
    public boolean setParrainageCode(ResponseReceiverEmpty responseReceiverEmpty, String requestId, String queryVoucher, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener) {
        // A raw HashMap is used here, so the map is passed to execute's untyped formData parameter
        // without conversion.
        HashMap map= new HashMap();
        map.put("codeParrainage",queryVoucher);
        return execute(responseReceiverEmpty,
                DataConverter.Helper.build(EmptyResponse.class, ErrorList.class, null),
                useCache,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_cart_parrainage, getDefaultUserId(specificCart), getDefaultCartId(specificCart)),
                map,
                headers,
                true,
                "PUT",
                viewsToDisableBeforeRequest,
                onRequestListener);
    }

    /**
     * The voucher id becomes the last path segment and no body is sent. queryVoucher is
     * dereferenced while the URL is built, so a null query fails before execute disables any
     * views.
     */
    @Override
    public boolean deleteCartVoucher(ResponseReceiverEmpty responseReceiverEmpty, String requestId, QueryVoucher queryVoucher, SpecificCart specificCart, boolean useCache, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener) {

        return execute(responseReceiverEmpty,
                DataConverter.Helper.build(EmptyResponse.class, ErrorList.class, null),
                useCache,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_cart_voucher, getDefaultUserId(specificCart), getDefaultCartId(specificCart), queryVoucher.getVoucherId()),
                null,
                headers,
                true,
                "DELETE",
                viewsToDisableBeforeRequest,
                onRequestListener);
    }

    /**
     * This method retrieves the sponsor code service from a REST webservice, in order to get a sponsor code
     *
     * @param responseCallback  callback that receives the result of the request and the errors in callbacks.
     * @param user
     * @param shouldCancelBeforeRequest
     * @param viewsToDisableBeforeRequest
     * @param onRequestListener
     * @return
     */
    public boolean getSponsorshipCode(final ResponseReceiver<SponsorshipCode> responseCallback, final String requestId, final User user,
                                      final boolean shouldCancelBeforeRequest, final List<View> viewsToDisableBeforeRequest, final OnRequestListener onRequestListener) {

        // Check the mandatory parameters
        if (mUserInformation.getUserId() == null) {
            // Only a null stored id is rejected; a blank id passes. The constructor replaces a
            // blank id with the anonymous value, but setUserId or saveUserInformation can set null
            // afterwards.
            throw new IllegalArgumentException(
                    "There is a missing parameter in getSponsorshipCode");
        }

        // The path id is always the stored user id, never taken from the user argument.
        return execute(
                responseCallback,
                DataConverter.Helper.build(SponsorshipCode.class, ErrorList.class, null),
                shouldCancelBeforeRequest,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_get_sponsorship_code, mUserInformation.getUserId()),
                null,
                headers,
                true,
                "GET",
                viewsToDisableBeforeRequest,
                onRequestListener);
    }

    /**
     * This method retrieves the carousel list from a REST webservice to get a the application's carousel
     *
     * @param responseCallback  callback that receives the result of the request and the errors in callbacks.
     * @param user
     * @param shouldCancelBeforeRequest
     * @param viewsToDisableBeforeRequest
     * @param onRequestListener
     * @return
     */
    public boolean getCarousel(final ResponseReceiver<Carousel> responseCallback, final String requestId, final User user,
                               final boolean shouldCancelBeforeRequest, final List<View> viewsToDisableBeforeRequest, final OnRequestListener onRequestListener) {

        // The path needs no ids. The auth token is attached when the stored token is not marked
        // invalid.
        return execute(
                responseCallback,
                DataConverter.Helper.build(Carousel.class, ErrorList.class, null),
                shouldCancelBeforeRequest,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_get_carousel),
                null,
                headers,
                true,
                "GET",
                viewsToDisableBeforeRequest,
                onRequestListener);
    }

    /**
     * Adds images=true as a request parameter. Apart from that and the path, this works like
     * getCarousel.
     */
    public boolean getCarouselv2(final ResponseReceiver<Carouselv2> responseCallback, final String requestId, final User user,
                               final boolean shouldCancelBeforeRequest, final List<View> viewsToDisableBeforeRequest, final OnRequestListener onRequestListener) {

        HashMap map = new HashMap();
        map.put("images","true");
        return execute(
                responseCallback,
                DataConverter.Helper.build(Carouselv2.class, ErrorList.class, null),
                shouldCancelBeforeRequest,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_get_carousel_pemo_v2),
                map,
                headers,
                true,
                "GET",
                viewsToDisableBeforeRequest,
                onRequestListener);
    }

    /**
     * Same request shape as getCarousel but on the pro path, and sent without the auth token.
     */
    public boolean getCarouselPro(final ResponseReceiver<Carousel> responseCallback, final String requestId, final User user,
                               final boolean shouldCancelBeforeRequest, final List<View> viewsToDisableBeforeRequest, final OnRequestListener onRequestListener) {

        return execute(
                responseCallback,
                DataConverter.Helper.build(Carousel.class, ErrorList.class, null),
                shouldCancelBeforeRequest,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_get_carousel_pro),
                null,
                headers,
                false,
                "GET",
                viewsToDisableBeforeRequest,
                onRequestListener);
    }

    /**
     * The siren argument is sent under the "siret" key. Nothing is cancelled first, no views are
     * disabled and no token is attached.
     */
    public boolean getAccountChorusPro(ResponseReceiver<ProChorusResponse> responseCallback, String siren, String requestId, OnRequestListener onRequestListener) {
        HashMap map = new HashMap();
        map.put("siret",siren);
        return execute(
                responseCallback,
                DataConverter.Helper.build(ProChorusResponse.class, ErrorList.class, null),
                false,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_account_pro_chorus),
                map,
                headers,
                false,
                "GET",
                null,
                onRequestListener);
    }

    /**
     * Sent with a null request tag, no views and no listener. Only the shared headers and the
     * query fields go with it, and no token is added.
     */
    public boolean getHomeMessagesPro(ResponseReceiver<HomeProResponse> responseCallback, QueryHomeMessages queryHomeMessages) {
        return execute(
                responseCallback,
                DataConverter.Helper.build(HomeProResponse.class, ErrorList.class, null),
                false,
                null,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_get_home_messages_pro),
                MapUtils.toMap(queryHomeMessages),
                headers,
                false,
                "GET",
                null,
                null);
    }

    /**
     * This call builds its own Authorization header from the token argument and passes it in place
     * of the shared headers map. sendAuthToken is false, so executeRequest does not replace it
     * with the stored token.
     */
    public boolean getHomeFarandolesPro(ResponseReceiver<FarandolesProResponse> responseCallback, String token, String userId, QueryFarandolesPro queryFarandolePro) {
        HashMap map = new HashMap();
        map.put(HEADER_AUTHORIZATION, HEADER_AUTHORIZATION_BEARER+" "+token);
        return execute(
                responseCallback,
                DataConverter.Helper.build(FarandolesProResponse.class, ErrorList.class, null),
                false,
                null,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_get_farandoles_pro, userId),
                MapUtils.toMap(queryFarandolePro),
                map,
                false,
                "GET",
                null,
                null);
    }

    /**
     * This method retrieves an Order occurrence on service, in order to create the order.
     *
     * @param responseReceiver            callback that receives the result of the request and the errors in callbacks.
     * @param queryPlaceOrder
     * @param specificCart
     * @param shouldCancelBeforeRequest
     * @param viewsToDisableBeforeRequest
     * @param onRequestListener
     * @return
     */
    @Override
    public boolean placeOrder(final ResponseReceiver<Order> responseReceiver, final String requestId, final QueryPlaceOrder queryPlaceOrder, final SpecificCart specificCart,
                              boolean shouldCancelBeforeRequest, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener) {

        // Starts from an empty mutable map, so that cartId can still be added when no query is
        // given.
        Map parameters = new HashMap<>();
        if(queryPlaceOrder != null){
             parameters = MapUtils.toMap(queryPlaceOrder);
        }

        // Resolved from specificCart or else from the stored cart id, so it may be null if neither
        // is set.
        parameters.put("cartId", getDefaultCartId(specificCart));

        // This anonymous receiver forwards both outcomes unchanged to the caller's receiver.
        return execute(
                new ResponseReceiver<Order>() {
                    @Override
                    public void onResponse(Response<Order> response) {
                        responseReceiver.onResponse(response);
                    }

                    @Override
                    public void onError(Response<ErrorList> error) {
                        responseReceiver.onError(error);
                    }
                },
                DataConverter.Helper.build(Order.class, ErrorList.class, null),
                shouldCancelBeforeRequest,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_orders, getDefaultUserId(specificCart)),
                parameters,
                headers, true, "POST", viewsToDisableBeforeRequest, onRequestListener
        );
    }

    /**
     * The boolean result of execute is discarded, so callers get no signal that the request was
     * queued. The invoice number becomes a path segment after the resolved user id.
     */
    public void getInvoice(final ResponseReceiver<Invoice> responseReceiver, final String requestId, final String invoiceNumber, final SpecificUser user) {

        if(invoiceNumber == null || StringUtils.isBlank(invoiceNumber)){
            throw new IllegalArgumentException("The orderCode parameter is missing");
        }

        execute(responseReceiver,
                DataConverter.Helper.build(Invoice.class, ErrorList.class, null),
                false,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_get_invoice, getDefaultUserId(user), invoiceNumber),
                null,
                headers,
                true,
                "GET",
                null,
                null);
    }

    public void applyPresentCode(final ResponseReceiver<ApplyPresentCodeResult> responseReceiver, final String requestId, final QueryPresentCode queryPresentCode, final SpecificUser user) {

        if(queryPresentCode == null || StringUtils.isBlank(queryPresentCode.getCodeGift())){
            throw new IllegalArgumentException("The presentCode parameter is missing from the query");
        }

        // Uses the two-argument Helper.build, unlike the other calls, which pass a third null
        // argument.
        execute(responseReceiver,
                DataConverter.Helper.build(ApplyPresentCodeResult.class, ErrorList.class),
                false,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_present_code, getDefaultUserId(user)),
                MapUtils.toMap( queryPresentCode),
                headers,
                true,
                "POST",
                null,
                null);
    }

    /**
     * Fails fast on a blank URL or a null ImageView, before anything is handed to the persistence
     * helper.
     */
    @Override
    public boolean loadImage(String mediaUrl, String tag, final ImageView imageType, int width, int height,
                             boolean loadingFromCacheEnabled, OnRequestListener loadingListener, boolean shouldCancelBeforeRequest) {

        // Check the mandatory parameters
        if (StringUtils.isBlank(mediaUrl) || imageType == null) {
            throw new IllegalArgumentException(
                    "The url and/or imageView parameter(s) is/are missing from the query");
        }

        // The view carries the tag only when the caller asked for cancel-before-request. The same
        // tag and flag are then passed to setImageFromUrl.
        if (shouldCancelBeforeRequest) {
            imageType.setTag(tag);
        }

        // The media URL is resolved through the configuration before loading. Images are decoded
        // with the ARGB_8888 config.
        return mPersistenceHelper.setImageFromUrl(UrlHelper.getImageUrl(mConfiguration, mediaUrl), tag, imageType, width, height,
                CONFIG_IMAGES_QUALITY, loadingFromCacheEnabled, loadingListener, shouldCancelBeforeRequest);
    }

    @Override
    public void cancel(String requestId) {
        mPersistenceHelper.cancel(requestId);
    }

    @Override
    public void cancelAll() {
        mPersistenceHelper.cancelAll();
    }

    @Override
    public void start() {
        // Passes straight to PersistenceHelper.start. No request method here checks whether it was
        // called.
        mPersistenceHelper.start();
    }

    @Override
    public DataConverter getDataConverter() {
        return mDataConverter;
    }

    @Override
    public Configuration getConfiguration() {
        return mConfiguration;
    }

    /**
     * Executes a request
     *
     * @param responseCallback            callback that receives the result of the request and the errors in callbacks.
     * @param helper                      converts the string result from the request into an object.
     * @param urlMethod                   the HTTP method of the request.
     * @param viewsToDisableBeforeRequest disables which views during the request.
     */
    public <T, Z> boolean execute(ResponseCallback<T, Z> responseCallback, DataConverter.Helper<T, Z> helper,
                                  boolean shouldCancelBeforeRequest, final String tag, String url, Map formData, Map<String, String> headers, boolean sendAuthToken,
                                  String urlMethod, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener) {
        // The public form always sends isPost false and no JSON model, so the body comes only from
        // formData.
        return executeRequest(responseCallback, helper, shouldCancelBeforeRequest, tag, url, formData, headers, sendAuthToken,urlMethod,
               false, null,
                viewsToDisableBeforeRequest, onRequestListener);
    }

    /**
     * Executes a request
     *
     * @param responseCallback            callback that receives the result of the request and the errors in callbacks.
     * @param helper                      converts the string result from the request into an object.
     * @param viewsToDisableBeforeRequest disables which views during the request.
     * @param queryJsonModel              model whose JSON is sent with the request
     */
    protected <T, Z> boolean execute(ResponseCallback<T, Z> responseCallback, DataConverter.Helper<T, Z> helper,
                                     boolean shouldCancelBeforeRequest, final String tag, String url, Map formData, Map<String, String> headers, boolean sendAuthToken,
                                     String urlMethod, boolean isPost, QueryJsonModel queryJsonModel,
                                     List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener) {
        // Overload for callers that need isPost or a JSON body. It passes every argument to
        // executeRequest unchanged.
        return executeRequest(responseCallback, helper, shouldCancelBeforeRequest, tag, url, formData, headers, sendAuthToken, urlMethod,
                isPost, queryJsonModel, viewsToDisableBeforeRequest, onRequestListener);
    }


    /**
     * Executes a request
     *
     * @param responseReceiver            callback that receives the result of the request and the errors in callbacks.
     * @param dataConverterHelper         converts the string result from the request into an object.
     * @param sendAuthToken               adds the user's access token to the request headers.
     * @param viewsToDisableBeforeRequest disables which views during the request.
     * @param queryJsonModel              model whose JSON is sent with the request
     */
    protected <T, Z> boolean executeRequest(ResponseCallback<T, Z> responseReceiver, DataConverter.Helper<T, Z> dataConverterHelper, boolean shouldCancelBeforeRequest, final String requestTag, final String url,
                                            Map formData, Map<String, String> header, boolean sendAuthToken, String urlMethod, boolean isPost, QueryJsonModel queryJsonModel, final List<View> viewsToDisableBeforeRequest, final OnRequestListener onRequestListener) {

        // A fresh copy for each request, so the Authorization entry added below never changes the
        // caller's map or the shared headers field. A null header argument gives an empty map.
        final Map<String, String> requestHeaders = new HashMap<>();
        if(header != null) {
            requestHeaders.putAll(header);
        }

        //disable views before the request
        if (viewsToDisableBeforeRequest != null && !viewsToDisableBeforeRequest.isEmpty()) {
            // Both enabled and activated are cleared here, and afterRequestActions sets both back
            // once a response or an error arrives.
            Log.d(TAG, "Disabling views before the request");
            for (View view : viewsToDisableBeforeRequest) {
                view.setEnabled(false);
                view.setActivated(false);
            }
        }

        //If the request is authorized and the token is not invalid then add it to the authorization header
        if (sendAuthToken) {
            // When the token is marked invalid, the request still goes out, just without
            // Authorization. A valid token replaces any Authorization value that was already in
            // the copied headers.
            if (!mUserInformation.isTokenInvalid()) {
                requestHeaders.put(HEADER_AUTHORIZATION, HEADER_AUTHORIZATION_BEARER + " " + mUserInformation.getSecureAccessToken());
                Log.d("POSTE_JSON","Auth token added to the request headers");
            }
        }

        // beforeRequest fires after the views are disabled and before the request is dispatched.
        if (onRequestListener != null) {
            onRequestListener.beforeRequest();
        }

        // Wrap the caller's callback so both outcomes pass through afterRequestActions. That is
        // what re-enables the views and fires the listener hooks. The requestHeaders passed on already
        // includes any Authorization value.
        ResponseCallback<T, Z> responseCallBack = new ResponseCallback<T, Z>() {

            @Override
            public void onResponse(Response<T> response) {
                // The success path passes a null error. afterRequestActions uses that null to
                // choose which callback of the caller to invoke.
                afterRequestActions(responseReceiver, response, null, dataConverterHelper, shouldCancelBeforeRequest, requestTag, url, formData, requestHeaders, sendAuthToken, urlMethod, viewsToDisableBeforeRequest, onRequestListener);
            }

            @Override
            public void onError(Response<Z> error) {
                afterRequestActions(responseReceiver, null, error, dataConverterHelper, shouldCancelBeforeRequest, requestTag, url, formData, requestHeaders, sendAuthToken, urlMethod, viewsToDisableBeforeRequest, onRequestListener);
            }
        };

        // Only a non-null model produces a JSON string. Otherwise null is passed on and formData
        // alone carries the parameters.
        String queryJsonString = null;
        if (queryJsonModel != null) {
            queryJsonString = queryJsonModel.getJsonModel();
        }

        // The boolean result comes straight from PersistenceHelper.execute and is what every
        // endpoint method returns.
        return mPersistenceHelper.execute(responseCallBack, dataConverterHelper, shouldCancelBeforeRequest, requestTag, url, formData, requestHeaders, urlMethod, isPost, queryJsonString);
    }

    /**
     * Common behaviors after each request : enabling the views back, since it can be called by OnSuccess or OnError response,
     * Please pay attention.
     *
     * @param responseReceiver            callback that receives the result of the request and the errors in callbacks.
     * @param dataConverterHelper         converts the string result from the request into an object.
     * @param viewsToDisableBeforeRequest disables which views during the request.
     */
    protected  <T, Z> void afterRequestActions(ResponseCallback<T, Z> responseReceiver, Response<T> responseSuccess, Response<Z> responseError, DataConverter.Helper<T, Z> dataConverterHelper, boolean shouldCancelBeforeRequest, final String requestTag, final String url,
                                              Map<String, Object> formData, Map<String, String> header, boolean sendAuthToken, String urlMethod, final List<View> viewsToDisableBeforeRequest, final OnRequestListener onRequestListener) {

        //if the user is not anonymous and the token is unauthorized then we tell the user it's token is invalidated...
        if(responseError != null && responseError.getData() != null && responseError.getData() instanceof ErrorList) {
            // Only the first error in the list is inspected. An empty or null list leaves error
            // null, which clears the flag below.
            List<fr.mivaro.lapostemobile.api.data.error.Error> errorList = ((ErrorList)responseError.getData()).getErrors();
            fr.mivaro.lapostemobile.api.data.error.Error error = null;
            if(errorList != null && !((ErrorList)responseError.getData()).getErrors().isEmpty()){
                error = ((ErrorList)responseError.getData()).getErrors().get(0);
            }

            //if token is invalidated
            if (!mUserInformation.isAnonymous() && error != null && (StringUtils.equals(error.getType(), "InvalidTokenError") || StringUtils.equals(error.getType(), "UnauthorizedError"))) {
                mUserInformation.setTokenInvalidedDetected(true);
            } else {
                mUserInformation.setTokenInvalidedDetected(false);
            }

            Log.d(TAG, "Token needs to be refreshed (only for logged in user)");
        }

        //restore the views enabled
        if (viewsToDisableBeforeRequest != null && !viewsToDisableBeforeRequest.isEmpty()) {
            // Restores the same list of views that executeRequest disabled, and does so on both
            // paths.
            Log.d(TAG, "Re-enabling views after the request");
            for (View view : viewsToDisableBeforeRequest) {
                view.setEnabled(true);
                view.setActivated(true);
            }
        }

        // afterRequestBeforeResponse runs before the caller's callback, and afterRequest runs
        // after it.
        if(onRequestListener != null){
            onRequestListener.afterRequestBeforeResponse();
        }

        // The sync flag is read from whichever response was delivered. A null error therefore
        // means responseSuccess must be non-null here.
        boolean isSyncRequest;
        if(responseError != null){
            responseReceiver.onError(responseError);
            isSyncRequest = responseError.isSync();
        }else{
            responseReceiver.onResponse(responseSuccess);
            isSyncRequest = responseSuccess.isSync();
        }

        if(onRequestListener != null){
            // The listener learns whether the delivered response was marked sync.
            onRequestListener.afterRequest(isSyncRequest);
        }

    }

    /**
     * Sets the user full info
     *
     * @param userInformation
     * @param userId
     */
    protected void saveUserInformation(UserInformation userInformation, String userId) {
        // Adopts the given object as the held user information, so every later getter reads from
        // it. The id is then set on it and stored in secure preferences under USER_ID.
        this.mUserInformation = userInformation;
        userInformation.setUserId(userId);

        SecurityHelper.setStringToSecureSharedPreferences(getSharedPreferences(), USER_ID, userId);
    }

    protected void deleteUserInformation() {
        // Resets the in-memory state first, then removes the stored id. apply writes the
        // preferences change in the background.
        mUserInformation.reset();

        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(USER_ID);
        editor.apply();
    }

    protected SharedPreferences getSharedPreferences() {
        // Reads the app's default SharedPreferences for the held context.
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Example: a SpecificUser whose id is "  " is blank, so the stored id is returned. A null
     * SpecificUser gives the same result.
     */
    public String getDefaultUserId(SpecificUser specificUser) {
        if(specificUser != null && StringUtils.isNotBlank(specificUser.getUserId())){
            return specificUser.getUserId();
        }
        return mUserInformation.getUserId();
    }

    public String getUserId() {
        // Returns "" for an empty stored id and the stored id otherwise.
        if(mUserInformation.getUserId().isEmpty()){
            return "";
        }
        return mUserInformation.getUserId();
    }

    /**
     * Same fallback as getDefaultUserId, but for the cart id. The result is null when neither
     * source has a value.
     */
    public String getDefaultCartId(SpecificCart specificCart) {
        if(specificCart != null && StringUtils.isNotBlank(specificCart.getCartId())){
            return specificCart.getCartId();
        }
        return mUserInformation.getCartId();
    }

    public String getCartId() {
            return mUserInformation.getCartId();
    }

    public void setCartId(String cartId){
        mUserInformation.setCartId(cartId);
    }

    public boolean isUserAnonymous() {
        return mUserInformation.isAnonymous();
    }

    /**
     * Updates only the in-memory id and token. Unlike saveUserInformation, it writes nothing to
     * preferences.
     */
    public void setUserInfos(String userId, String secureAccessToken) {
        mUserInformation.setUserId(userId);
        mUserInformation.setAccessToken(secureAccessToken);
    }

    public void setUserId(String userId) {
        mUserInformation.setUserId(userId);
    }

    @Override
    public void setHeader(Map<String, String> header) {
        // Stores the reference without copying it, so later changes the caller makes to this map
        // are seen by requests built afterwards.
        headers = header;
    }

    public boolean mergeCarts(ResponseReceiver<Cart> responseReceiver, final String requestId, final String allCarts, final boolean shouldCancelBeforeRequest, List<View> viewsToDisableBeforeRequest, OnRequestListener onRequestListener) {
        // Sends "current" as the cart to merge into, the allCarts string as the old cart id, and
        // asks for the FULL field set in the response.
        Map<String, String> params = new HashMap<>();
        params.put("toMergeCartGuid", "current");
        params.put("oldCartId", allCarts);
        params.put("fields", "FULL");


        return execute(
                responseReceiver,
                DataConverter.Helper.build(Cart.class, ErrorList.class, null),
                shouldCancelBeforeRequest,
                requestId,
                UrlHelper.getWebserviceCatalogUrl(mContext, mConfiguration, R.string.path_carts, getUserId(), null),
                params,
                headers,
                true,
                "POST", viewsToDisableBeforeRequest, onRequestListener);

    }

}
