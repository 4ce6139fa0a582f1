// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): a lead event
// (label and value) passed to A4S.trackLead.
package com.ad4screen.sdk.analytics;

public class Lead {

    private final String label;
    private final String value;

    public Lead(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
