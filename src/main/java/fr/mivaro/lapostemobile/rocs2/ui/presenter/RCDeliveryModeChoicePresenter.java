/*
 * When the UI is ready, reads the proposed dates and post offices from the shared data model and
 * enables each delivery option only when its list has at least one item.
 */
package fr.mivaro.lapostemobile.rocs2.ui.presenter;

import fr.mivaro.lapostemobile.rocs2.data.RCDataModel;
import fr.mivaro.lapostemobile.rocs2.data.model.BureauxProposable;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Presenter;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Ui;

import java.util.List;

public class RCDeliveryModeChoicePresenter extends RC2Presenter<RCDeliveryModeChoicePresenter.DeliveryModeUi> {

    @Override
    public void onUiReady(DeliveryModeUi ui) {
        super.onUiReady(ui);

        RCDataModel data = RCDataModel.getInstance();

        prepareUi(data.getDatesProposables(), data.getBureauxProposable());

    }

    private void prepareUi(List<String> datesProposables, List<BureauxProposable> bureaux) {
        // A null list and an empty list both give false. An empty dates list turns home delivery
        // off, while one office is enough to turn post office delivery on.
        getUi().setHomeDeliveryAvailable(datesProposables != null && datesProposables.size() > 0);
        getUi().setPostOfficeDeliveryAvailable(bureaux != null && bureaux.size() > 0);
    }

    public interface DeliveryModeUi extends RC2Ui {
        void setHomeDeliveryAvailable(boolean state);
        void setPostOfficeDeliveryAvailable(boolean state);
    }
}
