/*
 * Builds a ReexContract from one flat argument list, writing some values straight into inherited
 * fields and the rest through inherited setters; the duration and id accessors below only forward
 * to the superclass.
 */
package fr.mivaro.mcommercelib.reex.model;

import fr.mivaro.lapostemobile.api.data.order.Contact;
import fr.mivaro.lapostemobile.api.data.order.DhOptin;
import fr.mivaro.lapostemobile.api.data.order.NewAddress;
import fr.mivaro.lapostemobile.api.data.order.OldAddress;
import fr.mivaro.lapostemobile.api.data.order.ReexContract;

import java.util.List;

public class REEXModel extends ReexContract {

    public REEXModel(boolean allPersons, boolean bdpActivation, boolean onlineActivation, boolean hasAlreadyLeft, boolean alreadyLeftOldAddress, List<Contact> contacts, boolean deadPerson, String dhCivilite, String dhName, boolean useAddresses, String typeParcours, String startDate, String endDate, List<DhOptin> dhOptins, int duration, String id, boolean renewed, OldAddress oldAddress, NewAddress newAddress, String ayantDroitNom, String ayantDroitPrenom, boolean setUseAddresses, boolean commCommerTlf) {
        setAllPersons(allPersons);
        setBdpActivation(bdpActivation);
        setOnlineActivation(onlineActivation);
        this.hasAlreadyLeft = hasAlreadyLeft;
        this.alreadyLeftOldAddress = alreadyLeftOldAddress;
        setContacts(contacts);
        this.deadPerson = deadPerson;
        this.dhCivilite = dhCivilite;
        setDhName(dhName);
        this.useAddresses = useAddresses;
        this.typeParcours = typeParcours;
        setStartDate(startDate);
        setEndDate(endDate);
        // The caller's list reference is stored as is, not copied, so later edits to that list
        // show up in this contract.
        this.dhOptins = dhOptins;
        setDuration(duration);
        setId(id);
        this.renewed = renewed;
        setOldAddress(oldAddress);
        setNewAddress(newAddress);
        this.ayantDroitNom = ayantDroitNom;
        this.ayantDroitPrenom = ayantDroitPrenom;
        // The last boolean argument goes through this setter, separately from the useAddresses
        // argument written directly earlier in the constructor.
        setUseAddresses(setUseAddresses);
        setCommCommerTlf(commCommerTlf);
    }

    @Override
    public int getDuration() {
        return super.getDuration();
    }

    /**
     * This is an overload taking a boxed Integer, not an override; it hands the value to the
     * superclass setter.
     */
    public void setDuration(Integer duration) {
        super.setDuration(duration);
    }

    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public void setId(String id) {
        super.setId(id);
    }
}
