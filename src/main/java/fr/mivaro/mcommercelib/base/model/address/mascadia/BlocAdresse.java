/*
 * List of address candidates from the reply; it starts empty, so getAdresse gives an empty list
 * rather than null when the JSON omits adresse.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlocAdresse implements Serializable {

	/**
	 * Constructor
	 */
	public BlocAdresse() {
	}

	@SerializedName("adresse")
	private List<Adresse> adresse = new ArrayList<Adresse>();

	public List<Adresse> getAdresse() {
		return adresse;
	}

    /**
     * Swaps in a fresh list instead of clearing, so a list already returned by getAdresse keeps
     * its elements.
     */
    public void emptyAdresse(){
        adresse = new ArrayList<Adresse>();
    }

}
