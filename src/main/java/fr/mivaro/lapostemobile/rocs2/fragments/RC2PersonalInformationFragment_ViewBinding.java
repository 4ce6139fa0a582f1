/*
 * Binds the personal-information fragment's view fields to views found by id in the inflated
 * layout, and clears them again when unbinding.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.custom.ValidatedEditText;

public class RC2PersonalInformationFragment_ViewBinding implements Unbinder {
    private RC2PersonalInformationFragment target;

    public RC2PersonalInformationFragment_ViewBinding(RC2PersonalInformationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view with the id is missing or has the wrong type,
        // and the quoted field name appears in that error.
        target.mLastName = Utils.findRequiredViewAsType(source, R.id.informations_name, "field 'mLastName'", ValidatedEditText.class);
        target.mFirstName = Utils.findRequiredViewAsType(source, R.id.informations_surname, "field 'mFirstName'", ValidatedEditText.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.informations_email, "field 'mEmail'", ValidatedEditText.class);
        target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.informations_submit, "field 'mSubmitButton'", CustomButton.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.mInformationObligatoire = Utils.findRequiredViewAsType(source, R.id.infomation_obligatoire, "field 'mInformationObligatoire'", TextView.class);
    }

    @Override
    public void unbind() {
        RC2PersonalInformationFragment target = this.target;
        // A second unbind throws here, because the target reference is nulled below on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the fragment drop its references to the destroyed view
        // hierarchy.
        target.mLastName = null;
        target.mFirstName = null;
        target.mEmail = null;
        target.mSubmitButton = null;
        target.mRootView = null;
        target.mInformationObligatoire = null;
    }
}
