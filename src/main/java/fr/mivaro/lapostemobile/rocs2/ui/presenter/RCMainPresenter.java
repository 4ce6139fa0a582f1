/*
 * Checks whether an item is eligible from a notice number and a postal code.
 * verifierEligibilitePli shows loading and calls the web service with an RxJava Observer. A
 * response with data is stored in the shared model and passed to the network manager, which calls
 * back onSuccessRule or onErrorRule. A response without data has its error code turned into a
 * message. onUiReady must run first, because it creates the collaborators that
 * verifierEligibilitePli uses.
 */
package fr.mivaro.lapostemobile.rocs2.ui.presenter;

import android.content.Context;
import android.util.Log;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.rocs2.data.RCDataModel;
import fr.mivaro.lapostemobile.rocs2.data.model.PrecedantChoix;
import fr.mivaro.lapostemobile.rocs2.data.model.RCMainResponse;
import fr.mivaro.lapostemobile.rocs2.network.IWebServices;
import fr.mivaro.lapostemobile.rocs2.network.RC2WebServiceManager;
import fr.mivaro.lapostemobile.rocs2.network.logic.base.INetWorkManager;
import fr.mivaro.lapostemobile.rocs2.network.logic.manager.RC2NetWorkManager;
import fr.mivaro.lapostemobile.rocs2.network.logic.rule.RC2NetWorkErrorRule;
import fr.mivaro.lapostemobile.rocs2.network.logic.rule.RC2NetworkSuccessRule;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Presenter;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Main presenter for RC2 ui
 */
public class RCMainPresenter extends RC2Presenter<RCMainPresenter.RCMainUi> implements INetWorkManager.NetWorkResponseCallBack<RC2NetworkSuccessRule, RC2NetWorkErrorRule> {

    private static final String TAG = "RCMainPresenter";
    /**
     * These three fields stay null until onUiReady.
     */
    private IWebServices mWebServiceManager;
    private RCDataModel sharedModel;
    private RC2NetWorkManager mNetWorkManager;

    @Override
    public void onUiReady(RCMainUi ui) {
        super.onUiReady(ui);
        mWebServiceManager = new RC2WebServiceManager();
        sharedModel = RCDataModel.getInstance();
        mNetWorkManager = RC2NetWorkManager.getInstance();
    }

    public void verifierEligibilitePli(final Context context, String noticeNumber, final String postalCode) {
        // Loading is shown before the request starts, and every outcome below then calls back into
        // the UI.
        getUi().onStartLoadingData();
        mWebServiceManager.verifierEligibilitePli(context, noticeNumber, postalCode, new Observer<RCMainResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RCMainResponse rcResponse) {

                // The method stops only when there is no UI and nothing usable in the response.
                // When the UI is gone but data is present, the data is still stored and processed.
                if (getUi() == null && (rcResponse == null || rcResponse.getData() == null)) {
                    return;
                }
                if (rcResponse != null) {
                    if (rcResponse.getData() != null) {

                        // The model is filled before processResponse, so the rule callbacks and
                        // the screens after them see the new data.
                        sharedModel.initFromWsData(rcResponse.getData());
                        // The network manager picks a success or error rule and calls this
                        // presenter back through onSuccessRule or onErrorRule.
                        mNetWorkManager.processResponse(rcResponse, RCMainPresenter.this);

                    } else if (rcResponse.getErrors() != null && rcResponse.getErrors().getCommentaire() != null && !rcResponse.getErrors().getCommentaire().getCode().isEmpty()) {

                        // Map the web service error code to a message
                        switch (rcResponse.getErrors().getCommentaire().getCode()) {

                            // This branch is reached when there is no data but there is a
                            // non-empty commentaire code. Each known code gets its own string
                            // resource; for example, "115" shows
                            // R.string.rc2_ws_error_code_postal.
                            case "101":
                                getUi().onNetworkErrorWithMessage(context.getString(R.string.rc2_ws_error_default));
                                break;

                            case "114":
                                getUi().onNetworkErrorWithMessage(context.getString(R.string.rc2_ws_error_default_colissimo));
                                break;

                            case "115":
                                getUi().onNetworkErrorWithMessage(context.getString(R.string.rc2_ws_error_code_postal));
                                break;
                            case "116":
                                getUi().onNetworkErrorWithMessage(context.getString(R.string.rc2_ws_error_colissimo_no_eligible));
                                break;
                            case "117":
                                getUi().onNetworkErrorWithMessage(context.getString(R.string.rc2_ws_error_colissimo_time));
                                break;
                            case "118":
                                getUi().onNetworkErrorWithMessage(context.getString(R.string.rc2_ws_error_colissimo_already_delivery));
                                break;
                            case "119":
                                getUi().onNetworkErrorWithMessage(context.getString(R.string.rc2_ws_error_colissimo_absence));
                                break;
                            case "120":
                                getUi().onNetworkErrorWithMessage(context.getString(R.string.rc2_ws_error_colissimo_back));
                                break;
                            case "121":
                                getUi().onNetworkErrorWithMessage(context.getString(R.string.rc2_ws_error_colissimo_no_allow));
                                break;

                            case "126":
                                getUi().onNetworkErrorWithMessage(context.getString(R.string.notice_number_error));
                                break;

                            case "1000":
                                getUi().onNetworkErrorWithMessage(context.getString(R.string.rc2_ws_error_unknown));
                                break;

                            default:
                                // A code that is not listed falls back to the generic network
                                // error, without a message.
                                getUi().onNetworkError();
                                break;
                        }
                    } else {
                        // There is no data and no usable error code, so a generic error is shown.
                        getUi().onNetworkError();
                    }
                } else {

                    getUi().onNetworkError();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "::Error Network ", e);
                // getUi() can be null when the error arrives; the check skips the callback in that
                // case.
                if (getUi() != null) {
                    getUi().onNetworkError();
                }
            }

            @Override
            public void onComplete() {

            }


        });

    }

    @Override
    public void onSuccessRule(RC2NetworkSuccessRule rule) {
        // Success is reported only while a UI is attached; the rule object itself is not used.
        if (getUi() != null) {
            getUi().onResultSuccess();
        }
    }

    @Override
    public void onErrorRule(RC2NetWorkErrorRule rule) {

        if (getUi() == null) {
            return;
        }
        // Rule ids 1 to 4 each go to their own handler, and any other id goes to onOtherError. For
        // example, id 3 calls onPliNotFound with the same rule.
        switch (rule.getRuleId()) {
            case 1:
                getUi().onNumeroPliNonConforme(rule);
                break;
            case 2:
                getUi().onPliNonEligible(rule);
                break;
            case 3:
                getUi().onPliNotFound(rule);
                break;
            case 4:
                getUi().onColiposteFormatDetected(rule);
                break;
            default:
                getUi().onOtherError(rule);
                break;
        }


    }

    public interface RCMainUi extends RC2Ui {


        void onStartLoadingData();

        void onNetworkError();

        void onNetworkErrorWithMessage(String systemMsg);

        void onOtherError(RC2NetWorkErrorRule rc2NetWorkErrorRule);

        void onPliNonEligible(RC2NetWorkErrorRule rule);

        void onPliNotFound(RC2NetWorkErrorRule rule);

        void onResultSuccess();

        void onNumeroPliNonConforme(RC2NetWorkErrorRule rule);

        void onColiposteFormatDetected(RC2NetWorkErrorRule rule);

        void onEmptyColisimosResponseWithPrecedentChoice(PrecedantChoix precedentChoice);
    }
}
