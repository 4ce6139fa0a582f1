/*
 * Holds one catalogue product with mostly read-only fields, plus a few derived views over them;
 * only code, name and price have setters. The three stock checks all go through stockStatus, which
 * turns a missing Stock into null. The image helpers scan the images list in order and pick
 * entries by format and type strings.
 */
package com.calvitro.mobile.lib.commerce.data.product;

import fr.mivaro.lapostemobile.api.data.product.Category;
import fr.mivaro.lapostemobile.api.data.product.Image;
import fr.mivaro.lapostemobile.api.data.product.Price;
import fr.mivaro.lapostemobile.api.data.product.ProductReference;
import fr.mivaro.lapostemobile.api.data.product.Stock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/** A product of the shop catalogue, with the stamp attributes of the older client. */
public class Product implements Serializable {
    /**
     * Compared case-sensitively with Image.getFormat and getImageType, so any other casing in the
     * data matches nothing.
     */
    private static final String IMAGE_FORMAT_THUMBNAIL = "thumbnail";
    private static final String IMAGE_FORMAT_ZOOM = "zoom";
    private static final String IMAGE_TYPE_GALLERY = "GALLERY";

    private String code;
    private String name;
    private String url;
    private String description;
    private String summary;
    /**
     * Boxed, so it may be null as well as true or false, and unboxing a null value in a condition
     * throws NullPointerException.
     */
    private Boolean purchasable;
    private Stock stock;
    private Price price;
    private Price netPrice;
    private List<Price> volumePrices;
    private List<Image> images;
    private Collection<Category> categories;
    private List<ProductReference> productReferences;
    private ParametrageData packaging;
    private ParametrageData typeCollage;
    private ParametrageData typeEnveloppe;
    private ParametrageData famille;
    private ParametrageData destinationEnvoi;
    private ParametrageData destinationEnvoi2;
    private ParametrageData delaiEnvoi;
    private ParametrageData techniqueImpression;
    private List<ParametrageData> thematiques;
    private String zoneValidite;
    private Date dateEmissionLegale;
    private Date dateDebutCommercialisation;
    private Date dateFinCommercialisation;
    private Boolean valeurPermanente;
    private Integer poidsMaxEnvoi;
    private Integer nbTimbreParPresentation;
    private Integer nbTPparFeuille;
    private String formatAvecDents;
    private String auteur;
    private String mentionsLegales;
    /**
     * Unlike the boxed flags above, these primitives read false when never set, so "absent" and
     * "false" cannot be told apart.
     */
    private boolean modulo;
    private boolean degressivite;
    private String taxClass;
    private String textTax;
    private String detailVitamine;
    private String descriptionVitamine;
    private String appBackgroundcolor;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public String getDescription() { return description; }
    public String getSummary() { return summary; }
    public Boolean getPurchasable() { return purchasable; }
    public Stock getStock() { return stock; }
    public Price getPrice() { return price; }
    public void setPrice(Price price) { this.price = price; }
    public Price getNetPrice() { return netPrice; }
    public List<Price> getVolumePrices() { return volumePrices; }
    public List<Image> getImages() { return images; }
    public Collection<Category> getCategories() { return categories; }
    public List<ProductReference> getProductReferences() { return productReferences; }
    public ParametrageData getPackaging() { return packaging; }
    public ParametrageData getTypeCollage() { return typeCollage; }
    public ParametrageData getTypeEnveloppe() { return typeEnveloppe; }
    public ParametrageData getFamille() { return famille; }
    public ParametrageData getDestinationEnvoi() { return destinationEnvoi; }
    public ParametrageData getDestinationEnvoi2() { return destinationEnvoi2; }
    public ParametrageData getDelaiEnvoi() { return delaiEnvoi; }
    public ParametrageData getTechniqueImpression() { return techniqueImpression; }
    public List<ParametrageData> getThematiques() { return thematiques; }
    public String getZoneValidite() { return zoneValidite; }
    public Date getDateEmissionLegale() { return dateEmissionLegale; }
    public Date getDateDebutCommercialisation() { return dateDebutCommercialisation; }
    public Date getDateFinCommercialisation() { return dateFinCommercialisation; }
    public Boolean getValeurPermanente() { return valeurPermanente; }
    public Integer getPoidsMaxEnvoi() { return poidsMaxEnvoi; }
    public Integer getNbTimbreParPresentation() { return nbTimbreParPresentation; }
    public Integer getNbTPparFeuille() { return nbTPparFeuille; }
    public String getFormatAvecDents() { return formatAvecDents; }
    public String getAuteur() { return auteur; }
    public String getMentionsLegales() { return mentionsLegales; }
    public boolean isModulo() { return modulo; }
    public boolean isDegressivite() { return degressivite; }
    public String getTaxClass() { return taxClass; }
    public String getTextTax() { return textTax; }
    public String getDetailVitamine() { return detailVitamine; }
    public String getDescriptionVitamine() { return descriptionVitamine; }
    public String getAppBackgroundcolor() { return appBackgroundcolor; }

    /**
     * Every stock check calls this, so a product without Stock has status null.
     */
    private String stockStatus() {
        return stock != null ? stock.getStockLevelStatus() : null;
    }

    public boolean isInStock() { return "inStock".equals(stockStatus()); }
    public boolean isLowStock() { return "lowStock".equals(stockStatus()); }
    /**
     * A null status counts as out of stock, so a product without stock data is out of stock and
     * not in stock. Any other status string is none of the three; for example, "preOrder" gives
     * false for all of them.
     */
    public boolean isOutOfStock() { return stockStatus() == null || "outOfStock".equals(stockStatus()); }

    /** URL of the first thumbnail image, or null. */
    public String getImageThumbnailUrl() {
        // Returns null when images is null. Otherwise it returns the first thumbnail in list
        // order, so [zoom, thumbnail A, thumbnail B] gives A's URL.
        if (images != null) {
            for (Image image : images) {
                // The constant is on the left, so an image with a null format is skipped instead
                // of throwing.
                if (IMAGE_FORMAT_THUMBNAIL.equals(image.getFormat())) return image.getUrl();
            }
        }
        return null;
    }

    /** The gallery images in zoom format (all zoom images when none is typed GALLERY). */
    public List<Image> getImagesGallery() {
        // One loop fills two lists: zoom collects every zoom image, and gallery keeps only those
        // also typed GALLERY. Both lists keep list order.
        List<Image> gallery = new ArrayList<>();
        List<Image> zoom = new ArrayList<>();
        if (images != null) {
            for (Image image : images) {
                // Images in any other format are left out of both lists, so an image typed GALLERY
                // in thumbnail format is never returned here.
                if (!IMAGE_FORMAT_ZOOM.equals(image.getFormat())) continue;
                zoom.add(image);
                if (IMAGE_TYPE_GALLERY.equals(image.getImageType())) gallery.add(image);
            }
        }
        // For example, [zoom/GALLERY, zoom untyped, thumbnail/GALLERY] gives only the first image,
        // while [zoom untyped, thumbnail] gives the zoom one. The result is empty when there are
        // no zoom images, and each call builds a new list, never null.
        return gallery.isEmpty() ? zoom : gallery;
    }
}
