/*
 * Wraps a commerce Product and exposes its data in the shapes the screens read: labels pulled out
 * of nested objects, null or empty-string defaults, and -1 where a count is missing. A
 * ProductModel is built either around an existing Product or from order ProductDetails. The
 * details are re-read into a Product through a Gson JSON round trip, so both paths share the same
 * getters. Apart from the wrapped product, the class keeps no state. Guards differ per getter:
 * some return a default for missing nested data while others dereference it directly.
 */
package fr.mivaro.mcommercelib.base.model.product;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.api.data.product.Category;
import fr.mivaro.lapostemobile.api.data.product.Image;
import fr.mivaro.lapostemobile.api.data.product.Price;
import com.calvitro.mobile.lib.commerce.data.product.Product;
import fr.mivaro.lapostemobile.api.data.product.ProductReference;

import fr.mivaro.mcommercelib.base.model.category.CategoryModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Class to handle product data
 */
public class ProductModel implements Serializable {

    private Product mProduct;

    public Product getWrappedProduct() {
        return mProduct;
    }

    public ProductModel(Product p) {
        mProduct = p;
    }

    /**
     * An order entry's product, as the commerce API sends it: read into the shop product through
     * the same JSON fields; its sendingDestination is the destinationEnvoi the shop product reads.
     */
    public ProductModel(fr.mivaro.lapostemobile.api.data.product.ProductDetails details) {
        this(shopProduct(details));
    }

    /**
     * Serialises the details to a JSON tree, adds the destination object, and deserialises the
     * tree as a Product, so only fields whose JSON names match Product's carry over. For example,
     * a sendingDestination of "Europe" becomes {"label":"Europe"}, and getDestinationEnvoi then
     * returns "Europe". Without a destination, the key is not added.
     */
    private static Product shopProduct(fr.mivaro.lapostemobile.api.data.product.ProductDetails details) {
        com.google.gson.JsonObject json = new com.google.gson.Gson().toJsonTree(details).getAsJsonObject();
        if (details.getSendingDestination() != null) {
            com.google.gson.JsonObject destination = new com.google.gson.JsonObject();
            destination.addProperty("label", details.getSendingDestination());
            json.add("destinationEnvoi", destination);
        }
        return new com.google.gson.Gson().fromJson(json, Product.class);
    }

    public String getName() {
        return mProduct.getName();
    }

    /**
     * Returns the code of the first category in the collection's iteration order, or null when the
     * product has no categories.
     */
    public String getCategory() {
        if (mProduct.getCategories() == null || mProduct.getCategories().isEmpty()) {
            return null;
        }
        return ((Category) mProduct.getCategories().toArray()[0]).getCode();
    }

    /**
     * Same lookup at a given position; only the null and empty cases are guarded, so an index
     * outside 0 to size-1 throws ArrayIndexOutOfBoundsException, e.g. index 2 with two categories.
     */
    public String getCategory(int index) {
        if (mProduct.getCategories() == null || mProduct.getCategories().isEmpty()) {
            return null;
        }
        return ((Category) mProduct.getCategories().toArray()[index]).getCode();
    }

    /**
     * Builds a new list on each call, wrapping every category in a CategoryModel in iteration
     * order. Unlike getCategory, it reads the collection without a null check, so categories must
     * be set.
     */
    public Collection<CategoryModel> getCategories() {
        Collection<CategoryModel> categoriesFormatted = new ArrayList<>();
        for (Category category : mProduct.getCategories()) {
            categoriesFormatted.add(new CategoryModel(category));
        }
        return categoriesFormatted;
    }

    public String getCategoryUrl() {
        if (mProduct.getCategories() == null || mProduct.getCategories().isEmpty()) {
            return null;
        }
        return ((Category) mProduct.getCategories().toArray()[0]).getUrl();
    }


    /**
     * -1 marks a missing stamp count, so callers must test for it before using the value as a
     * quantity.
     */
    public int getNbrTimbres() {
        if (mProduct.getNbTimbreParPresentation() == null) {
            return -1;
        } else {
            return mProduct.getNbTimbreParPresentation();
        }
    }

    public Integer getNbTPparFeuille() {
        if (mProduct.getNbTPparFeuille() == null) {
            return -1;
        } else {
            return mProduct.getNbTPparFeuille();
        }

    }

