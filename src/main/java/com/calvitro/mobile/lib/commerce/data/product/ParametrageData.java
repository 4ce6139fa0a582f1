package com.calvitro.mobile.lib.commerce.data.product;

import java.io.Serializable;

/** A coded product attribute of the shop catalogue (code and label), e.g. packaging or sending delay. */
public class ParametrageData implements Serializable {
    private String code;
    private String label;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
}
