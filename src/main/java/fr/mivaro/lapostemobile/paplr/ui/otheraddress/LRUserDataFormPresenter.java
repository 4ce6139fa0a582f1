/*
 * Presenter for the other-address screen. Each of its three handlers records a tracking event,
 * converts the chosen GenericAddressModel to an MCMAddressModel, and stores it as the shipper
 * address in the LRMDataModel singleton. It then asks the UI to navigate. The view is reached only
 * through UserDataFormUi.
 */
package fr.mivaro.lapostemobile.paplr.ui.otheraddress;

import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.lapostemobile.paplr.base.LRBasePresenter;
import fr.mivaro.lapostemobile.paplr.base.LRBaseUi;
import fr.mivaro.lapostemobile.paplr.model.LRMDataModel;
import fr.mivaro.lapostemobile.paplr.utils.AddressHelper;
import fr.mivaro.mcommercelib.BoutiqueMainManager;

class LRUserDataFormPresenter extends LRBasePresenter<LRUserDataFormPresenter.UserDataFormUi> {

    public void onSubmitAddressClicked(GenericAddressModel address) {
        BoutiqueMainManager.getInstance().getTracker().trackClickFromThisAddress();
        // The address is stored before navigate() is called, so it is already in the data model
        // when the UI moves on.
        LRMDataModel.getInstance().setShipperAddress(AddressHelper.GenericAddresssToMcmAdressModel(address));
        getUi().navigate();
    }

    public void onUseCurrentAddressClicked(GenericAddressModel address) {
        BoutiqueMainManager.getInstance().getTracker().trackClickFromThisAddress();
        LRMDataModel.getInstance().setShipperAddress(AddressHelper.GenericAddresssToMcmAdressModel(address));
        getUi().navigate();

    }

    public void onSuggestionMascadiaAddressClicked(GenericAddressModel address) {
        BoutiqueMainManager.getInstance().getTracker().trackClickFromThisAddress();
        LRMDataModel.getInstance().setShipperAddress(AddressHelper.GenericAddresssToMcmAdressModel(address));
        getUi().navigate();

    }


    /**
     * navigate() is all the presenter needs from its view.
     */
    interface UserDataFormUi extends LRBaseUi {

        void navigate();

    }


}
