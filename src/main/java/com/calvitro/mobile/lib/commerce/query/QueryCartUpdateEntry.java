/*
 * Carries an entry number and a new quantity for one cart entry. Both are boxed and stay null
 * until set.
 */
package com.calvitro.mobile.lib.commerce.query;

/** Form of a cart entry quantity update. */
public class QueryCartUpdateEntry {
    private String entryNumber;
    private Integer qty;

    public String getEntryNumber() { return entryNumber; }
    public void setEntryNumber(String entryNumber) { this.entryNumber = entryNumber; }
    public Integer getQty() { return qty; }
    public void setQty(Integer qty) { this.qty = qty; }
}
