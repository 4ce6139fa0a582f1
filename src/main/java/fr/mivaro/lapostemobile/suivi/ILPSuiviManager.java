package fr.mivaro.lapostemobile.suivi;

import android.content.Context;

import fr.mivaro.lapostemobile.suivi.models.LPSuiviDetails;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviNotification;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviShipment;
import fr.mivaro.lapostemobile.suivi.models.SuiviDetail;
import fr.mivaro.lapostemobile.suivi.models.SuiviResponse;
import fr.mivaro.lapostemobile.suivi.models.SuiviResponseModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Interface of SuiviManager
 */
public interface ILPSuiviManager {

    /**
     * Paplr role
     */
    String ROLE = "paplr";

    /**
     * Different type of paplr credentials
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PAPLR_TYPE {
    }

    /**
     * PDD paplr
     */
    String PDD = "PDD";

    /**
     * PDD Non paplr
     */
    String PDDN = "PDDN";

    /**
     * Accuse de reception paplr
     */
    String AR = "AR";

    /**
     * Envoi recu
     */
    String DECLARATIF_RECEPTIONNE = "Déclaratif réceptionné";

    /**
     * Offset paplr parm
     */
    String OFFSET = "offset";

    /**
     * Limit paplr parm
     */
    String LIMIT = "limit";

    /**
     * Call back to give back the shipment details
     */
    interface GetShipmentDetailsCallBack {
        /**
         * Success callback to give in return the shipping details
         *
         * @param shipmentDetails the shipping details
         */
        void onSuccess(final LPSuiviDetails shipmentDetails);

        /**
         * Error callback
         */
        void onError();
    }

    /**
     * Call back about the deletion of a shipment
     */
    interface DeleteShipmentCallBack {
        /**
         * Success callback of the deletion
         */
        void onSuccess();

        /**
         * Error callback
         */
        void onError();
    }

    /**
     * Call back to give back the shipments for a user
     */
    interface GetShipmentsForUserCallBack {
        /**
         * Sucess callback to give in return the list of shipment for a user
         */
        void onSuccess(final List<LPSuiviDetails> shipmentsDetails);

        /**
         * Error callback
         */
        void onError();
    }

    /**
     * Callback to give back the save first informations
     */
    interface SaveFirstInformationsShipmentCallBack {
        /**
         * Success callback to give back the save status
         */
        void onSuccess();

        /**
         * Error callback to give back the error if any
         */
        void onError();
    }

    /**
     * Callback to get notifications of a shipment
     */
    interface GetNotificationsShipmentCallBack {
        /**
         * Success callback giving back shipment's notifications if any
         */
        void onSuccess(final ArrayList<LPSuiviNotification> notifications);

        /**
         * Error callback
         */
        void onError();
    }

    /**
     * Callback to post notifications
     */
    interface PostNotificationsShipmentCallBack {
        /**
         * Success callback for the notification setting
         */
        void onSuccess();

        /**
         * Error callback
         */
        void onError();
    }

    /**
     * Type of user for suivi
     */
    enum LPSuiviUserType {
        /**
         * Says whether the user follows a shipment as its recipient or as its sender. Only
         * saveFirstInformationsShipment takes this enum; the implementation passes it on to
         * LPSuiviNetworkHelper.buildFirstInformationsParams with the other first-save fields.
         * getSuiviList takes its userType as a plain String, not as this enum, so adding a
         * constant here does not change that call.
         */
        SUIVI_RECIPIENT, SUIVI_SENDER;
    }

    /**
     * Call back for eligibility shipment
     */
    interface VerifyEligibilityShipmentCallBack {
        /**
         * Success callback for eligibility shippment
         */
        void onSuccess(final LPSuiviShipment shipment);

        /**
         * Error callback
         */
        void onError();
    }

    /**
     * Call back to give back the shipment details
     */
    interface SuiviDetailCallBack {
        /**
         * Success callback to give in return the shipping details
         */
        void onSuiviEventReceived(final SuiviDetail SuiviDetail);

        /**
         * Callback to give in return the failed response
         */
        void onSuiviEventNotFound(Response<SuiviResponse> responseResponse);

        /**
         * Error callback
         */
        void onError();
    }

    /**
     * Call back to give back the suivi list
     */
    interface SuiviListCallBack {
        /**
         * Success callback to give in return the suivi list
         */
        void onSuccess(final SuiviResponseModel SuiviDetail);

        /**
         * Error callback
         */
        void onError();
    }

    /**
     * Call back about the deletion of a suivi
     */
    interface DeleteSuiviCallBack {
        /**
         * Success callback to give in return the deletion response
         */
        void onSuccess(final Response<Void> responseBody);

        /**
         * Error callback
         */
        void onError();
    }

    /**
     * Call back to give back the suivi token
     */
    interface SuiviTokenCallBack {
        /**
         * Success callback to give in return the token
         */
        void onSuccess(final String token);

