/*
 * Holds one quick-buy tile as values fixed at construction and read back through getters; the
 * class has no setters, so an item never changes after it is built.
 */
package fr.mivaro.mcommercelib.base.model.product;

import java.io.Serializable;

public class QuickBuyItem implements Serializable {

    private final String description;
    private boolean isVisible;
    /**
     * A primitive int, so a quick-buy item always has a weight value, never null.
     */
    private int poidsMax;
    private String id;
    /**
     * Kept as text; QuickBuyProductsModel converts the numeric count with String.valueOf before
     * passing it in.
     */
    private String numberOfTimbresPlanche;
    private String natureEnvoi;
    private String destination;
    private String palierName;
    private String imageUrl;
    private String fromIscode;
    private String toIsocode;
    private String price;
    private String name;

    /**
     * Parameters run in a different order from the fields: name and description come first and
     * isVisible last, so callers must follow this signature. QuickBuyProductsModel passes the same
     * ISO code for both toIsocode and destination.
     */
    public QuickBuyItem(String name, String description, String fromIscode, String toIsocode, String price, int poidsMax, String id, String numberOfTimbresPlanche, String natureEnvoi, String destination, String palierName, String imageUrl, boolean isVisible) {
        this.name = name;
        this.description = description;
        this.fromIscode = fromIscode;
        this.toIsocode = toIsocode;
        this.price = price;
        this.poidsMax = poidsMax;
        this.id = id;
        this.numberOfTimbresPlanche = numberOfTimbresPlanche;
        this.natureEnvoi = natureEnvoi;
        this.destination = destination;
        this.palierName = palierName;
        this.imageUrl = imageUrl;
        this.isVisible = isVisible;
    }

    public int getPoidsMax() {
        return poidsMax;
    }

    public String getFromIscode() {
        return fromIscode;
    }

    public String getToIsocode() {
        return toIsocode;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getNumberOfTimbresPlanche() {
        return numberOfTimbresPlanche;
    }

    public String getNatureEnvoi() {
        return natureEnvoi;
    }

    public String getDestination() {
        return destination;
    }

    public String getPalierName() {
        return palierName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isVisible() {
        return isVisible;
    }

}
