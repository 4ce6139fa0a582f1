/*
 * Holds one ordered product line as Gson reads it from the PaymentResponse JSON and exposes each
 * key through a plain getter. Fields typed Object keep whatever generic value Gson builds, such as
 * a map for a JSON object, and absent booleans and counts stay false and 0.
 */
package fr.mivaro.mcommercelib.base.model.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class to handle product data for an order
 */
public class ProductsForOrder implements Serializable {
    @SerializedName("productType")
    private Object productType;
    @SerializedName("famille")
    private Object famille;
    @SerializedName("productName")
    private String productName;
    @SerializedName("title")
    private Object title;
    @SerializedName("label")
    private Object label;
    @SerializedName("renewed")
    private boolean renewed;
    @SerializedName("nombreDestinataires")
    private int nombreDestinataires;
    @SerializedName("quantite")
    private int quantite;
    /**
     * Bound to the JSON key isError; isError() returns it unchanged, and false when the key is
     * missing.
     */
    @SerializedName("isError")
    private boolean isError;

    public Object getProductType() {
        return productType;
    }

    public Object getFamille() {
        return famille;
    }

    public String getProductName() {
        return productName;
    }

    public Object getTitle() {
        return title;
    }

    public Object getLabel() {
        return label;
    }

    public boolean isRenewed() {
        return renewed;
    }

    public int getNombreDestinataires() {
        return nombreDestinataires;
    }

    public int getQuantite() {
        return quantite;
    }

    public boolean isError() {
        return isError;
    }

}
