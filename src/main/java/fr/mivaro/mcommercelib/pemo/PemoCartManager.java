/*
 * Builds cart and checkout requests for a signed-in shopper and turns each reply into a call on
 * the caller's callback. Most public methods first run the anonymous-user guard. They then ask
 * MainManager to refresh the token and, only in its success block, call a private worker that
 * sends the request; a refresh failure goes to onRefreshTokenFailed instead. Postcards, stamps,
 * packs and images go through PemoCartService, and cart reads, creation and merging go through
 * CartService. Vouchers, delivery mode, order placement and payment execution use the
 * OCCServiceHelper held by BoutiqueMainManager, while product deletion and update, addresses and
 * payment modes are handed whole to that manager's cart manager. Results come back asynchronously
 * through callbacks, not return values.
 */
package fr.mivaro.mcommercelib.pemo;

import android.content.Context;

import fr.mivaro.lapostemobile.api.data.EmptyResponse;
import com.calvitro.mobile.lib.commerce.data.PaypalExecuteResponse;
import fr.mivaro.lapostemobile.api.data.error.ErrorList;
import fr.mivaro.lapostemobile.api.data.order.Cart;
import fr.mivaro.lapostemobile.api.data.order.CartModification;
import fr.mivaro.lapostemobile.api.data.order.Order;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import com.calvitro.mobile.lib.commerce.data.product.Postcard;
import fr.mivaro.lapostemobile.api.data.product.Stamp;
import fr.mivaro.lapostemobile.api.data.user.Address;
import com.calvitro.mobile.lib.commerce.data.voucher.VoucherList;
import com.calvitro.mobile.lib.commerce.framework.remote.service.CartService;
import com.calvitro.mobile.lib.commerce.framework.remote.service.PemoCartService;
import com.calvitro.mobile.lib.commerce.query.QueryCartAddEntry;
import com.calvitro.mobile.lib.commerce.query.QueryCartUpdateEntry;
import com.calvitro.mobile.lib.commerce.query.QueryDeliveryMode;
import com.calvitro.mobile.lib.commerce.query.QueryPlaceOrder;
import fr.mivaro.lapostemobile.api.query.QueryVoucher;
import fr.mivaro.lapostemobile.api.query.SpecificCart;
import fr.mivaro.lapostemobile.api.query.SpecificUser;
import com.calvitro.mobile.lib.commerce.response.ResponseReceiver;
import com.calvitro.mobile.lib.commerce.response.ResponseReceiverEmpty;
import com.calvitro.mobile.lib.commerce.service.OCCServiceHelper;
import com.calvitro.mobile.lib.http.response.Response;

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.mngr.MainManager;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModelImpl;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.helper.ErrorHelper;
import fr.mivaro.mcommercelib.helper.ErrorParserKt;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

/**
 * Holds no cart state of its own. The user id is read fresh from BoutiqueMainManager's helper on
 * each check, and the token comes from the helper passed in at construction.
 */
public class PemoCartManager implements IPemoCartManager {

    /**
     * Used only to look up the MainManager instance that performs the token refresh.
     */
    private Context context;
    /**
     * Sends the postcard, stamp, pack and image requests.
     */
    private PemoCartService pemoCartService;
    /**
     * Reads, creates and merges carts.
     */
    private CartService cartService;
    /**
     * Source of the user token for the requests built here. The user id read by the guard, and the
     * voucher, order and payment calls, come from BoutiqueMainManager's helper instead, which may
     * be a different object.
     */
    private OCCServiceHelper commerceServiceHelper;


    /**
     * Both services are built from the same baseUrl and custom headers; only CartService also
     * takes siteId.
     */
    public PemoCartManager(Context c, String baseUrl, String siteId, OCCServiceHelper serviceHelper, Map<String, String> customHeaders) {

        context = c;
        pemoCartService = new PemoCartService(baseUrl, customHeaders);
        cartService = new CartService(baseUrl, siteId, customHeaders);
        commerceServiceHelper = serviceHelper;

    }

