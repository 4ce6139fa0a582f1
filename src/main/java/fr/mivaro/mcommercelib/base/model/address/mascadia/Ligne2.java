/*
 * Second address line of a reply: a verifie string and the line's value, both filled by Gson and
 * null when absent.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Ligne2 implements Serializable {

	/**
	 * Constructor
	 */
	public Ligne2() {
	}

	@SerializedName("verifie")
	private String verifie;

	@SerializedName("value")
	private String value;

	public String getValue() {
		return value;
	}

	public String getVerifie() {
		return verifie;
	}
}
