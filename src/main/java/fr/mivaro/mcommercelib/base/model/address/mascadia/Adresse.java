/*
 * One candidate address in the reply, split into seven line objects of distinct types plus a
 * divers block. Gson fills the private fields by reflection from the keys ligne1 to ligne7 and
 * divers. There are no setters, and a getter returns null when its key is missing.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Adresse implements Serializable {

	/**
	 * Constructor
	 */
	public Adresse() {
	}

	@SerializedName("ligne1")
	private Ligne1 ligne1;

	@SerializedName("ligne2")
	private Ligne2 ligne2;

	@SerializedName("ligne3")
	private Ligne3 ligne3;

	@SerializedName("ligne4")
	private Ligne4 ligne4;

	@SerializedName("ligne5")
	private Ligne5 ligne5;

	@SerializedName("ligne6")
	private Ligne6 ligne6;

	@SerializedName("ligne7")
	private Ligne7 ligne7;

	@SerializedName("divers")
	private Divers divers;

	public Ligne1 getLigne1() {
		return ligne1;
	}

	public Ligne2 getLigne2() {
		return ligne2;
	}

	public Ligne3 getLigne3() {
		return ligne3;
	}

	public Ligne4 getLigne4() {
		return ligne4;
	}

	public Ligne5 getLigne5() {
		return ligne5;
	}

	public Ligne6 getLigne6() {
		return ligne6;
	}

	public Ligne7 getLigne7() {
		return ligne7;
	}

	public Divers getDivers() {
		return divers;
	}
}
