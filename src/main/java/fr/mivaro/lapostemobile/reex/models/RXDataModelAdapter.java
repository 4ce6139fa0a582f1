/*
 * Converts the definitive or temporary flow data into the library's REEXModel by feeding it
 * through REEXModelBuilder. The two overloads run identical steps on their own types: format the
 * start and end dates, read the honor model answers if present, then chain every builder setter
 * and build. A change to one overload has to be repeated in the other so both paths keep producing
 * the same model.
 */
package fr.mivaro.lapostemobile.reex.models;

import fr.mivaro.mcommercelib.reex.model.REEXModel;

import java.text.SimpleDateFormat;
import java.util.Locale;


public class RXDataModelAdapter {

    public static REEXModel toReexModel(RXDefDataModel rxDataModel) {

        REEXModelBuilder builder = new REEXModelBuilder();
        builder.setTypeParcours("");

        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // the pattern gives a four-digit year, two-digit month and two-digit day joined by dashes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
        String startDate = dateFormat.format(rxDataModel.getStartedDate());
        String endDate = dateFormat.format(rxDataModel.getEndDate());

        // Without an honor model the declarer name stays empty, the deceased flag stays false and
        // the ayant-droit names keep the builder's empty defaults.
        String dhName = "";
        boolean isDeadMember = false;
        if (rxDataModel.getRXHonorModel() != null) {
            dhName = rxDataModel.getRXHonorModel().getmNameDeclarer();
            isDeadMember = rxDataModel.getRXHonorModel().getChoicePersonDeceased();

            // The deceased person's names are copied only while the deceased choice is ticked, so
            // names entered earlier and then unticked are not sent.
            if ( rxDataModel.getRXHonorModel().getChoicePersonDeceased() ){
                String prenomDeceased = rxDataModel.getRXHonorModel().getPrenomDeceased();
                String nomDeceased = rxDataModel.getRXHonorModel().getNomDeceased();
                builder.setAyantDroitPrenom(prenomDeceased).setAyantDroitNom(nomDeceased);
            }
        }
        // The id appends the millisecond clock to a fixed prefix, so two conversions within the
        // same millisecond get the same id. hasAlreadyLeft feeds both the alreadyLeftOldAddress
        // and hasAlreadyLeft fields; civility is fixed to "mr" and renewed to false. Origin and
        // destination addresses must be non-null, as the builder reads them immediately.
        builder.setId("contract_" + System.currentTimeMillis()).setStartDate(startDate).setEndDate(endDate).setDuration(rxDataModel.getDuration()).setAllPersons(rxDataModel.isIsUpdateForAllMembers()).setAlreadyLeftOldAddress(rxDataModel.hasAlreadyLeft() ).setOnlineActivation(rxDataModel.isOnlineActivation()).setBdpActivation(rxDataModel.isBdpActivation()).setHasAlreadyLeft(rxDataModel.hasAlreadyLeft()).setRenewed(false).setContacts(rxDataModel.getBeneficiaries()).setDeadPerson(isDeadMember).setDhCivilite("mr")
                .setDhName(dhName).setNewAddress(rxDataModel.getDestinationAddress()).setOldAddress(rxDataModel.getOriginAddress()).setDhOptins(rxDataModel.getDhOptins()).setAcceptCommunicationsMail(rxDataModel.getAcceptCommunicationsMail()).setAcceptCommunicationsTelephone(rxDataModel.getAcceptCommunicationsTelephone());
        return builder.createREEXModel();
    }

    /**
     * Mirror of the definitive overload for the temporary model, with the same field mapping.
     */
    public static REEXModel toReexModel(RXTempDataModel rxDataModel) {

        REEXModelBuilder builder = new REEXModelBuilder();
        builder.setTypeParcours("");

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
        // The start and end dates must be set before converting, since both are formatted without
        // a check.
        String startDate = dateFormat.format(rxDataModel.getStartedDate());
        String endDate = dateFormat.format(rxDataModel.getEndDate());

        String dhName = "";
        boolean isDeadMember = false;
        if (rxDataModel.getRXHonorModel() != null) {
            dhName = rxDataModel.getRXHonorModel().getmNameDeclarer();
            isDeadMember = rxDataModel.getRXHonorModel().getChoicePersonDeceased();

            if ( rxDataModel.getRXHonorModel().getChoicePersonDeceased() ){
                String prenomDeceased = rxDataModel.getRXHonorModel().getPrenomDeceased();
                String nomDeceased = rxDataModel.getRXHonorModel().getNomDeceased();
                builder.setAyantDroitPrenom(prenomDeceased).setAyantDroitNom(nomDeceased);
            }
        }

        // Same chain as the definitive overload: the millisecond-based id, both already-left flags
        // from hasAlreadyLeft, civility "mr" and renewed false.
        builder.setId("contract_" + System.currentTimeMillis()).setStartDate(startDate).setEndDate(endDate).setDuration(rxDataModel.getDuration()).setAllPersons(rxDataModel.isIsUpdateForAllMembers()).setAlreadyLeftOldAddress(rxDataModel.hasAlreadyLeft() ).setOnlineActivation(rxDataModel.isOnlineActivation()).setBdpActivation(rxDataModel.isBdpActivation()).setHasAlreadyLeft(rxDataModel.hasAlreadyLeft()).setRenewed(false).setContacts(rxDataModel.getBeneficiaries()).setDeadPerson(isDeadMember).setDhCivilite("mr")
                .setDhName(dhName).setNewAddress(rxDataModel.getDestinationAddress()).setOldAddress(rxDataModel.getOriginAddress()).setDhOptins(rxDataModel.getDhOptins()).setAcceptCommunicationsMail(rxDataModel.getAcceptCommunicationsMail()).setAcceptCommunicationsTelephone(rxDataModel.getAcceptCommunicationsTelephone());

        return builder.createREEXModel();
    }


}
