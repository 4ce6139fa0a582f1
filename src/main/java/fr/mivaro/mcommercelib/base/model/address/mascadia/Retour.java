/*
 * Payload under retour in AddressValidation: blocAdresse holds the candidate addresses and
 * codesEtMessages the per-line entries; either getter returns null when the JSON lacks that key.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Retour implements Serializable {

	/**
	 * Constructor
	 */
	public Retour() {
	}

	@SerializedName("blocAdresse")
	private BlocAdresse blocAdresse;

	@SerializedName("codesEtMessages")
	private CodesEtMessages codesEtMessages;

	public BlocAdresse getBlocAdresse() {
		return blocAdresse;
	}

	public CodesEtMessages getCodesEtMessages() {
		return codesEtMessages;
	}
}
