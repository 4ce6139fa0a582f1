package fr.mivaro.lapostemobile.paplr.ui.servicechoice.viewHolders;

/**
 * Call back sur le click d'une vignette
 */
public interface StickerClickCallback {
    /**
     * Appelée lors du click sur la vignette.
     * @param action action associée à la vignette
     */
    void onStickerClick(String action);
}