    /**
     * Throws IllegalArgumentException when the user is anonymous and no cart id is given.
     * Anonymous means the id is null, empty, or equal, ignoring case, to the ANONYMOUS value.
     * Example: userId null with cartId null throws; userId null with any non-null cartId passes; a
     * named user passes even with cartId null. Callers catch the exception and report its message
     * through their callback with code 0.
     */
    private void checkUsetAnonymousAndCurrentCart(String cartId) {
        String userId = BoutiqueMainManager.getInstance().getCommerceServiceHelper().getUserId();
        if ((userId == null || userId.isEmpty() || userId.equalsIgnoreCase(SpecificUser.UserId.ANONYMOUS.getValue()))
                && cartId == null) {
            throw new IllegalArgumentException("Anonymous user and current cart not permitted !");
        }
    }

    /**
     * Guards on the cart id held in the SpecificCart; the public callers build it from
     * CartId.CURRENT, so the outcome depends on that value.
     */
    private void checkUsetAnonymousAndCurrentCart(SpecificCart specificCart) {
        checkUsetAnonymousAndCurrentCart(specificCart.getCartId());
    }

    @Override
    public boolean isMCMUserConnected() {
        String userId = BoutiqueMainManager.getInstance().getCommerceServiceHelper().getUserId();
        if ((userId == null || userId.isEmpty() || userId.equalsIgnoreCase(SpecificUser.UserId.ANONYMOUS.getValue()))) {
            return false;
        }
        return true;

    }

    @Override
    public void getCart(String userId, String cartId, final ICartManager.GetCartCallback cartCallback) {
        MainManager.Companion.getInstance(context).refreshTokenBeforeApiCall(new Function1<ErrorModel, Unit>() {
            @Override
            public Unit invoke(ErrorModel errorModel) {
                cartCallback.onRefreshTokenFailed(errorModel);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getCartFunction(userId, cartId, cartCallback);
                return null;
            }
        });
    }

