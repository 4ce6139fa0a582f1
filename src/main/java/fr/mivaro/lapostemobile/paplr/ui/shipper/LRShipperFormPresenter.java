/*
 * Presenter for the shipper form. It records the chosen sender address in the shared LRMDataModel
 * singleton and tells the UI to move on, with isUserPro true only for user type 1. It can also
 * push the address to the user's account.
 */
package fr.mivaro.lapostemobile.paplr.ui.shipper;

import android.content.Context;

import fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager;
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.lapostemobile.paplr.base.LRBasePresenter;
import fr.mivaro.lapostemobile.paplr.base.LRBaseUi;
import fr.mivaro.lapostemobile.paplr.model.LRMDataModel;
import fr.mivaro.lapostemobile.paplr.utils.AddressHelper;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

public  class LRShipperFormPresenter extends LRBasePresenter<LRShipperFormPresenter.LRShipperFormUi> {

    interface LRShipperFormUi extends LRBaseUi {
        void onNavigateToNext(boolean isUserPro);
    }

    /**
     * Sends the address to the account service only for a logged-in type 0 user; otherwise it does
     * nothing. The street number, complementary address, city and post code are taken from the
     * model, with an empty string in the fourth slot plus "fr" and 1.
     */
    public void updateUserInfo(MCMAddressModel userAddress, boolean loggedIn, Context context){
        if(loggedIn&& LRMDataModel.getInstance().getUserType()==0)
        {
            LPBaseCcuManager.newInstance().updateUserAddress(userAddress.getApartment(), userAddress.getBuilding(),
                    userAddress.getStreetNumber(), "", userAddress.getComplementaryAddress(), userAddress.getCity(),
                    userAddress.getPostCode(), "fr", 1, context, new CcuManager.UpdateUserAddressCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }
    /**
     * Storing the address before notifying the UI means the next screen already finds it in the
     * data model. This entry point takes a model that was already converted; the two below convert
     * a form model themselves.
     */
    public void onValidShipperAddress(MCMAddressModel shipperAddress) {
        BoutiqueMainManager.getInstance().getTracker().trackClickFromThisAddress();
        // On sauve l'adress de l'expéditeur
        LRMDataModel.getInstance().setShipperAddress(shipperAddress);


        getUi().onNavigateToNext(LRMDataModel.getInstance().getUserType() == 1);
    }


    public void onUseCurrentAddressClicked(GenericAddressModel shipperAddress) {
        BoutiqueMainManager.getInstance().getTracker().trackClickFromThisAddress();
        // On sauve l'adress de l'expéditeur
        LRMDataModel.getInstance().setShipperAddress(AddressHelper.GenericAddresssToMcmAdressModel(shipperAddress));

        getUi().onNavigateToNext(LRMDataModel.getInstance().getUserType() == 1);
    }

    public void onSuggestedAddressClicked(GenericAddressModel shipperAddress) {
        BoutiqueMainManager.getInstance().getTracker().trackClickFromThisAddress();
        // On sauve l'adress de l'expéditeur
        LRMDataModel.getInstance().setShipperAddress(AddressHelper.GenericAddresssToMcmAdressModel(shipperAddress));

        getUi().onNavigateToNext(LRMDataModel.getInstance().getUserType() == 1);
    }
}
