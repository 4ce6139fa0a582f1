package fr.mivaro.mcommercelib.reex.model;

import fr.mivaro.lapostemobile.api.data.order.Contact;
import fr.mivaro.lapostemobile.api.data.order.DhOptin;
import fr.mivaro.lapostemobile.api.data.order.NewAddress;
import fr.mivaro.lapostemobile.api.data.order.OldAddress;
import fr.mivaro.lapostemobile.api.data.order.ReexContract;

import java.util.List;

public class REEXModel extends ReexContract {

    /**
     * Fills the inherited fields directly, except the last two values, which go through their
     * setters after every direct assignment.
     */
    public REEXModel(boolean allPersons, boolean bdpActivation, boolean onlineActivation, boolean hasAlreadyLeft, boolean alreadyLeftOldAddress, List<Contact> contacts, boolean deadPerson, String dhCivilite, String dhName, boolean useAddresses, String typeParcours, String startDate, String endDate, List<DhOptin> dhOptins, int duration, String id, boolean renewed, OldAddress oldAddress, NewAddress newAddress, String ayantDroitNom, String ayantDroitPrenom, boolean setUseAddresses, boolean commCommerTlf) {
        this.allPersons = allPersons;
        this.bdpActivation = bdpActivation;
        this.onlineActivation = onlineActivation;
        this.hasAlreadyLeft = hasAlreadyLeft;
        this.alreadyLeftOldAddress = alreadyLeftOldAddress;
        this.contacts = contacts;
        this.deadPerson = deadPerson;
        this.dhCivilite = dhCivilite;
        this.dhName = dhName;
        this.useAddresses = useAddresses;
        this.typeParcours = typeParcours;
        this.startDate = startDate;
        this.endDate = endDate;
        this.dhOptins = dhOptins;
        this.duration = duration;
        this.id = id;
        this.renewed = renewed;
        this.oldAddress = oldAddress;
        this.newAddress = newAddress;
        this.ayantDroitNom = ayantDroitNom;
        this.ayantDroitPrenom = ayantDroitPrenom;
        setUseAddresses(setUseAddresses);
        setCommCommerTlf(commCommerTlf);
    }

    @Override
    public int getDuration() {
        return duration;
    }

    /**
     * Accepts a boxed Integer to match the overridden signature. A null duration ends in
     * NullPointerException, either here or in getDuration, because an int is returned.
     */
    @Override
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
}