        /**
         * Error callback
         */
        void onError();
    }

    /**
     * Check the shipment eligibility by using the shipement number given by the user or the QrCode
     *
     * @param requestedShippmentNumber requested number of shippment
     * @param callBack                 the callback to get the shipment weither it's eligible or not
     */
    void verifyEligibilityShipment(final String requestedShippmentNumber, final VerifyEligibilityShipmentCallBack callBack);

    /**
     * Save the first shipment information in the suivi database.
     *
     * @param userToken              user's token id
     * @param idToken                user's unique id
     * @param shippingNumber         shippingNumber to send
     * @param callbackUrl            notification callbackUrl
     * @param requestedShippmentUser enum to know if the user is a recipient or sender
     * @param firstName              User firstname
     * @param lastName               user lastname
     * @param callBack               expect a status of the saving
     */
    void saveFirstInformationsShipment(final String userToken, final String idToken, final String shippingNumber, final String callbackUrl,
                                       final ILPSuiviManager.LPSuiviUserType requestedShippmentUser, final String firstName, final String lastName,
                                       final SaveFirstInformationsShipmentCallBack callBack);

    /**
     * Allow to get shipment notifications if any
     *
     * @param shippingNumber specify the shipping number
     * @param callBack       wait for back the shipment notifications
     */
    void getNotificationsShipment(final String shippingNumber, final GetNotificationsShipmentCallBack callBack);

    /**
     * Allow to post a notification for a shipment
     *
     * @param userToken          user's token id
     * @param idToken            user's unique id
     * @param shippingNumber     shipment's number
     * @param deliveryAlert      true to activate delivery alert otherwise
     * @param email              email to send the notification email
     * @param notificationEvents list of notifications that need to activated
     * @param callBack           wait for back the status about notifications
     */
    void postNotificationsShipment(final String userToken, final String idToken, final String shippingNumber, final boolean deliveryAlert,
                                   final String email, final ArrayList<LPSuiviNotification> notificationEvents, final PostNotificationsShipmentCallBack callBack);

    /**
     * Gives back the entire shipments for a specified user with the role
     *
     * @param callBack wait for back the shipments
     */
    void getShipmentsForUser(final String userToken, final String idToken, final String role, String offset, String limit, final GetShipmentsForUserCallBack callBack);


    /**
     * Gives back the entire suivi details for a specified user
     *
     * @param callBack wait for back the shipment details
     */
    void getShipmentDetails(final String userToken, final String idToken, final String role, final GetShipmentDetailsCallBack callBack);

    /**
     * Allow to delete a shipemnt in the database
     *
     * @param userToken      user's token id
     * @param idToken        the user's id token
     * @param shippingNumber shipment's number you want to delete from the list of user
     * @param callBack       wait for callback about the deletion
     */
    void deleteShipment(final String userToken, final String idToken, final String shippingNumber, final DeleteShipmentCallBack callBack);

    /**
     * Use to downoad the file if needed
     *
     * @param callBack wait for the file to be downloaded
     */
    void downloadSuiviPdfFile(final Context context, final String url, final LPSuiviManager.DownloadSuiviPdfFileCallBack callBack);

    /**
     * Use to get the suivi token for pdf file
     *
     * @param callBack wait for the token
     */
    void getSuiviTokenForPdfFile(final Context context, final String userToken, final String idToken, final String role, final String suuid, final String trackingNumber, final ILPSuiviManager.SuiviTokenCallBack callBack);

    /**
     * Allow to delete a suivi record in the database
     *
     * @param context        application's context
     * @param userToken      user's token id
     * @param idToken        the user's id token
     * @param shippingNumber shipment's number you want to delete from the list of user
     * @param shippandlerId  shipment handler id
     * @param callBack       wait for callback about the deletion
     */
    void deleteSuivi(final Context context, final String userToken, final String idToken, final String shippingNumber, final String shippandlerId, final ILPSuiviManager.DeleteSuiviCallBack callBack);

    /**
     * Allow to get the suivi list of a user
     *
     * @param context   application's context
     * @param userToken user's token id
     * @param idToken   the user's id token
     * @param offset    offset of the list
     * @param limit     limit of the list
     * @param role      user's role
     * @param userType  user's type
     * @param callBack  wait for callback with the list
     */
    void getSuiviList(final Context context, final String userToken, final String idToken, final String offset, final String limit, final String role, final String userType, final ILPSuiviManager.SuiviListCallBack callBack);

    /**
     * Use to get the details of a specific shippingNumber
     *
     * @param context        application's context
     * @param shippingNumber Shipping number we want details
     * @param callBack       wait for back to give details about the trackingNumber
     */
    void getSuiviDetail(final Context context, final String shippingNumber, final ILPSuiviManager.SuiviDetailCallBack callBack);

}
