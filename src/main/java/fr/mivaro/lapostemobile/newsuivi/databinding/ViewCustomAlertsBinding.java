/*
 * Gives typed access to the views of the view_custom_alerts layout and implements the androidx
 * ViewBinding contract, so callers use fields instead of repeated id lookups. Both inflate
 * overloads end in bind, and callers can also pass an already inflated view straight to bind. bind
 * finds each required child by id and stops at the first one it cannot find. Only when all are
 * found does it call the private constructor, so an instance never holds a missing view. The root
 * must be a ConstraintLayout, because bind casts it and getRoot returns it as that type.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

/**
 * Each view field is final and set once by the constructor, and it holds the view object found in
 * the inflated tree, so a change made through a field shows on that tree.
 */
public final class ViewCustomAlertsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View alertShadow;

    @NonNull
    public final ConstraintLayout clMainAlert;

    @NonNull
    public final AppCompatImageView ivCloseError;

    @NonNull
    public final ImageView ivError;

    @NonNull
    public final LinearLayout llAlerts;

    @NonNull
    public final RelativeLayout rlErrorHeader;

    @NonNull
    public final TextView tvErrorTitle;

    @NonNull
    public final TextView tvMainAlert;

    private ViewCustomAlertsBinding(@NonNull ConstraintLayout rootView, @NonNull View alertShadow,
            @NonNull ConstraintLayout clMainAlert, @NonNull AppCompatImageView ivCloseError,
            @NonNull ImageView ivError, @NonNull LinearLayout llAlerts,
            @NonNull RelativeLayout rlErrorHeader, @NonNull TextView tvErrorTitle,
            @NonNull TextView tvMainAlert) {
        this.rootView = rootView;
        this.alertShadow = alertShadow;
        this.clMainAlert = clMainAlert;
        this.ivCloseError = ivCloseError;
        this.ivError = ivError;
        this.llAlerts = llAlerts;
        this.rlErrorHeader = rlErrorHeader;
        this.tvErrorTitle = tvErrorTitle;
        this.tvMainAlert = tvMainAlert;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCustomAlertsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCustomAlertsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attaching is left to the next step, so the inflater can still
        // build layout params from the parent; when attachToParent is true the parent must not be
        // null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.view_custom_alerts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception comes after the root
        // has already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ViewCustomAlertsBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found, for the error message.
        int id;
        // Each lookup sets id before it searches, so a break leaves id naming exactly the view
        // that was not found and skips every later lookup. Example: if alertShadow and clMainAlert
        // are found but ivCloseError is not, id is R.id.ivCloseError when the block exits, and
        // ivError onward are never searched.
        missingId: {
            id = R.id.alertShadow;
            View alertShadow = ViewBindings.findChildViewById(rootView, id);
            if (alertShadow == null) {
                break missingId;
            }

            id = R.id.clMainAlert;
            ConstraintLayout clMainAlert = ViewBindings.findChildViewById(rootView, id);
            if (clMainAlert == null) {
                break missingId;
            }

            id = R.id.ivCloseError;
            AppCompatImageView ivCloseError = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseError == null) {
                break missingId;
            }

            id = R.id.ivError;
            ImageView ivError = ViewBindings.findChildViewById(rootView, id);
            if (ivError == null) {
                break missingId;
            }

            id = R.id.llAlerts;
            LinearLayout llAlerts = ViewBindings.findChildViewById(rootView, id);
            if (llAlerts == null) {
                break missingId;
            }

            id = R.id.rlErrorHeader;
            RelativeLayout rlErrorHeader = ViewBindings.findChildViewById(rootView, id);
            if (rlErrorHeader == null) {
                break missingId;
            }

            id = R.id.tvErrorTitle;
            TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTitle == null) {
                break missingId;
            }

            id = R.id.tvMainAlert;
            TextView tvMainAlert = ViewBindings.findChildViewById(rootView, id);
            if (tvMainAlert == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned a view; the cast throws
            // ClassCastException if the given root is not a ConstraintLayout.
            return new ViewCustomAlertsBinding((ConstraintLayout) rootView, alertShadow,
                    clMainAlert, ivCloseError, ivError, llAlerts, rlErrorHeader, tvErrorTitle,
                    tvMainAlert);
        }
        // Turns the numeric id into its resource name, of the form package:id/entry, so the
        // message names the missing view, for instance one ending in id/tvMainAlert.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
