/*
 * Drives the payment result screen. start picks the success or failure layout, and the navigation
 * methods forward to the navigator. initBlocColissimo loads the order and shows the Colissimo
 * block only when an entry's product has the exact Colissimo name. onPermissionStorageGranted
 * reads the stored user info and token, downloads the order's postage slip as a PDF on a
 * background thread, and opens it or hides the slip option if the download returns no URI.
 */
package fr.mivaro.mcommercelib.ui.payment.paymentResult;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import fr.mivaro.lapostemobile.api.data.order.BillOrder;
import fr.mivaro.lapostemobile.api.data.order.Order;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;

import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.FileDownloader;
import fr.mivaro.lapostemobile.util.LPGenericPartUtils;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.mngr.order.IOrderManager;
import fr.mivaro.mcommercelib.base.mngr.order.LPOrderManager;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

import java.io.File;

public class PaymentResultPresenter implements PaymentResultContract.Presenter {

    /**
     * Compared with equals, so the match is exact and case-sensitive.
     */
    private static final String PRODUCT_NAME_COLISSIMO = "Colissimo en Ligne";
    private final PaymentResultContract.View view;
    private final boolean isPaymentSuccessful;
    private BaseNavigator navigator;

    private String orderId;

    /**
     * Both constructors register this presenter with the view as the last setup step before
     * returning.
     */
    public PaymentResultPresenter(boolean isPaymentSuccessful, PaymentResultContract.View view, BaseNavigator navigator, String orderId) {
        this.isPaymentSuccessful = isPaymentSuccessful;
        this.view = view;
        this.navigator = navigator;
        this.view.setPresenter(this);
        this.orderId = orderId;
    }

    /**
     * With this constructor orderId stays null, so initBlocColissimo hides the Colissimo container
     * without loading anything.
     */
    public PaymentResultPresenter(boolean isPaymentSuccessful, PaymentResultContract.View view, BaseNavigator navigator) {
        this.isPaymentSuccessful = isPaymentSuccessful;
        this.view = view;
        this.navigator = navigator;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Only the success path refreshes the cart icon.
        if (isPaymentSuccessful) {
            view.populateSuccessfullyPayment();
            view.refreshCartIcon();
        } else {
            view.populateNonSuccessfullyPayment();
        }
    }

    @Override
    public void closeCart() {
        navigator.closeCartCheckout();
    }

    /**
     * Back behaves the same as closing the cart checkout.
     */
    @Override
    public void backButtonPressed() {
        closeCart();
    }

    @Override
    public void goToHome() {
        navigator.goToHome();
    }

    @Override
    public void openCart() {
        navigator.navigateToCartDetails();

        // Tracking Cart header
        BoutiqueMainManager.getInstance().getTracker().trackCartHeader();
    }

    @Override
    public void initBlocColissimo() {
        // A missing or empty order id hides the block at once, with no network call.
        if (orderId == null || orderId.isEmpty()) {
            view.hideColisContainer();
            return;
        }
        LPOrderManager.getInstance().getOrder(orderId, new IOrderManager.GetOrderCallback() {
            @Override
            public void onOrderLoaded(Order order) {
                OrderEntry colissimoEntry = null;
                // The loop does not break, so if several entries match, the last one is displayed.
                for (OrderEntry entry : order.getEntries()) {
                    if (orderEntryIsColissimo(entry)) {
                        colissimoEntry = entry;
                    }
                }

                if (colissimoEntry != null) {
                    view.showColisContainer();
                    view.initTextBlocColissimo(colissimoEntry);//display colissimo container
                } else {
                    view.hideColisContainer();//hide colissimo container
                }
            }

            @Override
            public void onBillOrderLoaded(BillOrder order) {

            }

            @Override
            public void onErrorLoadingOrder(ErrorResponse error) {
                // On error neither show nor hide is called, so the container keeps its current
                // visibility.
                System.err.println("There was an error retrieving user order: " + error.getMessage());
            }
        });
    }

    private boolean orderEntryIsColissimo(OrderEntry entry) {
        return entry.getProduct().getName().equals(PRODUCT_NAME_COLISSIMO);
    }

    /**
     * Permission storage granted: downloads the order's postage slip and opens it.
     */
    @Override
    public void onPermissionStorageGranted(Activity mActivity) {
        // Both values default to an empty string when absent, and the user info is parsed from
        // JSON into a UserObject for its uid.
        String userInfoString = SecurePreferences.getInstance(mActivity).getString(mActivity, "USER_INFO", "");
        String token = SecurePreferences.getInstance(mActivity).getString(mActivity, "CURRENT_TOKEN", "");
        UserObject userObject = new Gson().fromJson(userInfoString, UserObject.class);

        // The download runs off the calling thread, and the view callback below is invoked from
        // this worker thread.
        new Thread(() -> {
            // Files go under the app's external files directory in a slipPdfs subfolder, which
            // mkdirs creates if needed.
            String basePath = String.format("%s/%s/", mActivity.getExternalFilesDir(null).getPath(), "slipPdfs");
            // For example, order id 4521 gives the file bordereau_4521.pdf, and a new download for
            // that id reuses the same name.
            String fileName = "bordereau_" + orderId + ".pdf";

            //noinspection ResultOfMethodCallIgnored
            new File(basePath).mkdirs();

            File file = new File(basePath, fileName);

            // The slip is requested per user uid, with the order id as the orderCode query
            // parameter.
            String URL = LPConfigProvider.get(mActivity).getURL_BACKEND(mActivity) + "/eboutiquecommercewebservices/v2/eboutique/ColissimoWs/users/" + userObject.getUid() + "/getBordereauxAffranchissement?orderCode=" + orderId;

            // The stored token is sent with a Bearer prefix, and a null URI means the download
            // gave no file.
            Uri uri = FileDownloader.downloadFile(URL, file, mActivity, "Bearer " + token);

            Log.d("URI", "" + uri);

            // On success the PDF is opened through its URI, and otherwise the slip option is
            // hidden from the view.
            if (uri != null) {
                LPGenericPartUtils.Companion.loadPdfUrlInBrowser(mActivity, uri);
            } else {
                view.hideBordereau();
            }
        }).start();
    }
}
