package com.calvitro.mobile.lib.commerce.query;

/** Query of the professional home messages. */
public class QueryHomeMessages {
    private String fields;

    public String getFields() { return fields; }
    public void setFields(String fields) { this.fields = fields; }
}
