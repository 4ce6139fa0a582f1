/*
 * Sixth address line of a reply. The request sends postal code and city joined into one ligne6
 * string, while this reply object carries value next to separate codePostal and
 * libelleAcheminement fields, plus cea and codeInsee. Each field is null when absent from the
 * JSON.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Ligne6 implements Serializable {

	/**
	 * Constructor
	 */
	public Ligne6() {
	}


	@SerializedName("verifie")
	private String verifie;

	@SerializedName("value")
	private String value;

	@SerializedName("codePostal")
	private String codePostal;

	@SerializedName("libelleAcheminement")
	private String libelleAcheminement;

	@SerializedName("cea")
	private String cea;

	@SerializedName("codeInsee")
	private String codeInsee;

	public String getVerifie() {
		return verifie;
	}

	public String getValue() {
		return value;
	}

	public String getCodePostal() {
		return codePostal;
	}

	public String getLibelleAcheminement() {
		return libelleAcheminement;
	}

	public String getCea() {
		return cea;
	}

	public String getCodeInsee() {
		return codeInsee;
	}
}
