/*
 * Gives typed access to the views of the view_custom_error layout through the androidx ViewBinding
 * contract, with two inflate overloads that end in bind. bind uses the root itself as
 * layoutSuiviSearchError and looks up the two other children by id. It throws with the name of the
 * first child it cannot find, and builds a binding only when both are present.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class ViewCustomErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Always the same object as rootView, because bind assigns the cast root to it instead of
     * searching for it.
     */
    @NonNull
    public final ConstraintLayout layoutSuiviSearchError;

    @NonNull
    public final ImageView logoWarning;

    @NonNull
    public final TextView textViewError;

    private ViewCustomErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layoutSuiviSearchError, @NonNull ImageView logoWarning,
            @NonNull TextView textViewError) {
        this.rootView = rootView;
        this.layoutSuiviSearchError = layoutSuiviSearchError;
        this.logoWarning = logoWarning;
        this.textViewError = textViewError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCustomErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCustomErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, a null parent makes addView throw, and the root is added
        // before bind checks its children.
        View root = inflater.inflate(R.layout.view_custom_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomErrorBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found, for the error message.
        int id;
        missingId: {
            // The root stands for this id, so no lookup is made and it can never be reported
            // missing; a root that is not a ConstraintLayout throws ClassCastException here,
            // before any child is searched.
            ConstraintLayout layoutSuiviSearchError = (ConstraintLayout) rootView;

            id = R.id.logo_warning;
            ImageView logoWarning = ViewBindings.findChildViewById(rootView, id);
            if (logoWarning == null) {
                break missingId;
            }

            id = R.id.textViewError;
            TextView textViewError = ViewBindings.findChildViewById(rootView, id);
            if (textViewError == null) {
                break missingId;
            }

            return new ViewCustomErrorBinding((ConstraintLayout) rootView,
                    layoutSuiviSearchError, logoWarning, textViewError);
        }
        // Reached only after a break, when id holds logo_warning or textViewError, whichever was
        // missing first in that order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
