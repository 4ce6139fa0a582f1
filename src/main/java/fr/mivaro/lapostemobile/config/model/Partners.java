/*
 * Pairs a partner name and one value with a map of partner ids; the map starts empty and getAllIds
 * returns that same map, so callers fill and read it in place.
 */
package fr.mivaro.lapostemobile.config.model;

import fr.mivaro.lapostemobile.config.base.ILPConfigItem;

import java.util.HashMap;
import java.util.Map;

public class Partners implements ILPConfigItem {

    private Map<String,String> mPartnersId;
    private String name;
    private String value;

    public Partners(String name) {
        mPartnersId = new HashMap<>();
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<String,String> getAllIds() {
        return mPartnersId;
    }

    public String getValue() {
    	return value;
	}

	public void setValue(String value) {
    	this.value = value;
	}
}
