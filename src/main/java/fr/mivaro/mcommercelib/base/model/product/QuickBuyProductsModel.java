/*
 * Turns a quick-buy API response into a view model. The header texts and visibility flag are
 * copied as they are, and each tile becomes a QuickBuyItem in the same order. The setters let
 * callers replace any field afterwards, including the whole item list.
 */
package fr.mivaro.mcommercelib.base.model.product;

import com.calvitro.mobile.lib.commerce.data.product.QuickBuyResponseModel;

import java.util.ArrayList;
import java.util.List;

public class QuickBuyProductsModel {
    private String description;
    private String subTitle;
    private String title;
    private Boolean visible;
    private List<QuickBuyItem> quickBuyItems = new ArrayList<>();

    public QuickBuyProductsModel(QuickBuyResponseModel quickBuyResponseModel) {
        description = quickBuyResponseModel.getDescription();
        subTitle = quickBuyResponseModel.getSubTitle();
        title = quickBuyResponseModel.getTitle();
        visible = quickBuyResponseModel.getVisible();

        // A null or empty tile list leaves quickBuyItems as the empty list it was initialised
        // with.
        if (quickBuyResponseModel.getTuiles() != null && !quickBuyResponseModel.getTuiles().isEmpty()) {
            for (int i = 0; i < quickBuyResponseModel.getTuiles().size(); i++) {
                // Each tile must carry mtelOptions with an mtelVisuel and a palier, or the chained
                // calls throw NullPointerException and construction fails. The visual code becomes
                // the item name, and the destination ISO code fills both toIsocode and
                // destination. The palier maximum becomes poidsMax, and the per-sheet stamp count
                // is turned into text, e.g. 10 into "10".
                quickBuyItems.add(new QuickBuyItem(
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getMtelVisuel().getCode(),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getMtelVisuel().getDescription(),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getFromIsoCode(),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getToIsoCode(),
                        quickBuyResponseModel.getTuiles().get(i).getPrice(),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getPalier().getMax()
                        ,quickBuyResponseModel.getTuiles().get(i).getId(),
                        String.valueOf(quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getNombreTimbresParPlanches()),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions()
                                .getNatureEnvoi(),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions().getToIsoCode(),
                        quickBuyResponseModel.getTuiles().get(i).getMtelOptions()
                                .getPalier().getName(),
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
     * Returns the live list, so changes made by the caller show up in this model.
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

    /**
     * Stores the given list itself, not a copy, and accepts null, which the getter then returns.
     */
    public void setQuickBuyItems(List<QuickBuyItem> quickBuyItems) {
        this.quickBuyItems = quickBuyItems;
    }
}
