/*
 * Block under the divers key of an Adresse. It holds three strings read from ancienQuartierLettre,
 * quartierLettre and cea, and each getter returns null when its key is absent from the JSON.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Divers implements Serializable {

	/**
	 * Constructor
	 */
	public Divers() {
	}

	@SerializedName("ancienQuartierLettre")
	private String ancienQuartierLettre;

	@SerializedName("quartierLettre")
	private String quartierLettre;

	@SerializedName("cea")
	private String cea;

	public String getCea() {
		return cea;
	}

	public String getQuartierLettre() {
		return quartierLettre;
	}

	public String getAncienQuartierLettre() {
		return ancienQuartierLettre;
	}
}
