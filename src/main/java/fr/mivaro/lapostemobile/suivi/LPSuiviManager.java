/*
 * Implements the tracking manager as a lazily created shared instance that turns each
 * ILPSuiviManager request into a call on one LPSuiviNetWorkManager and relays the RxJava result to
 * the caller's callback. getNetworkManager builds that network manager on first use from the host
 * set by setSuiviUrlHost, or from BACK_END_URL when none is set. setSuiviUrlHost with a different
 * host clears it, so the next call rebuilds it. Each request method subscribes an anonymous
 * Observer whose onNext inspects the Retrofit response or model and picks the success or error
 * callback, while onError maps any Throwable to the error callback. Nothing is kept from
 * onSubscribe and onComplete does nothing, so callers hear back only through onNext and onError.
 */
package fr.mivaro.lapostemobile.suivi;

import android.content.Context;
import android.text.TextUtils;

import fr.mivaro.lapostemobile.suivi.models.LPSuiviDeletedResponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviDetailsReponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviListResponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviNotification;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviNotificationResponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviPostResponse;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviResponse;
import fr.mivaro.lapostemobile.suivi.models.SuiviResponse;
import fr.mivaro.lapostemobile.suivi.models.SuiviResponseModel;
import fr.mivaro.lapostemobile.suivi.network.LPSuiviNetWorkManager;
import fr.mivaro.lapostemobile.suivi.network.LPSuiviNetworkHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Main suivi manager class, allow us to get the network manager and other utils Suivi function
 */
public class LPSuiviManager implements ILPSuiviManager {

    /**
     * Optional host override. It is read when getNetworkManager builds the network manager;
     * setSuiviUrlHost with another host makes the shared instance build a new one.
     */
    private static String suiviUrlHost;
    /**
     * Default host, used by getNetworkManager whenever suiviUrlHost is null or empty.
     */
    private static String BACK_END_URL = "https://www.mivaro.fr";
    /**
     * Built lazily by getNetworkManager and reused by every request of this instance;
     * setSuiviUrlHost sets it back to null on the shared instance when the host changes.
     */
    private LPSuiviNetWorkManager networkManager;
    private static String TAG = "LPSuiviManager";

    /**
     * Private constructor
     */
    private LPSuiviManager() {

    }

    /**
     * Shared instance created by getInstance on its first call; setSuiviUrlHost reaches into it to
     * clear its network manager.
     */
    private static LPSuiviManager instance;


    /**
     * Accessor to the default instance
     *
     * @return Suivi Manager to use its functions
     */
    public static LPSuiviManager getInstance() {
        // Creates the instance on the first call and returns the same one afterwards; the
        // assignment inside the conditional both stores and returns the new object.
        return instance != null ? instance : (instance = new LPSuiviManager());
    }

