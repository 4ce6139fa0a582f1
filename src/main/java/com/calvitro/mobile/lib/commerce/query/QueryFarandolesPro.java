package com.calvitro.mobile.lib.commerce.query;

/** Query of the professional home product rows. */
public class QueryFarandolesPro {
    private String fields;

    public String getFields() { return fields; }
    public void setFields(String fields) { this.fields = fields; }
}
