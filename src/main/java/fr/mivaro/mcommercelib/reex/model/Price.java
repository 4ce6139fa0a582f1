/*
 * Gson-mapped price entry that pairs a duration, a duration in days, a type string and a float
 * amount, each read from the JSON key named in its annotation.
 */
package fr.mivaro.mcommercelib.reex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Price {

    /**
     * Primitive fields stay 0 when the JSON omits their key.
     */
    @Expose
    @SerializedName("contractDuration")
    private int contractDuration;

    @Expose
    @SerializedName("contractDurationDays")
    private int contractDurationDays;

    @Expose
    @SerializedName("contratType")
    private String contratType;

    @Expose
    @SerializedName("price")
    private float price;

    public int getContractDuration() {
        return contractDuration;
    }

    public void setContractDuration(int contractDuration) {
        this.contractDuration = contractDuration;
    }

    public int getContractDurationDays() {
        return contractDurationDays;
    }

    /**
     * The boxed argument is unboxed into an int field, so passing null throws
     * NullPointerException.
     */
    public void setContractDurationDays(Integer contractDurationDays) {
        this.contractDurationDays = contractDurationDays;
    }

    public String getContratType() {
        return contratType;
    }

    public void setContratType(String contratType) {
        this.contratType = contratType;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Same unboxing as the days setter: a null Float throws.
     */
    public void setPrice(Float price) {
        this.price = price;
    }
}
