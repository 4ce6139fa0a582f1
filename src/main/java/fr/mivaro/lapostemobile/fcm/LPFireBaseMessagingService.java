/*
 * Turns incoming Firebase Cloud Messaging pushes into screens the user can open. A data message
 * with an ETAT key is mapped to a status code, which picks either the tracking home page (given
 * the parcel number) or the post office details screen (given the site code), and a one-shot
 * notification is posted to open it. Any other non-empty data map becomes a Bundle posted to a
 * main-looper Handler: Accengage pushes go to the A4S SDK, and all others build a tracking service
 * from the stored token and may look up a shipment and open its details. Messages without data are
 * only logged.
 */
package fr.mivaro.lapostemobile.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ad4screen.sdk.A4S;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.gui.DownloadPaplrDocument;
import fr.mivaro.lapostemobile.gui.extras.BureauxOfficeDetailsActivity;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository;
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment;
import fr.mivaro.lapostemobile.newsuivi.framework.remote.LPSuiviService;
import fr.mivaro.lapostemobile.newsuivi.ui.utils.TextUtilsKt;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.suiviv2.SuiviHomePageImplActivity;
import fr.mivaro.lapostemobile.suiviv2.SuiviRouterSchemeImpl;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * <p/>
 * This Service is used for firebaseMessaging.
 */
public class LPFireBaseMessagingService extends FirebaseMessagingService {

    /**
     * Keys read from a push data Bundle by the PAPLR download method at the end of this class.
     */
    public static final String NOTIFICATION_LRM_TYPE = "lrMobileType";
    public static final String NOTIFICATION_TOKEN = "token";
    public static final String NOTIFICATION_TOKEN_GENFILE = "token_genfile";
    public static final String NOTIFICATION_SMARTVD_TYPE = "SmartVDType";
    public static final String NOTIFICATION_CAB_SRT_VD = "CAB_SRT_VD";
    public static final String NOTIFICATION_CAB = "cab";
    public static final String NOTIFICATION_DISTRI_SRT_VD = "DISTRI_SRT_VD";

    private static final String TAG = "fcm_msg_service";

    /**
     * Overwritten by each ETAT message in onMessageReceived and used right after it to build the
     * PendingIntent.
     */
    private Intent intent;
    /**
     * Replaced with a new LPSuiviService each time the handler gets a push that is not from
     * Accengage.
     */
    private SuiviRepository suiviRepository;