    /**
     * {@link ILPSuiviManager#getShipmentsForUser( String,String, String, String , String, GetShipmentsForUserCallBack)}
     */
    @Override
    public void getShipmentsForUser(final String userToken, final String idToken, @PAPLR_TYPE final String userType, String offset, String limit, final GetShipmentsForUserCallBack callBack) {

        // userType, offset and limit go to getSuivisList as given, with no checks here, so a null
        // or malformed paging value reaches the network layer unchanged.
        getNetworkManager().getSuivisList(userToken, idToken, userType, offset, limit, new Observer<Response<LPSuiviListResponse>>() {
            @Override
            public void onSubscribe(final Disposable d) {

            }

            @Override
            public void onNext(final Response<LPSuiviListResponse> suiviResponseModel) {
                // Success needs four checks in turn: a non-null response, an HTTP status in
                // 200..299 as isSuccessful reports, a non-null body, and a non-empty objects list.
                // A body whose objects has size 0 calls onError, so callers cannot tell an empty
                // shipment list from a failed call.
                if (suiviResponseModel != null) {
                    if (suiviResponseModel.isSuccessful()) {
                        if (suiviResponseModel.body() != null) {
                            if (suiviResponseModel.body().getObjects() != null && suiviResponseModel.body().getObjects().size() > 0) {
                                callBack.onSuccess(suiviResponseModel.body().getObjects());
                            } else {
                                callBack.onError();
                            }

                        } else {
                            callBack.onError();
                        }

                    } else {
                        callBack.onError();
                    }

                } else {
                    callBack.onError();
                }
            }

            @Override
            public void onError(final Throwable e) {
                // The throwable is dropped and only onError is called, so callers get no detail
                // about the failure.
                callBack.onError();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * {@link ILPSuiviManager#getShipmentDetails(String,String, String, GetShipmentDetailsCallBack)}
     */
    @Override
    public void getShipmentDetails(final String userToken, final String idToken, final String shippingNumber, final GetShipmentDetailsCallBack callBack) {

        // The three string arguments are forwarded in the same order to getSuiviDetails.
        getNetworkManager().getSuiviDetails(userToken, idToken, shippingNumber, new Observer<Response<LPSuiviDetailsReponse>>() {
            @Override
            public void onSubscribe(final Disposable d) {

            }

            @Override
            public void onNext(final Response<LPSuiviDetailsReponse> suiviResponseModel) {

                // Same checks as the shipment list call, except that a single non-null object is
                // enough; its content is not inspected.
                if (suiviResponseModel != null) {
                    if (suiviResponseModel.isSuccessful()) {
                        if (suiviResponseModel.body() != null) {
                            if (suiviResponseModel.body().getObject() != null) {
                                callBack.onSuccess(suiviResponseModel.body().getObject());
                            } else {
                                callBack.onError();
                            }

                        } else {
                            callBack.onError();
                        }

                    } else {
                        callBack.onError();
                    }

                } else {
                    callBack.onError();
                }
            }

            @Override
            public void onError(final Throwable e) {
                callBack.onError();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * {@link ILPSuiviManager#deleteShipment(String,String,String,DeleteShipmentCallBack)}
     */
    @Override
    public void deleteShipment(final String userToken, final String idToken, final String shippingNumber, final DeleteShipmentCallBack callBack) {

        // This call uses the network manager's deleteSuivi overload without a Context and reports
        // through DeleteShipmentCallBack; the deleteSuivi method further down uses the Context
        // overload instead.
        getNetworkManager().deleteSuivi(userToken, idToken, shippingNumber, new Observer<Response<LPSuiviDeletedResponse>>() {
            @Override
            public void onSubscribe(final Disposable d) {

            }

            @Override
            public void onNext(final Response<LPSuiviDeletedResponse> suiviResponseModel) {
                // Only the HTTP status decides the outcome: the LPSuiviDeletedResponse body is
                // never read, so a 2xx reply with an empty or null body still counts as a
                // successful deletion.
                if (suiviResponseModel != null) {
                    if (suiviResponseModel.isSuccessful()) {
                        callBack.onSuccess();

                    } else {
                        callBack.onError();
                    }

                } else {
                    callBack.onError();
                }

            }

            @Override
            public void onError(final Throwable e) {
                callBack.onError();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Accessor to the network Manager of the request
     *
     * @return the network manager so that we can access to some specific request
     */
    public LPSuiviNetWorkManager getNetworkManager() {
        // Because the build is lazy, the host in effect is the one set before the first request
        // (or before the last host change), not at getInstance time.
        if (networkManager == null) {
            // Example: suiviUrlHost null or "" gives BACK_END_URL; any non-empty host is used as
            // it is, with no format check.
            final String SUIVI_URL = suiviUrlHost != null && !suiviUrlHost.isEmpty() ? suiviUrlHost : BACK_END_URL;
            networkManager = new LPSuiviNetWorkManager(SUIVI_URL);
        }

        return networkManager;
    }

    /**
     * {@link ILPSuiviManager#verifyEligibilityShipment(String,VerifyEligibilityShipmentCallBack)}
     */
    @Override
    public void verifyEligibilityShipment(final String requestedShippmentNumber, final VerifyEligibilityShipmentCallBack callBack) {
        // Eligibility is decided by whether the tracking lookup returns a shipment; only the
        // number is sent, with no token or user data.
        getNetworkManager().getSuivi(requestedShippmentNumber, new Observer<Response<LPSuiviResponse>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<LPSuiviResponse> suiviResponseModel) {

                // The shipment sits two levels down in the body (response, then shipment), and
                // each level must be non-null; a 2xx reply without a shipment ends in onError, the
                // same as a network failure.
                if (suiviResponseModel != null) {
                    if (suiviResponseModel.isSuccessful()) {
                        if (suiviResponseModel.body() != null) {
                            if (suiviResponseModel.body().getResponse() != null) {
                                if (suiviResponseModel.body().getResponse().getShipment() != null) {
                                    callBack.onSuccess(suiviResponseModel.body().getResponse().getShipment());

                                } else {
                                    callBack.onError();
                                }

                            } else {
                                callBack.onError();
                            }

                        } else {
                            callBack.onError();
                        }

                    } else {
                        callBack.onError();
                    }

                } else {
                    callBack.onError();
                }

            }

            @Override
            public void onError(Throwable e) {
                callBack.onError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * {@link ILPSuiviManager#saveFirstInformationsShipment( String,String, String, String, LPSuiviUserType, String, String, SaveFirstInformationsShipmentCallBack)}
     */
    @Override
    public void saveFirstInformationsShipment(final String requestedShippmentNumber, final String userToken, final String idToken, final String callbackUrl, final LPSuiviUserType requestedShippmentUser, final String firstName, final String lastName, final SaveFirstInformationsShipmentCallBack callBack) {

        // The form parameters are built before the call by buildFirstInformationsParams from the
        // first argument, callbackUrl, user type and names, while the first three strings are also
        // passed to postFirstSave in the order received.
        getNetworkManager().postFirstSave(requestedShippmentNumber, userToken, idToken, LPSuiviNetworkHelper.buildFirstInformationsParams(requestedShippmentNumber, callbackUrl, requestedShippmentUser, firstName, lastName), new Observer<Response<LPSuiviPostResponse>>() {
            @Override
            public void onSubscribe(final Disposable d) {

            }

            @Override
            public void onNext(final Response<LPSuiviPostResponse> suiviResponseModel) {
                // As in deleteShipment, only the HTTP status is checked; the LPSuiviPostResponse
                // body is ignored.
                if (suiviResponseModel != null) {
                    if (suiviResponseModel.isSuccessful()) {
                        callBack.onSuccess();

                    } else {
                        callBack.onError();
                    }

                } else {
                    callBack.onError();
                }

            }

            @Override
            public void onError(final Throwable e) {
                callBack.onError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * {@link ILPSuiviManager#getNotificationsShipment( String, GetNotificationsShipmentCallBack)}
     */
    @Override
    public void getNotificationsShipment(String requestedShippmentNumber, final GetNotificationsShipmentCallBack callBack) {

        // Only the shipment number is sent; no user token is involved in reading notifications.
        getNetworkManager().getSuiviNotifications(requestedShippmentNumber, new Observer<Response<LPSuiviNotificationResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<LPSuiviNotificationResponse> suiviResponseModel) {

                if (suiviResponseModel != null) {
                    if (suiviResponseModel.isSuccessful()) {
                        if (suiviResponseModel.body() != null) {
                            // An empty notifications list is treated as failure: size 0 calls
                            // onError rather than onSuccess with an empty list.
                            if (suiviResponseModel.body().getNotifications() != null && suiviResponseModel.body().getNotifications().size() > 0) {
                                callBack.onSuccess(suiviResponseModel.body().getNotifications());

                            } else {
                                callBack.onError();
                            }

                        } else {
                            callBack.onError();
                        }

                    } else {
                        callBack.onError();
                    }

                } else {
                    callBack.onError();
                }

            }

            @Override
            public void onError(Throwable e) {
                callBack.onError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * {@link ILPSuiviManager#postNotificationsShipment( String, String, String, boolean, String, ArrayList, PostNotificationsShipmentCallBack)}
     */
    @Override
    public void postNotificationsShipment(final String requestedShippmentNumber, final String userToken, final String idToken, boolean deliveryAlert, final String mail, final ArrayList<LPSuiviNotification> notifications, final PostNotificationsShipmentCallBack callBack) {

        // buildNotificationParams receives only deliveryAlert, mail and the notification list; the
        // first three strings go to postNotification in the order received.
        getNetworkManager().postNotification(requestedShippmentNumber, userToken, idToken, LPSuiviNetworkHelper.buildNotificationParams(deliveryAlert, mail, notifications), new Observer<Response<LPSuiviPostResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<LPSuiviPostResponse> postResponse) {
                // The outcome depends on isSuccessful alone; no body content is checked.
                if (postResponse != null) {
                    if (postResponse.isSuccessful()) {
                        callBack.onSuccess();

                    } else {
                        callBack.onError();
                    }

                } else {
                    callBack.onError();
                }

            }

            @Override
            public void onError(Throwable e) {
                callBack.onError();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Use to downoad the file if needed
     *
     * @param url      url of the file
     * @param callBack wait for the file to be downloaded
     */
    @Override
    public void downloadSuiviPdfFile(final Context context, final String url, final DownloadSuiviPdfFileCallBack callBack) {

        getNetworkManager().downloadSuiviPdfFile(context, url, new Observer<Response<ResponseBody>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<ResponseBody> responseBody) {

                // Any non-null response reaches onSuccess, including non-2xx statuses, so the
                // callback receives the raw Retrofit response and must check its code and body
                // itself before using the file content.
                if (responseBody != null) {
                    callBack.onSuccess(responseBody);

                } else {
                    callBack.onError();
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Use to get the suivi token for pdf file
     *
     * @param callBack wait for the token
     */
    @Override
    public void getSuiviTokenForPdfFile(final Context context, final String userToken, final String idToken, final String role, final String suuid, final String trackingNumber, final SuiviTokenCallBack callBack) {
        getNetworkManager().getSuiviTokenForPdfFile(context, userToken, idToken, role, suuid, trackingNumber, new Observer<SuiviResponseModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SuiviResponseModel responseToken) {

                // Unlike the Retrofit-based calls, the status comes from the model's returnCode
                // field. Example: returnCode 200 with token "abc" calls onSuccess("abc"), while
                // returnCode 200 with a null or empty token, or any other return code, calls
                // onError.
                if (responseToken != null && responseToken.getReturnCode() == 200) {
                    String token = responseToken.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        callBack.onSuccess(token);

                    } else {
                        callBack.onError();
                    }
                } else {
                    callBack.onError();
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * {@link ILPSuiviManager#deleteSuivi( Context, String, String, String, String, DeleteSuiviCallBack)}
     */
    @Override
    public void deleteSuivi(Context context, String requestedShippmentNumber, String userToken, String idToken, String shippandlerId, final DeleteSuiviCallBack callBack) {
        // Arguments go to the network manager's Context overload of deleteSuivi in the order
        // received, including shippandlerId.
        getNetworkManager().deleteSuivi(context, requestedShippmentNumber, userToken, idToken, shippandlerId, new Observer<Response<Void>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<Void> responseBody) {

                // Each emitted response is forwarded without inspection, so a 4xx or 5xx reply
                // also reaches onSuccess; the caller decides from the response code whether the
                // deletion happened. Only a Throwable leads to onError.
                callBack.onSuccess(responseBody);
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * {@link ILPSuiviManager#getSuiviList( Context, String, String, String, String, String, String, SuiviListCallBack)}
     */
    @Override
    public void getSuiviList(Context context, String userToken, String idToken, String offset, String limit, String role, String userType, final SuiviListCallBack callBack) {
        // Unlike the other methods, this one tolerates a null callBack: each branch checks it
        // before calling.
        getNetworkManager().getSuiviList(context, userToken, idToken, offset, limit, role, userType, new Observer<SuiviResponseModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SuiviResponseModel suiviDetail) {

                // Success requires both getObjects() and the errors field to be non-null; a model
                // with objects but a null errors field goes to onError.
                if ( suiviDetail.getObjects()!=null && suiviDetail.errors!=null) {
                    if (callBack != null) {
                        callBack.onSuccess(suiviDetail);
                    }

                } else {
                    if (callBack != null) {
                        callBack.onError();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                if (callBack != null) {
                    callBack.onError();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Unlike the other lookups, HTTP and content failures go to onSuiviEventNotFound with the raw
     * response, and onError is reserved for failures the observable signals.
     */
    @Override
    public void getSuiviDetail(Context context, String requestedShippmentNumber, final SuiviDetailCallBack callBack) {
        getNetworkManager().getSuiviDetail(context, requestedShippmentNumber, new Observer<Response<SuiviResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<SuiviResponse> response) {

                if (response != null) {
                    // Checks for exactly 200 rather than isSuccessful, so another 2xx status such
                    // as 204 goes to onSuiviEventNotFound.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            // onSuiviEventReceived needs both the SuiviDetail and its shipment
                            // present, and it receives the detail object rather than the shipment.
                            if (response.body().getSuiviDetail() != null) {
                                if (response.body().getSuiviDetail().getShipment() != null) {
                                    callBack.onSuiviEventReceived(response.body().getSuiviDetail());

                                } else {
                                    callBack.onSuiviEventNotFound(response);
                                }

                            } else {
                                callBack.onSuiviEventNotFound(response);
                            }

                        } else {
                            callBack.onSuiviEventNotFound(response);
                        }

                    } else {
                        callBack.onSuiviEventNotFound(response);
                    }

                } else {
                    // Each non-matching case passes the raw response to onSuiviEventNotFound; when
                    // the response is null, that null is what the callback receives.
                    callBack.onSuiviEventNotFound(response);
                }

            }

            @Override
            public void onError(Throwable e) {
                callBack.onError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Static, so it applies to every LPSuiviManager whose network manager is built afterwards; a
     * new host also drops the shared instance's network manager, so the next request uses it.
     * A null or empty value falls back to BACK_END_URL.
     */
    public static void setSuiviUrlHost(String suiviUrlHost) {
        // TextUtils.equals treats two nulls as equal, so setting null again keeps the built
        // manager, but switching between null and "" clears it even though both resolve to
        // BACK_END_URL on rebuild.
        if (instance != null && !TextUtils.equals(LPSuiviManager.suiviUrlHost, suiviUrlHost)) {
            instance.networkManager = null;
        }
        // Stored after the reset so that the rebuild on the next getNetworkManager call reads the
        // new value; with no shared instance yet, nothing is cleared and the value is picked up on
        // first use.
        LPSuiviManager.suiviUrlHost = suiviUrlHost;
    }

    /**
     * Callback for the pdf file download
     */
    public interface DownloadSuiviPdfFileCallBack {
        /**
         * Success callback
         */
        void onSuccess(Response<ResponseBody> responseBody);

        /**
         * Error callback
         */
        void onError();
    }

}
