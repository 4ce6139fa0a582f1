/*
 * Seventh address line of a reply, with verifie, value and a codeIso string; MascadiaAddress sends
 * its country under the ligne7 query key only when it is non-empty.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Ligne7 implements Serializable {

	/**
	 * Constructor
	 */
	public Ligne7() {
	}

	@SerializedName("verifie")
	private String verifie;

	@SerializedName("value")
	private String value;

	@SerializedName("codeIso")
	private String codeIso;

	public String getVerifie() {
		return verifie;
	}

	public String getValue() {
		return value;
	}

	public String getCodeIso() {
		return codeIso;
	}
}
