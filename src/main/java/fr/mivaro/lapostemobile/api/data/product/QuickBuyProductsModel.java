/*
 * Flattens a QuickBuyResponseModel into header texts and a list of QuickBuyItem values, one per
 * tile, all built in the constructor. After that the object is a plain holder: every field has a
 * setter, and setQuickBuyItems replaces the list rather than copying it.
 */
package fr.mivaro.lapostemobile.api.data.product;

import java.util.ArrayList;
import java.util.List;

public class QuickBuyProductsModel {

    private String description;
    private String subTitle;
    private String title;
    private Boolean visible;

    /**
     * Starts empty, so a response without tiles yields an empty list rather than null.
     */
    private List<QuickBuyItem> quickBuyItems = new ArrayList<>();

    public QuickBuyProductsModel(QuickBuyResponseModel quickBuyResponseModel) {

        description = quickBuyResponseModel.getDescription();
        subTitle = quickBuyResponseModel.getSubTitle();
        title = quickBuyResponseModel.getTitle();
        visible = quickBuyResponseModel.getVisible();

        // Null and empty tile lists both skip the loop; otherwise tile i becomes item i, in the
        // same order.
        if (quickBuyResponseModel.getTuiles() != null && !quickBuyResponseModel.getTuiles().isEmpty()) {
            for (int i = 0; i < quickBuyResponseModel.getTuiles().size(); i++) {
                // Most values come from the tile's options. The item name is the visual's code and
                // the image is its media URL. poidsMax and palierName come from the palier.
                // toIsoCode fills both toIsocode and destination. The getNombreTimbresParPlanches
                // value becomes text through String.valueOf. Only price, id and visibility are
                // read from the tile itself.
                quickBuyItems.add(new QuickBuyItem(quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getMtelVisuel().getCode(),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getMtelVisuel().getDescription(),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getFromIsoCode(),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getToIsoCode(),
                        quickBuyResponseModel.getTuiles().get(i).getPrice(),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getPalier().getMax(),
                        quickBuyResponseModel.getTuiles().get(i).getId(),
                        String.valueOf(quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getNombreTimbresParPlanches()),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getNatureEnvoi(),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getToIsoCode(),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getPalier().getName(),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getMtelVisuel().getMediaUrl(),
                        quickBuyResponseModel.getTuiles().get(i).getVisibleInHP()));
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getVisible() {
        return visible;
    }

    /**
     * Returns the held list itself, so changes made through it change this model.
     */
    public List<QuickBuyItem> getQuickBuyItems() {
        return quickBuyItems;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setQuickBuyItems(List<QuickBuyItem> quickBuyItems) {
        this.quickBuyItems = quickBuyItems;
    }
}
