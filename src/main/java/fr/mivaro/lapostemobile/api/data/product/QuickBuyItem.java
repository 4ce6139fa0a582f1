/*
 * Holds one quick-buy entry as plain values that are set once through the constructor and read
 * back through getters; there are no setters, so an instance does not change after creation.
 */
package fr.mivaro.lapostemobile.api.data.product;

import java.io.Serializable;

public class QuickBuyItem implements Serializable
{
    /**
     * The only numeric value besides the flag; price and numberOfTimbresPlanche are kept as
     * strings, so any arithmetic on them needs parsing first.
     */
    private int poidsMax;
    private String fromIscode;
    private String toIsocode;
    private String price;
    private final String description;
    private  String name;
    private String id;
    private String numberOfTimbresPlanche;
    private String natureEnvoi;
    private String destination;
    private String palierName;
    private String imageUrl;
    private boolean isVisible;

    /**
     * Takes thirteen values in a fixed order, which QuickBuyProductsModel follows. Name comes
     * before description, although the fields are declared the other way round, and most
     * parameters are Strings, so two swapped string arguments still compile.
     */
    public QuickBuyItem(String name, String description, String fromIscode, String toIsocode, String price, int poidsMax, String id, String numberOfTimbresPlanche, String natureEnvoi, String destination, String palierName, String imageUrl,boolean isVisible) {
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
