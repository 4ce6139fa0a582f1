package com.calvitro.mobile.lib.commerce.query;

/** Form setting a cart's delivery mode. */
public class QueryDeliveryMode {
    private String deliveryModeId;

    public String getDeliveryModeId() { return deliveryModeId; }
    public void setDeliveryModeId(String deliveryModeId) { this.deliveryModeId = deliveryModeId; }
}
