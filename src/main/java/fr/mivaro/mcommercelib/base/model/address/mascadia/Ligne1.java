/*
 * First address line of a reply. The Java field names differ from the JSON keys, so a rename must
 * keep the SerializedName values verifie, civilite, nom and prenom, which Gson matches against the
 * payload.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Ligne1 implements Serializable {

	/**
	 * Constructor
	 */
	public Ligne1() {
	}

	@SerializedName("verifie")
	private String checked;

	@SerializedName("civilite")
	private String civility;

	@SerializedName("nom")
	private String name;

	@SerializedName("prenom")
	private String firstName;

	public String getChecked() {
		return checked;
	}

	public String getCivility() {
		return civility;
	}

	public String getName() {
		return name;
	}

	public String getFirstName() {
		return firstName;
	}
}
