/*
 * Fourth address line of a reply and the most detailed one. Next to verifie and value it carries
 * numero, extCourte, extLongue, libelleVoie and voieSynonyme, plus three codes under cea, ceaVoie
 * and ceaNumero. On the request side, MascadiaAddress sends its street number under the ligne4
 * key. Gson fills every field by reflection; none has a setter, and each is null when its key is
 * missing.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Ligne4 implements Serializable {

	/**
	 * Constructor
	 */
	public Ligne4() {
	}

	@SerializedName("verifie")
	private String verifie;

	@SerializedName("value")
	private String value;

	@SerializedName("numero")
	private String numero;

	@SerializedName("extCourte")
	private String extCourte;

	@SerializedName("libelleVoie")
	private String libelleVoie;

	@SerializedName("cea")
	private String cea;

	@SerializedName("ceaVoie")
	private String ceaVoie;

	@SerializedName("ceaNumero")
	private String ceaNumero;

	@SerializedName("voieSynonyme")
	private String voieSynonyme;

	@SerializedName("extLongue")
	private String extLongue;

	public String getVerifie() {
		return verifie;
	}

	public String getValue() {
		return value;
	}

	public String getNumero() {
		return numero;
	}

	public String getExtCourte() {
		return extCourte;
	}

	public String getLibelleVoie() {
		return libelleVoie;
	}

	public String getCea() {
		return cea;
	}

	public String getCeaVoie() {
		return ceaVoie;
	}

	public String getCeaNumero() {
		return ceaNumero;
	}

	public String getVoieSynonyme() {
		return voieSynonyme;
	}

	public String getExtLongue() {
		return extLongue;
	}
}
