package fr.mivaro.mcommercelib.ui.common;

import fr.mivaro.mcommercelib.base.model.product.ProductModel;

public abstract class AvailablePresenter {

    /**
     * Display the level status of a product
     * in case of low stock defines
     * several levels too:
     * available
     * unavailable
     * low level
     *
     * @param product
     */
    public void setAvailability (ProductModel product) {

        // A null status hides the availability display entirely instead of picking one of the
        // three states.
        String levelStatus = product.getLevelStatus();

        if (levelStatus == null) {
            setVisibilityGone();
        } else {
            switch (levelStatus) {
                case "inStock":
                    setAvailable();
                    break;
                case "lowStock":
                    setLowLevel(product.getStockLevel());
                    break;
                // Matching is exact and case-sensitive. Any other value, including an empty
                // string, is shown as unavailable.
                default:
                    setUnavailable();
            }
        }
    }

    /**
     * Set when a product is available.
     */
    abstract public void setAvailable ();

    /**
     * Set when a product is not available.
     */
    abstract void setUnavailable ();

    /**
     * Set when a product is in low stock.
     *
     * @param stockLevel
     */
    abstract void setLowLevel (long stockLevel);

    /**
     * Set visibility to gone if there is no stock
     * level status to display.
     */
    abstract void setVisibilityGone ();
}
