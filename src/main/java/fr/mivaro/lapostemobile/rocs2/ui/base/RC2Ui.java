package fr.mivaro.lapostemobile.rocs2.ui.base;

/**
 * Marker interface bounding the UI type a delivery-change presenter can hold.
 */
public interface RC2Ui {
}
