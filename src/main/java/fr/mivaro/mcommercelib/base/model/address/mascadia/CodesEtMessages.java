/*
 * Per-line status from the reply: ligne1 to ligne7 and a general entry all use the same Ligne
 * type, each carrying a single feu string. Unlike Adresse, the seven lines here share one class.
 * Any key absent from the JSON leaves its getter returning null.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CodesEtMessages implements Serializable {

	/**
	 * Constructor
	 */
	public CodesEtMessages() {
	}

	@SerializedName("ligne1")
	private Ligne ligne1;

	@SerializedName("ligne2")
	private Ligne ligne2;

	@SerializedName("ligne3")
	private Ligne ligne3;

	@SerializedName("ligne4")
	private Ligne ligne4;

	@SerializedName("ligne5")
	private Ligne ligne5;

	@SerializedName("ligne6")
	private Ligne ligne6;

	@SerializedName("ligne7")
	private Ligne ligne7;

	@SerializedName("general")
	private Ligne general;

	public Ligne getLigne1() {
		return ligne1;
	}

	public Ligne getLigne2() {
		return ligne2;
	}

	public Ligne getLigne3() {
		return ligne3;
	}

	public Ligne getLigne4() {
		return ligne4;
	}

	public Ligne getLigne5() {
		return ligne5;
	}

	public Ligne getLigne6() {
		return ligne6;
	}

	public Ligne getLigne7() {
		return ligne7;
	}

	public Ligne getGeneral() {
		return general;
	}
}
