/*
 * Presenter for the barcode entry screen: it asks the network service for the tracking status of
 * an entered code and turns the reply into one UI callback. CheckSuiviStatus shows the loader and
 * subscribes an Observer. When a reply arrives, onNext hides the loader, getStatusFromWebService
 * extracts a status label and handlePaplrStatus picks the alert or success path. An error hides
 * the loader and shows the error UI instead. The success path stores the code in the shared
 * LRMDataModel singleton before notifying the UI, so getUi() must return an attached UI whenever a
 * callback fires.
 */
package fr.mivaro.lapostemobile.paplr.ui.codebar;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.paplr.base.LRBasePresenter;
import fr.mivaro.lapostemobile.paplr.base.LRBaseUi;
import fr.mivaro.lapostemobile.paplr.model.LRMDataModel;
import fr.mivaro.lapostemobile.paplr.network.ILRMONetworkService;
import fr.mivaro.lapostemobile.paplr.network.LRMONetWorkManager;
import fr.mivaro.lapostemobile.paplr.network.model.Event;
import fr.mivaro.lapostemobile.paplr.network.model.StandardSuiviResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

class LRCodeBarPresenter extends LRBasePresenter<LRCodeBarPresenter.LRCodeBarUi> {

    interface LRCodeBarUi extends LRBaseUi {

        void showLoader();

        void hideLoader();

        void showErrorUi();

        void alertLrAlreadyActivated(String code);

        void alertLrAlreadyReceived(String code, boolean isFromCamera);

        void onSuccessCode(String codeBar, boolean processCaptureCam);
    }

    /**
     * Each presenter instance owns its own network manager, and every status check goes through
     * it.
     */
    private ILRMONetworkService mNetWorkManager = new LRMONetWorkManager();

    LRCodeBarPresenter(){

    }

    /**
     * isFromCamera is not used in the request; it is only carried through to the UI callbacks so
     * the UI can tell a scanned code from a typed one.
     */
    public void CheckSuiviStatus(final String codeEntry, String ccuSynchro, final boolean isFromCamera) {
        getUi().showLoader();
        mNetWorkManager.standardCheckSuiviStatus(ccuSynchro, codeEntry, new Observer<StandardSuiviResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StandardSuiviResponse response) {
                getUi().hideLoader();
                // A null label from any failed check reaches handlePaplrStatus and is treated as a
                // code with no recorded activity.
                String status = getStatusFromWebService(response);
                handlePaplrStatus(codeEntry, status, isFromCamera);
            }

            @Override
            public void onError(Throwable e) {
                // The loader is hidden first so it does not stay on screen behind the error
                // message.
                getUi().hideLoader();
                getUi().showErrorUi();

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns a label only when the reply has returnCode 200, a shipment and an events holder.
     * Otherwise it returns null: for example, a reply with returnCode 404 yields null, and
     * handlePaplrStatus then treats the code as new.
     */
    private String getStatusFromWebService(StandardSuiviResponse suiviResponse) {
        if (suiviResponse != null && suiviResponse.getResponse() != null &&
                suiviResponse.getResponse().getReturnCode() == 200 &&
                suiviResponse.getResponse().getShipment() != null &&
                suiviResponse.getResponse().getShipment().getEvents() != null) {
            List<Event> eventList = suiviResponse.getResponse().getShipment().getEvents().getEvent();
            if (eventList.isEmpty()) {
                return null;
            }
            // Sorts the response's own list in place using Event's natural ordering, so get(0) is
            // the first event in that order.
            Collections.sort(eventList);
            return eventList.get(0).getLabel();
        }
        return null;
    }

    /**
     * Three outcomes: the label "Déclaratif réceptionné" (any case) gives the already-received
     * prompt, any other non-empty label gives the already-activated alert, and a null or empty
     * label goes to success.
     */
    private void handlePaplrStatus(String codeEntry, String status, boolean isFromCamera) {

        if(!TextUtils.isEmpty(status))
        {
            if (status.equalsIgnoreCase("Déclaratif réceptionné")) {
                getUi().alertLrAlreadyReceived(codeEntry, isFromCamera);
            } else {
                getUi().alertLrAlreadyActivated(codeEntry);
            }
        }else{
            onSuccessCode(codeEntry, isFromCamera);
        }

    }

    /**
     * The activity also calls this directly when the user confirms the already-received prompt.
     * The code is saved to the shared data model before the UI moves on, so the next screen can
     * read it.
     */
    public void onSuccessCode(String codeBar, boolean processCaptureCam) {
        LRMDataModel.getInstance().setLRCodeBar(codeBar);
        getUi().onSuccessCode(codeBar, processCaptureCam);
    }
}
