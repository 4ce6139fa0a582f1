/*
 * Fifth address line of a reply, limited to verifie and value; MascadiaAddress sends its locality
 * under the matching ligne5 query key.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Ligne5 implements Serializable {

	/**
	 * Constructor
	 */
	public Ligne5() {
	}

	@SerializedName("verifie")
	private String verifie;

	@SerializedName("value")
	private String value;

	public String getVerifie() {
		return verifie;
	}

	public String getValue() {
		return value;
	}
}