    /**
     * Bound to the main looper, so A4S handling and the shipment lookup run on the UI thread
     * rather than on the thread that calls onMessageReceived.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            A4S a4s = A4S.get(getApplicationContext());
            Bundle extras = msg.getData();
            if (extras != null) {
                // Accengage pushes are handed entirely to A4S; only other pushes reach the
                // tracking lookup.
                if (a4s.isAccengagePush(extras)) {
                    a4s.handlePushMessage(extras);
                } else {
                    final String token;
                    String key = "CURRENT_TOKEN";
                    String defaultValue = "";
                    // The stored tracking token, or an empty string when none has been saved, is
                    // what the new LPSuiviService is built with.
                    token = SecurePreferences.getInstance(getApplicationContext()).getString(getApplicationContext(), key, defaultValue);
                    suiviRepository = new LPSuiviService(token,getBaseContext());

                    String customerId =  UserSetting.getInstance().getUserInfo().getCustomerId() ;
                    String suimiId = "".trim().toUpperCase();
                    // The lookup starts only when the id passes the tracking format check; on
                    // success the shipment opens through openShipmentDetails, while subscription
                    // and errors are ignored.
                    if(TextUtilsKt.checkSuiviFormatAllowForeigners(suimiId )){
                        suiviRepository.getShipment(customerId, suimiId , LPAccountManager.getInstance().isUserConnected(getApplicationContext()), new SingleObserver<Shipment>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(Shipment shipment) {
                                openShipmentDetails(shipment);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyMessageService", "onMessageReceived from Sender ID: " + remoteMessage.getFrom());
        // The presence of ETAT alone selects the status notification path, even if the other keys
        // are absent.
        if (remoteMessage.getData().get("ETAT") != null) {
            int etat = -1;
            String num_colis = remoteMessage.getData().get("NUMCOLIS");
            String s_etat = remoteMessage.getData().get("ETAT");
            String siteCode = remoteMessage.getData().get("SITECODE");
            // ALEA, LIVRE and RESTE (0 to 2) lead to tracking, BP and PUS (3 and 4) to a post
            // office; any other value leaves -1 and returns without a notification. Example: ETAT
            // "PUS" with SITECODE "X" gives 4, so BureauxOfficeDetailsActivity opens with
            // POST_OFFICE_CODESITE "X".
            switch (s_etat) {
                case "ALEA":
                    etat = 0;
                    break;
                case "LIVRE":
                    etat = 1;
                    break;
                case "RESTE":
                    etat = 2;
                    break;
                case "BP":
                    etat = 3;
                    break;
                case "PUS":
                    etat = 4;
                    break;
            }
            if (etat == 1 || etat == 2 || etat == 0) {
                Bundle bundle = new Bundle();
                // NUMCOLIS is put as is, so a missing key passes null to the tracking screen.
                bundle.putString("extra_suivi_id", num_colis);
                SuiviRouterSchemeImpl suiviRouter = new SuiviRouterSchemeImpl();
                intent = new Intent(this,suiviRouter.getHomePageActivityClass());
                intent.putExtras(bundle);
            } else if (etat == 3 || etat == 4) {
                intent = new Intent(this, BureauxOfficeDetailsActivity.class);
                intent.putExtra("POST_OFFICE_CODESITE", siteCode);
            } else {
                return;
            }
            // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP brings
            // back an existing instance of the target instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 0 with FLAG_ONE_SHOT makes the pending intent usable only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT);

            // The same id names the builder's channel and the channel created on Android O and
            // later, where a notification without an existing channel is not shown.
            String channelId = "Default";
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : null)
                            .setContentText(remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
            // Fixed id 0 means each new status notification replaces the previous one.
            manager.notify(0, notificationBuilder.build());
        } else if (remoteMessage.getData() != null && !remoteMessage.getData().isEmpty()) {

            // The data map is converted by A4S into a Bundle and handed to the main-thread handler
            // above.
            Message msg = mHandler.obtainMessage();
            msg.setData(A4S.getPushBundleFromMap(remoteMessage.getData()));
            msg.sendToTarget();

        } else {
            Log.d("MyMessageService", "Notification message: body=" + (remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : "null"));
        }
    }

    /**
     * Opens the tracking screen with the given shipment.
     */
    private void openShipmentDetails(Shipment shipment) {
        // Started from the application context, so NEW_TASK is required; the shipment travels as a
        // serializable extra under extra_searched_shipment.
        Intent shipmentDetailIntent = new Intent(getApplicationContext(), SuiviHomePageImplActivity.class);
        shipmentDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle b = new Bundle();
        b.putSerializable("extra_searched_shipment", shipment);

        shipmentDetailIntent.putExtras(b);

        // A missing activity is logged rather than crashing the service.
        try {
            getApplicationContext().startActivity(shipmentDetailIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("", "Couldn't find activity:", e);
        }
    }

    /**
     * Starts the PAPLR document download screen when the data holds a token or type
     * @param data the push data
     */
    private void createAndShowPaplrDownaloadDisplayUi(Bundle data) {
        String genFileToken;
        String lPMobileType;
        String paplrFileToken;
        paplrFileToken = data.getString(NOTIFICATION_TOKEN);
        lPMobileType = data.getString(NOTIFICATION_LRM_TYPE);
        genFileToken = data.getString(NOTIFICATION_TOKEN_GENFILE);
        // One non-empty value among the three is enough; the whole data Bundle is forwarded along
        // with the notif_from_bgr flag.
        if (!TextUtils.isEmpty(paplrFileToken) || !TextUtils.isEmpty(lPMobileType) || !TextUtils.isEmpty(genFileToken)) {
            Intent intent = new Intent(getApplicationContext(), DownloadPaplrDocument.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notif_from_bgr", true);
            intent.putExtras(data);
            getApplicationContext().startActivity(intent);
        }
    }
}