    public String getTypeEnveloppeLabel() {
        if (mProduct.getTypeEnveloppe() == null) {
            return "";
        } else {
            if (mProduct.getTypeEnveloppe().getLabel() == null) {
                return "";
            } else {
                return mProduct.getTypeEnveloppe().getLabel();
            }
        }
    }


    public String getImageThumbnailUrl() {
        return mProduct.getImageThumbnailUrl();
    }

    public String getCode() {
        return mProduct.getCode();
    }


    /**
     * True when a stock status exists and is anything other than outOfStock, e.g. lowStock gives
     * true. The getLevelStatus check runs first, so equals is never called on a missing stock or
     * status.
     */
    public boolean isAvailable() {
        return getLevelStatus() != null && !mProduct.getStock().getStockLevelStatus().equals("outOfStock");
    }

    public String getLevelStatus() {
        return mProduct.getStock() != null ? mProduct.getStock().getStockLevelStatus() : null;
    }

    /**
     * Reports the level minus 20, and only when the level is above 20: 25 gives 5, while 20,
     * anything lower, or missing stock gives -1.
     */
    public long getStockLevel() {
        if (mProduct.getStock() != null) {
            Long stockLevel = (long) mProduct.getStock().getStockLevel();
            if (stockLevel != null && stockLevel > 20) {
                return stockLevel - 20;
            }
        }
        return -1;
    }

    public String getTitle() {
        return mProduct.getName();
    }

    /**
     * Returns the same formatted value as getPriceFormatted, or null when there is no price.
     */
    public String getPrice() {
        return mProduct.getPrice() != null ? mProduct.getPrice().getFormattedValue() : null;

    }

    public String getNetPrice() {
        return mProduct.getNetPrice() != null ? mProduct.getNetPrice().getFormattedValue() : null;
    }

    /**
     * Falls back to 0.00 when there is no net price, so a zero price and a missing one look the
     * same here; getNetPrice returns null in that case instead.
     */
    public double getNetPriceValue() {
        return mProduct.getNetPrice() != null ? mProduct.getNetPrice().getValue().doubleValue() : 0.00;
    }

    /*
    Getter for poids max
    */
    public Integer getWeight() {
        // Same value as getPoidsMaxEnvoi, returned as an Integer that may be null.
        return mProduct.getPoidsMaxEnvoi();
    }


    public List<Image> getImagesGallery() {
        return mProduct.getImagesGallery();
    }

    public String getPriceFormatted() {
        return mProduct.getPrice() != null ? mProduct.getPrice().getFormattedValue() : null;
    }

    public String getDescription() {
        return mProduct.getDescription();
    }

    /*
     * Getter for packaging
     * */
    public String getPackaging() {
        // Empty string rather than null when packaging is missing, though a present packaging with
        // no label still gives null; typeCollage, zoneValidite and the destinationEnvoi getters
        // below follow the same rule.
        return mProduct.getPackaging() != null ? mProduct.getPackaging().getLabel() : "";
    }

    /*
     * Getter for typeCollage
     * */
    public String getTypeCollage() {
        return mProduct.getTypeCollage() != null ? mProduct.getTypeCollage().getLabel() : "";
    }


    /*
     * Getter for zone de validite
     * */
    public String getZoneValidite() {
        return mProduct.getZoneValidite() != null ? mProduct.getZoneValidite() : "";

    }

    /*
    * Getter for destinationEnvoi
    * */
    public String getDestinationEnvoi() {
        // For products built from ProductDetails, this is the label shopProduct stored from the
        // sending destination.
        return mProduct.getDestinationEnvoi() != null ? mProduct.getDestinationEnvoi().getLabel() : "";
    }

    /*
   * Getter for destinationEnvoi2
   * */
    public String getDestinationEnvoi2() {
        return mProduct.getDestinationEnvoi2() != null ? mProduct.getDestinationEnvoi2().getLabel() : "";
    }


    /*
     * Getter for date d'emission legale
     * */
    public Date getDateEmissionLegale() {

        return mProduct.getDateEmissionLegale() != null ? mProduct.getDateEmissionLegale() : null;
    }


    /*
     * Getter for informations permanence de la valeur
     * */
    public Boolean getValeurPermanente() {
        return mProduct.getValeurPermanente();
    }


    public Integer getPoidsMaxEnvoi() {
        return mProduct.getPoidsMaxEnvoi();
    }

