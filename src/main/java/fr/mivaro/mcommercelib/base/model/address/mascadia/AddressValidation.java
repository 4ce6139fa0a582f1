/*
 * Top-level body of the address-check reply, filled by Gson through the SerializedName keys; a
 * getter returns null for any key the JSON omits, and the parsed result is reached through retour.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import fr.mivaro.lapostemobile.sercadia.data.network.model.Saisie;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressValidation implements Serializable {

	/**
	 * Constructor
	 */
	public AddressValidation() {
	}

	@SerializedName("saisie")
	private Saisie saisie;

	@SerializedName("retour")
	private Retour retour;

	public Saisie getSaisie() {
		return saisie;
	}

	public Retour getRetour() {
		return retour;
	}
}
