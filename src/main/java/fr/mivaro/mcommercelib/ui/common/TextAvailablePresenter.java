/*
 * Renders a product's stock state onto a text view and, when supplied, an icon, an add button with
 * its quantity spinner, and an alert button. The constructors only choose which of these views
 * exist. Each setter, chosen by AvailablePresenter.setAvailability, updates the text and color and
 * then touches only the optional views that are non-null. Available and low stock show the add
 * controls and hide the alert button; unavailable hides the add controls and shows the alert
 * button.
 */
package fr.mivaro.mcommercelib.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;

public class TextAvailablePresenter extends AvailablePresenter {
    /**
     * Required by every constructor; all other views may be null.
     */
    private TextView availabilityTv;
    private CustomButton addButton;
    private Spinner spinner;
    private ImageView picto;
    private CustomButton AlertButton;

    public TextAvailablePresenter (TextView availabilityTv) {
        this.availabilityTv = availabilityTv;
    }

    /**
     * The spinner is expected whenever addButton is given, since the setters use it without a null
     * check.
     */
    public TextAvailablePresenter (TextView availabilityTv, CustomButton addButton, Spinner spinner) {
        this.availabilityTv = availabilityTv;
        this.addButton = addButton;
        this.spinner = spinner;
        picto = null;

    }

    public TextAvailablePresenter (TextView availabilityTv, CustomButton addButton, Spinner spinner, ImageView picto) {
        this.availabilityTv = availabilityTv;
        this.addButton = addButton;
        this.spinner = spinner;
        this.picto = picto;

    }

    public TextAvailablePresenter (TextView availabilityTv, CustomButton addButton, CustomButton AlertButton, Spinner spinner, ImageView picto) {
        this.availabilityTv = availabilityTv;
        this.addButton = addButton;
        this.AlertButton = AlertButton;
        this.spinner = spinner;
        this.picto = picto;

    }

    @Override
    public void setAvailable () {
        this.availabilityTv.setText(getContext().getString(R.string.mc_charter_boutique_available));
        this.availabilityTv.setTextColor(ContextCompat.getColor(getContext(), R.color.mcommerce_stock_avaliable));
        if (this.picto != null) {
            this.picto.setImageResource(R.drawable.mc_dispo_green);
        }
        if (addButton != null) {
            this.addButton.setEnabled(true);
            this.addButton.setVisibility(View.VISIBLE);
            this.spinner.setVisibility(View.VISIBLE);

        }
        if (AlertButton != null) {
            this.AlertButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUnavailable () {
        this.availabilityTv.setText(getContext().getString(R.string.mc_charter_boutique_unavailable));
        this.availabilityTv.setTextColor(ContextCompat.getColor(getContext(), R.color.mcomme_price_and_stock_outof));
        if (this.picto != null) {
            this.picto.setImageResource(R.drawable.mc_no_dispo);
        }
        if (addButton != null) {
            // GONE removes the add controls from the layout rather than leaving empty space.
            this.addButton.setVisibility(View.GONE);
            this.spinner.setVisibility(View.GONE);
        }
        if (AlertButton != null) {
            this.AlertButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setLowLevel (long stockLevel) {
        // Low stock shows the same add controls as available, differing only in text, color and
        // icon.
        this.availabilityTv.setText(getContext().getString(R.string.mc_charter_boutique_low_stock));
        this.availabilityTv.setTextColor(ContextCompat.getColor(getContext(), R.color.mcommerce_stock_low));
        if (this.picto != null) {
            this.picto.setImageResource(R.drawable.mc_plus_dispo);
        }
        if (addButton != null) {
            this.addButton.setEnabled(true);
            this.addButton.setVisibility(View.VISIBLE);
            this.spinner.setVisibility(View.VISIBLE);
        }
        if (AlertButton != null) {
            this.AlertButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void setVisibilityGone () {
        // Only the text view is hidden; icon, buttons and spinner keep their current state.
        this.availabilityTv.setVisibility(View.GONE);
    }

    /**
     * Strings, colors and drawables are all resolved through the text view's context, so
     * availabilityTv must be non-null for every setter.
     */
    private Context getContext () {
        return availabilityTv.getContext();
    }
}
