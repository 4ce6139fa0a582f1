/*
 * Third address line of a reply, carrying verifie and value like the other lines plus a cea
 * string; each field stays null when the JSON omits its key.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Ligne3 implements Serializable {

	/**
	 * Constructor
	 */
	public Ligne3() {
	}

	@SerializedName("verifie")
	private String verifie;

	@SerializedName("value")
	private String value;

	@SerializedName("cea")
	private String cea;

	public String getVerifie() {
		return verifie;
	}

	public String getValue() {
		return value;
	}

	public String getCea() {
		return cea;
	}
}
