/*
 * Presenter for the recipient screen. Each handler converts the GenericAddressModel to an
 * MCMAddressModel and stores it as the recipient address in the LRMDataModel singleton. It then
 * tells the UI to move on through navigateToShipperForm(). Unlike the other-address presenter, it
 * makes no tracking call.
 */
package fr.mivaro.lapostemobile.paplr.ui.recipient;

import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.lapostemobile.paplr.base.LRBasePresenter;
import fr.mivaro.lapostemobile.paplr.base.LRBaseUi;
import fr.mivaro.lapostemobile.paplr.model.LRMDataModel;
import fr.mivaro.lapostemobile.paplr.utils.AddressHelper;

class LRRecipientFormPresenter extends LRBasePresenter<LRRecipientFormPresenter.LRRecipientFormUi> {

    public void onSubmitAddressClicked(GenericAddressModel address) {
        // Saving comes before navigation, so the address is already stored when the UI leaves.
        LRMDataModel.getInstance().setRecipientAddress(AddressHelper.GenericAddresssToMcmAdressModel(address));
        getUi().navigateToShipperForm();
    }

    public void onUseCurrentAddressClicked(GenericAddressModel address) {
        LRMDataModel.getInstance().setRecipientAddress(AddressHelper.GenericAddresssToMcmAdressModel(address));
        getUi().navigateToShipperForm();

    }

    public void onSuggessionAddressClicked(GenericAddressModel address) {
        LRMDataModel.getInstance().setRecipientAddress(AddressHelper.GenericAddresssToMcmAdressModel(address));
        getUi().navigateToShipperForm();

    }


    interface LRRecipientFormUi extends LRBaseUi {

        void navigateToShipperForm();

    }


}
