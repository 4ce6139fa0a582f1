/*
 * Single-value entry used for every line and for the general entry of CodesEtMessages, read from
 * the JSON key feu.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Ligne implements Serializable {

	/**
	 * Constructor
	 */
	public Ligne() {
	}

    @SerializedName("feu")
    private String feu;

    public String getFeu() {
        return feu;
    }
}
