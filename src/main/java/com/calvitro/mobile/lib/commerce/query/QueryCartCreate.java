package com.calvitro.mobile.lib.commerce.query;

/** Form of a cart creation: the anonymous cart to take over and the cart to merge into. */
public class QueryCartCreate {
    private String oldCartId;
    private String toMergeCartGuid;

    public String getOldCartId() { return oldCartId; }
    public void setOldCartId(String oldCartId) { this.oldCartId = oldCartId; }
    public String getToMergeCartGuid() { return toMergeCartGuid; }
    public void setToMergeCartGuid(String toMergeCartGuid) { this.toMergeCartGuid = toMergeCartGuid; }
}
