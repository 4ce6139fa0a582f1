/*
 * Collects values one setter at a time and passes them all to the REEXModel constructor in a
 * single call. Each setter stores its value and returns the same builder, so calls chain in any
 * order, and nothing is checked until construction. The two address setters convert the library's
 * RXAddress into the order API's OldAddress or NewAddress as they are called. The four setters
 * without public access, and createREEXModel itself, are reachable only from this package, as
 * RXDataModelAdapter does.
 */
package fr.mivaro.lapostemobile.reex.models;

import fr.mivaro.lapostemobile.api.data.order.Contact;
import fr.mivaro.lapostemobile.api.data.order.DhOptin;
import fr.mivaro.lapostemobile.api.data.order.NewAddress;
import fr.mivaro.lapostemobile.api.data.order.OldAddress;

import fr.mivaro.mcommercelib.reex.model.REEXModel;
import fr.mivaro.mcommercelib.reex.model.RXAddress;

import java.util.List;


public class REEXModelBuilder {
	private boolean allPersons;
	private boolean bdpActivation;
	private boolean onlineActivation;
	private boolean hasAlreadyLeft;
	private List<Contact> contacts;
	private boolean deadPerson;
	private String dhCivilite;
	private String dhName;
	private boolean useAddresses;
	private String typeParcours;
	private String startDate;
	private String endDate;
	private List<DhOptin> dhOptins;
	private int duration;
	private String id;
	private boolean renewed;
	private OldAddress oldAddress;
	private NewAddress newAddress;
	/**
	 * These two default to empty strings, so a model built without their setters carries an empty
	 * value here instead of null.
	 */
	private String ayantDroitNom = "";
	private String ayantDroitPrenom = "";
	private boolean acceptCommunicationsMail;
	private boolean acceptCommunicationsTelephone;
	private boolean alreadyLeftOldAddress;

	public REEXModelBuilder setAllPersons(boolean allPersons) {
		this.allPersons = allPersons;
		return this;
	}

	public REEXModelBuilder setBdpActivation(boolean bdpActivation) {
		this.bdpActivation = bdpActivation;
		return this;
	}

	public REEXModelBuilder setOnlineActivation(boolean onlineActivation) {
		this.onlineActivation = onlineActivation;
		return this;
	}

	public REEXModelBuilder setHasAlreadyLeft(boolean hasAlreadyLeft) {
		this.hasAlreadyLeft = hasAlreadyLeft;
		return this;
	}

	public REEXModelBuilder setAlreadyLeftOldAddress(boolean alreadyLeftOldAddress) {
		this.alreadyLeftOldAddress = alreadyLeftOldAddress;
		return this;
	}

	public REEXModelBuilder setContacts(List<Contact> contacts) {
		this.contacts = contacts;
		return this;
	}

	public REEXModelBuilder setDeadPerson(boolean deadPerson) {
		this.deadPerson = deadPerson;
		return this;
	}

	public REEXModelBuilder setDhCivilite(String dhCivilite) {
		this.dhCivilite = dhCivilite;
		return this;
	}

	public REEXModelBuilder setDhName(String dhName) {
		this.dhName = dhName;
		return this;
	}

	public REEXModelBuilder setUseAddresses(boolean useAddresses) {
		this.useAddresses = useAddresses;
		return this;
	}

	public REEXModelBuilder setTypeParcours(String typeParcours) {
		this.typeParcours = typeParcours;
		return this;
	}

	public REEXModelBuilder setStartDate(String startDate) {
		this.startDate = startDate;
		return this;
	}

	public REEXModelBuilder setEndDate(String endDate) {
		this.endDate = endDate;
		return this;
	}

	public REEXModelBuilder setDhOptins(List<DhOptin> dhOptins) {
		this.dhOptins = dhOptins;
		return this;
	}

	/**
	 * The Integer argument is unboxed into the int field, so a null duration throws
	 * NullPointerException here.
	 */
	public REEXModelBuilder setDuration(Integer duration) {
		this.duration = duration;
		return this;
	}

	public REEXModelBuilder setId(String id) {
		this.id = id;
		return this;
	}

	public REEXModelBuilder setRenewed(boolean renewed) {
		this.renewed = renewed;
		return this;
	}

	/**
	 * Stores a converted object rather than the RXAddress itself; the argument must be non-null
	 * because getOldAddress reads its fields at once.
	 */
	public REEXModelBuilder setOldAddress(RXAddress oldAddress) {
		this.oldAddress = getOldAddress(oldAddress);
		return this;
	}

	private OldAddress getOldAddress(RXAddress oldAddress) {
		OldAddress address = new OldAddress();
		address.setAdresseL6CP(oldAddress.getAdresseL6CP());
		address.setAdresseL6Localite(oldAddress.getAdresseL6Localite());
		address.setCountry(oldAddress.getCountry());
		address.setAdresseL2(oldAddress.getAdresseL2());
		address.setAdresseL3(oldAddress.getAdresseL3());
		address.setAdresseL4(oldAddress.getAdresseL4());
		return address;
	}

	public REEXModelBuilder setNewAddress(RXAddress newAddress) {
		this.newAddress = getNewAddress(newAddress);
		return this;
	}

	/**
	 * Same field-by-field mapping as getOldAddress, producing a NewAddress; keep both in step when
	 * adding a field so old and new addresses carry the same data.
	 */
	private NewAddress getNewAddress(RXAddress newAddress) {
		NewAddress address = new NewAddress();
		address.setAdresseL6CP(newAddress.getAdresseL6CP());
		address.setAdresseL6Localite(newAddress.getAdresseL6Localite());
		address.setCountry(newAddress.getCountry());
		address.setAdresseL2(newAddress.getAdresseL2());
		address.setAdresseL3(newAddress.getAdresseL3());
		address.setAdresseL4(newAddress.getAdresseL4());
		return address;
	}

	/**
	 * Package-private, like the three setters after it, so only code in this package such as
	 * RXDataModelAdapter can set these values.
	 */
	REEXModelBuilder setAyantDroitNom(String ayantDroitNom) {
		this.ayantDroitNom = ayantDroitNom;
		return this;
	}

	REEXModelBuilder setAyantDroitPrenom(String ayantDroitPrenom) {
		this.ayantDroitPrenom = ayantDroitPrenom;
		return this;
	}

	REEXModelBuilder setAcceptCommunicationsMail(boolean acceptCommunicationsMail) {
		this.acceptCommunicationsMail = acceptCommunicationsMail;
		return this;
	}

	REEXModelBuilder setAcceptCommunicationsTelephone(boolean acceptCommunicationsTelephone) {
		this.acceptCommunicationsTelephone = acceptCommunicationsTelephone;
		return this;
	}

	/**
	 * Arguments are positional, so their order must match the REEXModel constructor's parameter
	 * order exactly; swapping two booleans such as hasAlreadyLeft and alreadyLeftOldAddress would
	 * still compile but mix up the values. The builder keeps its fields, so calling this again
	 * returns another model with the same values.
	 */
	REEXModel createREEXModel() {
		return new REEXModel(allPersons, bdpActivation, onlineActivation, hasAlreadyLeft,
							alreadyLeftOldAddress, contacts, deadPerson, dhCivilite,
							dhName, useAddresses, typeParcours, startDate, endDate, dhOptins,
							duration, id, renewed, oldAddress, newAddress, ayantDroitNom,
							ayantDroitPrenom, acceptCommunicationsMail, acceptCommunicationsTelephone);
	}
}
