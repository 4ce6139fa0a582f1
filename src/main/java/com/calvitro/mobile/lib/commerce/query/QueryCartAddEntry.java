package com.calvitro.mobile.lib.commerce.query;

/** Form of a cart entry change: the entry (or product code) and quantity. */
public class QueryCartAddEntry {
    private String entryNumber;
    private String code;
    private Integer qty;

    public String getEntryNumber() { return entryNumber; }
    public void setEntryNumber(String entryNumber) { this.entryNumber = entryNumber; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public Integer getQty() { return qty; }
    public void setQty(Integer qty) { this.qty = qty; }
}
