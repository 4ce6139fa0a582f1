/*
 * Drives the summary screen in two steps. onUiReady picks one of eight summary layouts from an
 * integer rule that RCUseCaseEngine computes over the shared RCDataModel. It also creates the
 * RC2WebServiceManager used later. onRC2Submit builds a key/value map from the model's delivery
 * mode, selected date or post office, and a notification email, then signals loading and sends the
 * map through enregistrerPreferencesDeDistribution. Its Observer turns the reply into a success,
 * failure or network-error callback. onUiReady must run before onRC2Submit, because
 * mWebServiceManager is only assigned there.
 */
package fr.mivaro.lapostemobile.rocs2.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import fr.mivaro.lapostemobile.rocs2.data.RCDataModel;
import fr.mivaro.lapostemobile.rocs2.data.model.Data;
import fr.mivaro.lapostemobile.rocs2.data.model.RCMainResponse;
import fr.mivaro.lapostemobile.rocs2.domain.RCUseCaseEngine;
import fr.mivaro.lapostemobile.rocs2.network.RC2WebServiceManager;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Presenter;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Ui;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RCSummaryPresenter extends RC2Presenter<RCSummaryPresenter.RCSummaryUi> {
    private final static String TAG = "RCSummaryPresenter";
    private RC2WebServiceManager mWebServiceManager;
    /**
     * Re-read from RCDataModel.getInstance() in both onUiReady and onRC2Submit, so submission uses
     * the model's current values.
     */
    private RCDataModel mModel;

    @Override
    public void onUiReady(RCSummaryUi ui) {
        super.onUiReady(ui);
        mWebServiceManager = new RC2WebServiceManager();
        RCUseCaseEngine mPresentationRuleEngine;
        mPresentationRuleEngine = RCUseCaseEngine.getInstance();
        mModel = RCDataModel.getInstance();
        int rule = mPresentationRuleEngine.getSummaryUiRule(mModel);
        // rule codes as returned by RCUseCaseEngine.getSummaryUiRule
        switch (rule) {
            // Codes 50–57 each select one layout; any other code calls nothing on the UI.
            case 50:
                getUi().onHomeDeliveryForCCUser();
                break;
            case 51:
                getUi().onPostOfficeForCCUser();
                break;
            case 52:
                getUi().onHomeDeliveryForCCRUser();
                break;
            case 53:
                getUi().onPostOfficeForCCRUserWithAllInfos();
                break;
            case 54:
                getUi().onPostOfficeForCCRUserWithAddressOnly();
                break;
            case 55:
                getUi().onHomeDeliveryForLRUser();
                break;
            case 56:
                getUi().onPostOfficeForLRUserWithAllInfos();
                break;
            case 57:
                getUi().onPostOfficeForLRUserWithoutInfos();
                break;
        }
    }

    public void onRC2Submit(Context context) {
        mModel = RCDataModel.getInstance();
        String email = mModel.getEmail();
        // a logged user without an email in the model falls back to the stored one
        if (mModel.isLogged() && TextUtils.isEmpty(mModel.getEmail())) {
            // Read under the key CURRENT_EMAIL, with "" as the default when nothing is stored.
            email = SecurePreferences.getInstance(context).getString(context, "CURRENT_EMAIL", "");
        }
        Map<String, String> data = new HashMap<>();
        // 11: home delivery, 12: post office
        switch (mModel.getDeliveryMode()) {
            case 11:
                data.put("choixDomicile.day", mModel.getSelectedHomeDeliveryDate());
                break;
            case 12:
                // A non-empty codeRegate wins; only when it is null or empty is pickupLocationId
                // sent, so exactly one office key is added. A delivery mode other than 11 or 12
                // adds no delivery key.
                if (mModel.getSelectedPostOffice().getCodeRegate() != null && !mModel.getSelectedPostOffice().getCodeRegate().isEmpty()) {
                    data.put("choixBureau.codeRegate", mModel.getSelectedPostOffice().getCodeRegate());
                } else {
                    data.put("choixBureau.pickupLocationId", mModel.getSelectedPostOffice().getPickupLocationId());
                }
                break;
        }
        // The notification type is fixed to MAIL. The value falls back to "" when the email is
        // null or empty, so both keys are always sent.
        data.put("choixNotification.type", "MAIL");
        data.put("choixNotification.value", email == null || TextUtils.isEmpty(email) ? "" : email);

        // The UI is told that loading began before the request is issued; the Observer callbacks
        // below report how it ended.
        getUi().onStartLoadingData();
        //start loading data
        mWebServiceManager.enregistrerPreferencesDeDistribution(context, data, new Observer<RCMainResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RCMainResponse response) {
                Log.d(TAG, "onNext : ");
                // A null response and one whose isSuccess is false are both reported as a failed
                // save; only a successful one passes getData() to the UI.
                if (response == null || !response.isSuccess()) {
                    getUi().onSaveDeliveryPreferencesFailed();
                } else {
                    getUi().onSaveDeliveryPreferencesSuccess(response.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Throwables delivered to onError go to onNetworkError, kept apart from the
                // failed-save callback used for unsuccessful responses.
                Log.d(TAG, "onError : ", e);
                getUi().onNetworkError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public interface RCSummaryUi extends RC2Ui {

        void onHomeDeliveryForLRUser();

        void onPostOfficeForLRUserWithoutInfos();

        void onPostOfficeForCCRUserWithAllInfos();

        void onPostOfficeForCCRUserWithAddressOnly();

        void onHomeDeliveryForCCRUser();

        void onPostOfficeForLRUserWithAllInfos();

        void onHomeDeliveryForCCUser();

        void onPostOfficeForCCUser();

        void onStartLoadingData();

        void onSaveDeliveryPreferencesSuccess(Data data);

        void onSaveDeliveryPreferencesFailed();

        void onNetworkError();
    }
}