    /**
     * If the guard fails, the method ends here with an ErrorResponse of code 0 and no request is
     * sent.
     */
    private void getCartFunction(String userId, String cartId, final ICartManager.GetCartCallback cartCallback) {

        try {
            checkUsetAnonymousAndCurrentCart(cartId);
        } catch (Exception e) {
            cartCallback.onErrorLoadingCart(new ErrorResponse(0,e.getMessage()));
            return;
        }

        // getUserToken() is read here, after the refresh has succeeded, so the request carries the
        // refreshed token.
        cartService.getCart(userId, cartId,getUserToken(), new SingleObserver<Cart>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Cart cart) {
                // Wraps the raw Cart in CartModelImpl so callers receive the model type rather
                // than the API type.
                CartModelImpl cartModel = new CartModelImpl(cart);
                cartCallback.onCartLoaded(cartModel);
            }

            @Override
            public void onError(Throwable e) {
                // The throwable's message is parsed as JSON into an ErrorResponse.
                cartCallback.onErrorLoadingCart(ErrorParserKt.createErrorResponseFromJson(e.getMessage()));

            }
        }, false);
    }


    @Override
    public void applyVoucherForCart(final String voucher, final ICartManager.ApplyVoucherForCartCallback callback) {

        final SpecificCart specificCart = new SpecificCart();
        specificCart.setCartId(SpecificCart.CartId.CURRENT.getValue());
        try {
            checkUsetAnonymousAndCurrentCart(specificCart);
        } catch (Exception e) {
            callback.onErrorApplyingVoucher(new ErrorResponse(0,e.getMessage()));
        }
        final QueryVoucher query = new QueryVoucher();
        query.setVoucherId(voucher);

        MainManager.Companion.getInstance(context).refreshTokenBeforeApiCall(new Function1<ErrorModel, Unit>() {
            @Override
            public Unit invoke(ErrorModel errorModel) {
                callback.onRefreshTokenFailed(errorModel);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                applyVoucher(specificCart, query, voucher, callback);
                return null;
            }
        });
    }

    /**
     * On success, hands back the code that was sent rather than anything read from the response.
     */
    private void applyVoucher(SpecificCart specificCart, QueryVoucher queryVoucher, final String voucher, final ICartManager.ApplyVoucherForCartCallback callback) {
        BoutiqueMainManager.getInstance().getCommerceServiceHelper().setCartVoucher(new ResponseReceiverEmpty() {
            @Override
            public void onResponse(Response<EmptyResponse> response) {
                callback.onVoucherSuccessfullyApplied(voucher);
            }

            @Override
            public void onError(Response<ErrorList> response) {

                // Only the first entry of the error list is read, so the list must hold at least
                // one entry. Type VoucherOperationError becomes onWrongVoucher; anything else is
                // parsed by ErrorHelper into onErrorApplyingVoucher.
                if (response.getData().getErrors().get(0).getType().equals("VoucherOperationError")) {
                    callback.onWrongVoucher(voucher);
                } else {
                    callback.onErrorApplyingVoucher(ErrorHelper.parseHybrisError(response));
                }

            }

        }, "cart_voucher_request_id", queryVoucher, specificCart, false, null, null);
    }

    /**
     * Same guard-then-refresh flow as applyVoucherForCart and the same callback type, but the code
     * is passed as a plain string with no QueryVoucher.
     */
    public void applyParrainageForCart(final String code, final ICartManager.ApplyVoucherForCartCallback callback) {

        final SpecificCart specificCart = new SpecificCart();
        specificCart.setCartId(SpecificCart.CartId.CURRENT.getValue());
        try {
            checkUsetAnonymousAndCurrentCart(specificCart);
        } catch (Exception e) {
            callback.onErrorApplyingVoucher(new ErrorResponse(0, e.getMessage()));
        }

        MainManager.Companion.getInstance(context).refreshTokenBeforeApiCall(new Function1<ErrorModel, Unit>() {
            @Override
            public Unit invoke(ErrorModel errorModel) {
                callback.onRefreshTokenFailed(errorModel);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                applyParrainage(specificCart, code, callback);
                return null;
            }
        });
    }

    /**
     * Any error, whatever its type, is reported as onWrongVoucher with the sent code, unlike
     * applyVoucher, which tells a wrong code apart from other errors.
     */
    private void applyParrainage(SpecificCart specificCart, final String voucher, final ICartManager.ApplyVoucherForCartCallback callback) {
        BoutiqueMainManager.getInstance().getCommerceServiceHelper().setParrainageCode(new ResponseReceiverEmpty() {
            @Override
            public void onResponse(Response<EmptyResponse> response) {
                callback.onVoucherSuccessfullyApplied(voucher);
            }

            @Override
            public void onError(Response<ErrorList> response) {
                callback.onWrongVoucher(voucher);
            }

        }, "cart_voucher_request_id", voucher, specificCart, false, null, null);
    }

    /**
     * No token refresh runs in this method; after the guard, the delete is handed straight to
     * BoutiqueMainManager's cart manager.
     */
    @Override
    public void deleteProductForCart(String userId, String cartId, String productCode, int quantity, final ICartManager.DeleteProductCallback callback) {

        try {
            checkUsetAnonymousAndCurrentCart(cartId);
        } catch (Exception e) {
            callback.onErrorDeletingProduct(new ErrorResponse(0,e.getMessage()));
            return;
        }

        QueryCartAddEntry q = new QueryCartAddEntry();
        q.setEntryNumber(productCode);
        q.setQty(quantity);
        OrderEntry order = new OrderEntry();
        // productCode is read as a cart entry number: "2" becomes entry 2, and a non-numeric
        // string throws NumberFormatException. The OrderEntry carries only this number when
        // wrapped for the cart manager.
        order.setEntryNumber(Integer.valueOf(productCode));
        OrdersEntryModel.OrderEntryModel entry = new OrdersEntryModel.OrderEntryModel(order);
        BoutiqueMainManager.getInstance().getCartManager().deleteProductForCart(userId, cartId, entry, quantity, callback);
    }

    /**
     * Like deleteProductForCart, this parses productCode as an entry number with Integer.valueOf
     * and delegates to the cart manager without a token refresh.
     */
    @Override
    public void updateProductInCart(String userId, String cartId, String productCode, int quantity, final ICartManager.UpdateProductCallback callback) {
        try {
            checkUsetAnonymousAndCurrentCart(cartId);
        } catch (Exception e) {
            callback.onErrorUpdatingProduct(new ErrorResponse(0,e.getMessage()));
            return;
        }

        QueryCartUpdateEntry query = new QueryCartUpdateEntry();
        query.setQty(quantity);
        query.setEntryNumber(productCode);

        BoutiqueMainManager.getInstance().getCartManager().updateProductForCart(userId, cartId, Integer.valueOf(productCode), quantity, callback);
    }

    /**
     * Pass-through to the cart manager; no guard or refresh runs here.
     */
    public void assignDeliveryAddressToCart(Address address, ICartManager.AssignAddressToCartCallback callback) {
        BoutiqueMainManager.getInstance().getCartManager().assignDeliveryAddressToCart(address, callback);
    }

    /**
     * Same as the delivery call, but through assignBillingAddressToCart, with a false flag passed
     * on unchanged.
     */
    public void assignBillingAddressToCart(Address address, ICartManager.AssignAddressToCartCallback callback) {
        BoutiqueMainManager.getInstance().getCartManager().assignBillingAddressToCart(address, callback, false);
    }

    /**
     * Guard first, then refresh, so an anonymous user with no cart id is rejected before any
     * network call, including the refresh.
     */
    @Override
    public void addPostcardToCart(String userId, String cartId, Postcard postcard, final ICartManager.AddPostcardToCartCallback callback) {

        try {
            checkUsetAnonymousAndCurrentCart(cartId);
        } catch (Exception e) {
            callback.onErrorAddingPostcard(new ErrorResponse(0, e.getMessage()));
            return;
        }
        MainManager.Companion.getInstance(context).refreshTokenBeforeApiCall(new Function1<ErrorModel, Unit>() {
            @Override
            public Unit invoke(ErrorModel errorModel) {
                callback.onRefreshTokenFailed(errorModel);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                addPostCard(userId, cartId, postcard, callback);
                return null;
            }
        });

    }

    /**
     * Errors arrive as a Throwable. Its message is first turned into a response by ErrorParserKt
     * and then parsed by ErrorHelper, the same two steps addStamp and addPackToCart use.
     */
    private void addPostCard(String userId, String cartId, Postcard postcard, final ICartManager.AddPostcardToCartCallback callback) {
        pemoCartService.addPostcardToCart(userId, cartId, getUserToken(), postcard, new SingleObserver<CartModification>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(CartModification cartModification) {
                callback.onPostcardAdded(cartModification);
            }

            @Override
            public void onError(Throwable e) {
                callback.onErrorAddingPostcard(ErrorHelper.parseHybrisError(ErrorParserKt.createResponseWithError(e.getMessage())));
            }
        });
    }

    /**
     * Same guard, refresh and error path as addPostcardToCart, carrying a Stamp and using the
     * stamp callbacks.
     */
    public void addStampToCart(String userId, String cartId, Stamp stamp, final ICartManager.AddStampToCartCallback callback) {

        try {
            checkUsetAnonymousAndCurrentCart(cartId);
        } catch (Exception e) {
            callback.onErrorAddingStamp(new ErrorResponse(0, e.getMessage()));
            return;
        }
        MainManager.Companion.getInstance(context).refreshTokenBeforeApiCall(new Function1<ErrorModel, Unit>() {
            @Override
            public Unit invoke(ErrorModel errorModel) {
                callback.onRefreshTokenFailed(errorModel);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                addStamp(userId, cartId, stamp, callback);
                return null;
            }
        });

    }

    private void addStamp(String userId, String cartId, Stamp stamp, final ICartManager.AddStampToCartCallback callback) {
        pemoCartService.addStampToCart(userId, cartId, getUserToken(), stamp, new SingleObserver<CartModification>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(CartModification cartModification) {
                callback.onStampAdded(cartModification);
            }

            @Override
            public void onError(Throwable e) {
                callback.onErrorAddingStamp(ErrorHelper.parseHybrisError(ErrorParserKt.createResponseWithError(e.getMessage())));
            }
        });
    }

    /**
     * The guard is not wrapped in try, so for an anonymous user with no cart id the
     * IllegalArgumentException is thrown to the caller instead of reaching the callback. The
     * request is sent with the token as it stands, without a refresh step. The subscription flag
     * is passed to the service unchanged.
     */
    @Override
    public void addPackToCart(String userId, String cartId, String packCode, final ICartManager.AddPackToCartCallback callback, boolean subscription) {

        checkUsetAnonymousAndCurrentCart(cartId);
        pemoCartService.addPackToCart(userId, cartId, getUserToken(), packCode, subscription, new SingleObserver<CartModification>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(CartModification cartModification) {
                callback.onPackAddedToCart(cartModification);
            }

            @Override
            public void onError(Throwable e) {
                callback.onErrorAddingPack(ErrorHelper.parseHybrisError(ErrorParserKt.createResponseWithError(e.getMessage())));
            }
        });
    }

    /**
     * Lists the vouchers applied to the current cart, after a token refresh.
     */
    @Override
    public void getVouchersList(final ICartManager.GetCartVouchersCallback callback) {
        final SpecificCart specificCart = new SpecificCart();
        specificCart.setCartId(SpecificCart.CartId.CURRENT.getValue());
        try {
            checkUsetAnonymousAndCurrentCart(specificCart);
        } catch (Exception e) {
            callback.onErrorGettingVouchers(new ErrorResponse(0,e.getMessage()));
        }
        MainManager.Companion.getInstance(context).refreshTokenBeforeApiCall(new Function1<ErrorModel, Unit>() {
            @Override
            public Unit invoke(ErrorModel errorModel) {
                callback.onRefreshTokenFailed(errorModel);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getVouchers(specificCart, callback);
                return null;
            }
        });
    }

    private void getVouchers(SpecificCart specificCart, final ICartManager.GetCartVouchersCallback callback) {
        BoutiqueMainManager.getInstance().getCommerceServiceHelper().getCartVouchers(new ResponseReceiver<VoucherList>() {
            @Override
            public void onResponse(Response<VoucherList> response) {
                // Only the voucher list inside the response data is passed on; any other fields of
                // VoucherList are dropped.
                callback.onGetVouchers(response.getData().getVouchers());
            }

            @Override
            public void onError(Response<ErrorList> response) {
                // Errors are parsed by ErrorHelper with no special case for voucher-type errors.
                callback.onErrorGettingVouchers(ErrorHelper.parseHybrisError(response));
            }
        }, "cart_voucher_request_id", specificCart, false, null, null);
    }

    /**
     * Mirrors applyVoucherForCart: the current cart, the code wrapped in a QueryVoucher, a token
     * refresh, then deleteVoucher.
     */
    public void deleteVoucherForCart(final String voucher, final ICartManager.DeleteVoucherForCartCallback callback) {
        final SpecificCart specificCart = new SpecificCart();
        specificCart.setCartId(SpecificCart.CartId.CURRENT.getValue());
        try {
            checkUsetAnonymousAndCurrentCart(specificCart);
        } catch (Exception e) {
            callback.onErrorDeletingVoucher(new ErrorResponse(0,e.getMessage()));
        }
        final QueryVoucher query = new QueryVoucher();
        query.setVoucherId(voucher);

        MainManager.Companion.getInstance(context).refreshTokenBeforeApiCall(new Function1<ErrorModel, Unit>() {
            @Override
            public Unit invoke(ErrorModel errorModel) {
                callback.onRefreshTokenFailed(errorModel);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                deleteVoucher(specificCart, query, voucher, callback);
                return null;
            }
        });
    }

    private void deleteVoucher(SpecificCart specificCart, QueryVoucher query, final String voucher, final ICartManager.DeleteVoucherForCartCallback callback) {
        BoutiqueMainManager.getInstance().getCommerceServiceHelper().deleteCartVoucher(new ResponseReceiverEmpty() {
            @Override
            public void onResponse(Response<EmptyResponse> response) {
                // Success reports the code that was sent, not a value read back from the response.
                callback.onVoucherDeleted(voucher);
            }

            @Override
            public void onError(Response<ErrorList> response) {
                callback.onErrorDeletingVoucher(ErrorHelper.parseHybrisError(response));
            }

        }, "cart_voucher_request_id", query, specificCart, false, null, null);
    }

    /**
     * Pass-through to the cart manager with a false flag; no guard or refresh runs here.
     */
    public void updateCartPaymentMode(String paymentModeId, ICartManager.AssignPaymentModeCallback callback) {
        BoutiqueMainManager.getInstance().getCartManager().updateCartPaymentMode(paymentModeId, callback, false);
    }

    /**
     * Pass-through to the cart manager's getPaymentModesForCart with a false flag.
     */
    public void getCartPaymentModes(ICartManager.GetPaymentModesCallback callback) {
        BoutiqueMainManager.getInstance().getCartManager().getPaymentModesForCart(callback, false);
    }

    public void placeOrder(final ICartManager.PlaceOrderCallback callback) {
        QueryPlaceOrder queryPlaceOrder = new QueryPlaceOrder();
        // Every order request sent through this method has termsChecked set to true.
        queryPlaceOrder.setTermsChecked(true);
        final SpecificCart specificCart = new SpecificCart();
        specificCart.setCartId(SpecificCart.CartId.CURRENT.getValue());
        try {
            checkUsetAnonymousAndCurrentCart(specificCart);
        } catch (Exception e) {
            callback.onErrorPlacingOrder(new ErrorResponse(0,e.getMessage()));
        }
        MainManager.Companion.getInstance(context).refreshTokenBeforeApiCall(new Function1<ErrorModel, Unit>() {
            @Override
            public Unit invoke(ErrorModel errorModel) {
                callback.onRefreshTokenFailed(errorModel);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                placeYourOrder(specificCart, queryPlaceOrder, callback);
                return null;
            }
        });
    }

    /**
     * Public, so it can be called directly, skipping the guard and refresh that placeOrder adds. A
     * null response or one without data counts as an error with code 0 rather than a success.
     */
    public void placeYourOrder(SpecificCart specificCart, QueryPlaceOrder queryPlaceOrder, final ICartManager.PlaceOrderCallback callback) {
        BoutiqueMainManager.getInstance().getCommerceServiceHelper().placeOrder(new ResponseReceiver<Order>() {

            @Override
            public void onResponse(Response<Order> response) {
                if (response != null && response.getData() != null) {
                    callback.onOrderSuccessfullyPlaced(response.getData());
                } else {
                    callback.onErrorPlacingOrder(new ErrorResponse(0,""));
                }
            }

            @Override
            public void onError(Response<ErrorList> response) {
                callback.onErrorPlacingOrder(ErrorHelper.parseHybrisError(response));
            }

        }, "place_order_request_id", queryPlaceOrder, specificCart, false, null, null);
    }

    public void setDeliveryModeForCart(final String deliveryModeId, final ICartManager.AssignDeliveryModeCallback callback) {
        final QueryDeliveryMode queryDeliveryMode = new QueryDeliveryMode();
        queryDeliveryMode.setDeliveryModeId(deliveryModeId);
        final SpecificCart specificCart = new SpecificCart();
        specificCart.setCartId(SpecificCart.CartId.CURRENT.getValue());

        try {
            checkUsetAnonymousAndCurrentCart(specificCart);
        } catch (Exception e) {
            callback.onErrorAssigningDeliveryMode(new ErrorResponse(0,e.getMessage()));
        }

        // Objects.requireNonNull makes a null MainManager instance fail here with
        // NullPointerException rather than inside the call.
        Objects.requireNonNull(MainManager.Companion.getInstance(context)).refreshTokenBeforeApiCall(new Function1<ErrorModel, Unit>() {
            @Override
            public Unit invoke(ErrorModel errorModel) {
                callback.onRefreshTokenFailed(errorModel);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                setDeliveryMode(specificCart, queryDeliveryMode, deliveryModeId, callback);
                return null;
            }
        });
    }

    private void setDeliveryMode(SpecificCart specificCart, QueryDeliveryMode queryDeliveryMode, final String deliveryModeId, final ICartManager.AssignDeliveryModeCallback callback) {
        // Success reports the delivery mode id that was requested, not one read back from the
        // server.
        BoutiqueMainManager.getInstance().getCommerceServiceHelper().updateCartDeliveryMode(new ResponseReceiverEmpty() {
            @Override
            public void onResponse(Response<EmptyResponse> response) {
                callback.onDeliveryModeAssigned(deliveryModeId);
            }

            @Override
            public void onError(Response<ErrorList> response) {
                callback.onErrorAssigningDeliveryMode(ErrorHelper.parseHybrisError(response));
            }

        }, "delivery_modes_request_id", queryDeliveryMode, specificCart, false, null, null);
    }

    /**
     * Executes the payment for the current cart with the payer and payment ids after a token
     * refresh; the result arrives through the paypal callbacks.
     */
    public void executePaypalPayment(String payerId, String paymentId, ICartManager.AssignPaypalPaymentCallback callback) {
        final SpecificCart specificCart = new SpecificCart();
        specificCart.setCartId(SpecificCart.CartId.CURRENT.getValue());

        try {
            checkUsetAnonymousAndCurrentCart(specificCart);
        } catch (Exception e) {
            callback.onErrorAssigningPaypalPayment(new ErrorResponse(0,e.getMessage()));
        }
        MainManager.Companion.getInstance(context).refreshTokenBeforeApiCall(new Function1<ErrorModel, Unit>() {
            @Override
            public Unit invoke(ErrorModel errorModel) {
                callback.onRefreshTokenFailed(errorModel);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                executePaypal(specificCart, payerId, paymentId, callback);
                return null;
            }
        });
    }

    private void executePaypal(SpecificCart specificCart, String payerId, final String paymentID, final ICartManager.AssignPaypalPaymentCallback callback) {
        BoutiqueMainManager.getInstance().getCommerceServiceHelper().executePaypalPayment(new ResponseReceiver<PaypalExecuteResponse>() {
            @Override
            public void onResponse(Response<PaypalExecuteResponse> response) {
                // Only the status SETTLING counts as success. Any other status is reported as an
                // error that ErrorHelper builds from null, since there is no error response to
                // parse.
                if (response.getData().getPaymentStatus().equals("SETTLING")) {
                    callback.onPaypalPaymentAssigned(paymentID);
                } else {
                    callback.onErrorAssigningPaypalPayment(ErrorHelper.parseHybrisError(null));
                }
            }

            @Override
            public void onError(Response<ErrorList> response) {
                // A transport or server error is parsed from the error response like the other
                // helper calls.
                callback.onErrorAssigningPaypalPayment(ErrorHelper.parseHybrisError(response));
            }
        }, "payment_paypal_request_id", payerId, paymentID, specificCart, false, null, null);

    }

    /**
     * Creates a cart for the literal user id anonymous with a null token, without a guard or
     * refresh, and reports it through the same callbacks as getCart.
     */
    public void createAnonymousCart(final ICartManager.GetCartCallback cartCallback) {
        cartService.createCart("anonymous", null, new SingleObserver<Cart>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Cart cart) {
                CartModelImpl cartModel = new CartModelImpl(cart);
                cartCallback.onCartLoaded(cartModel);
            }

            @Override
            public void onError(Throwable e) {
                cartCallback.onErrorLoadingCart(ErrorParserKt.createErrorResponseFromJson(e.getMessage()));
            }
        }, false);
    }

    @Override
    public void mergeCarts(final String userId, final ICartManager.GetCartCallback cartCallback, final String guidCart, boolean createCart) {
        if (createCart) {
            cartService.createCart(userId, getUserToken(), new SingleObserver<Cart>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(Cart cart) {
                    doMergeCart(userId, guidCart, cartCallback);
                }

                @Override
                public void onError(Throwable e) {
                    cartCallback.onErrorLoadingCart(ErrorParserKt.createErrorResponseFromJson(e.getMessage()));
                }
            }, false);
        } else {
            doMergeCart(userId, guidCart, cartCallback);
        }
    }

    @Override
    public void getImage(final String userId, final String mediaId, final String width, final String height, final ICartManager.ImageCallback imageCallback) {
        pemoCartService.getImage(this.getUserToken(), userId, mediaId, width, height, new SingleObserver<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body into memory. A read failure is reported the
                    // same way as a request failure, through onImageError with no detail.
                    imageCallback.onImageSuccessfullyLoaded(responseBody.bytes());
                } catch (IOException e) {
                    imageCallback.onImageError();
                }
            }

            @Override
            public void onError(Throwable e) {
                imageCallback.onImageError();
            }
        }, false);
    }

    /**
     * Passes guidCart and the literal current to createOrMergeCart with the current token, and
     * reports the resulting cart as a CartModelImpl, as getCart does.
     */
    private void doMergeCart(String userId, String guidCart, final ICartManager.GetCartCallback cartCallback) {
        cartService.createOrMergeCart(userId, guidCart, "current", getUserToken(), new SingleObserver<Cart>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Cart cart) {
                CartModelImpl cartModel = new CartModelImpl(cart);
                cartCallback.onCartLoaded(cartModel);
            }

            @Override
            public void onError(Throwable e) {
                cartCallback.onErrorLoadingCart(ErrorParserKt.createErrorResponseFromJson(e.getMessage()));
            }
        }, false);
    }

    /**
     * Reads the token from the constructor's helper on each call, so a caller running after a
     * refresh gets the refreshed value.
     */
    public String getUserToken() {
        return commerceServiceHelper.getUserToken();
    }

}
