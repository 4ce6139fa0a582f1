/*
 * Callbacks for a tracked item list: opening an item by id, and deleting.
 */
package fr.mivaro.lapostemobile.suivi.models;

public interface OnSuiviItemClickListener {
    void onSuiviItemCliked(String id);

    void onSuiviDeleteCliked();
}