    /**
     * Returns null both when famille is missing and when its label is null or empty, so callers
     * need only one check.
     */
    public String getFamille() {

        if (mProduct.getFamille() == null) {
            return null;
        } else {
            if (mProduct.getFamille().getLabel() == null || mProduct.getFamille().getLabel().isEmpty()) {
                return null;
            } else {
                return mProduct.getFamille().getLabel();
            }
        }


    }


    /**
     * Null when either the price or its raw value is missing, unlike getNetPriceValue, which falls
     * back to 0.00.
     */
    public BigDecimal getPriceValue() {

        if (mProduct.getPrice() == null) {
            return null;
        } else {
            if (mProduct.getPrice().getValue() == null) {
                return null;
            } else {
                return BigDecimal.valueOf(mProduct.getPrice().getValue());
            }
        }
    }


    /**
     * TextUtils.isEmpty covers both a null and an empty label, so an empty label reads as null,
     * just like a missing delaiEnvoi.
     */
    public String getDelaiEnvoi() {

        if (mProduct.getDelaiEnvoi() == null) {
            return null;
        }
        if (TextUtils.isEmpty(mProduct.getDelaiEnvoi().getLabel())) {
            return null;
        } else {
            return mProduct.getDelaiEnvoi().getLabel();
        }
    }

    public String getFormatAvecDents() {
        if (mProduct.getFormatAvecDents() == null) {
            return null;
        } else {
            return mProduct.getFormatAvecDents();
        }
    }

    public String getTechniqueImpression() {
        if (mProduct.getTechniqueImpression() == null) {
            return null;
        }
        if (TextUtils.isEmpty(mProduct.getTechniqueImpression().getLabel())) {
            return null;
        } else {
            return mProduct.getTechniqueImpression().getLabel();
        }
    }


    /**
     * Needs delaiEnvoi to be set: a missing one throws NullPointerException here instead of giving
     * null as getDelaiEnvoi does.
     */
    public String getDelaiEnvoiCode() {

        return mProduct.getDelaiEnvoi().getCode();
    }

    public String getAuteur() {
        return mProduct.getAuteur() == null ? "" : mProduct.getAuteur();
    }

    public String getMentionsLegales() {
        return mProduct.getMentionsLegales() == null ? "" : mProduct.getMentionsLegales();
    }


    public boolean isModulo() {
        return mProduct.isModulo();
    }

    public boolean isDegressivite() {
        return mProduct.isDegressivite();
    }


    /**
     * Copies the volume prices into a new ArrayList, so adding or removing entries does not touch
     * the product's collection; the Price objects themselves are shared.
     */
    public ArrayList<Price> getVolumePrices() {
        return mProduct.getVolumePrices() != null ? new ArrayList<>(mProduct.getVolumePrices()) : null;

    }

    public String getTaxClass() {

        return mProduct.getTaxClass();
    }


    public String getTextTax() {
        return mProduct.getTextTax();
    }

    /**
     * Label of the first thematique only; null when the list is missing, empty or starts with a
     * null entry.
     */
    public String getThematiquesLabel() {
        if (mProduct.getThematiques() != null && !mProduct.getThematiques().isEmpty()
                && mProduct.getThematiques().get(0) != null) {
            return mProduct.getThematiques().get(0).getLabel();
        }
        return null;

    }


    // Product stocks
    public boolean isInStock() {
        return mProduct.isInStock();
    }

    public boolean isLowStock() {
        return mProduct.isLowStock();
    }

    public boolean isOutOfStock() {
        return mProduct.isOutOfStock();
    }


    public Date dateDebutCommercialisation() {
        return mProduct.getDateDebutCommercialisation() != null ? mProduct.getDateDebutCommercialisation() : null;
    }

    public Date dateFinCommercialisation() {
        return mProduct.getDateFinCommercialisation() != null ? mProduct.getDateFinCommercialisation() : null;
    }


    /**
     * Empty string when there is no summary; the two vitamine getters below use the same default.
     */
    public String getSummary() {
        return mProduct.getSummary() != null ? mProduct.getSummary() :  "";
    }

    public String getDetailVitamine() {

        return mProduct.getDetailVitamine() != null ? mProduct.getDetailVitamine() : "";
    }

    public String getDescriptionVitamine() {
        return mProduct.getDescriptionVitamine() != null ? mProduct.getDescriptionVitamine() : "";
    }

    public List<ProductReference> getProductReferences() {

        return mProduct.getProductReferences();
    }

    /**
     * Getter for the app background color
     */
    public String getAppBackgroundColor() {
        return mProduct.getAppBackgroundcolor();
    }
}
