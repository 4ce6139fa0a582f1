/*
 * Connects an RXDeclarationOfHonor fragment to the views of its inflated layout, and later
 * disconnects it. The constructor first lets the parent binding attach its own views. It then
 * looks up each form view by id in source and stores it in a field of the fragment. unbind
 * reverses this by nulling the same fields before handing over to the parent. A binding serves one
 * bind followed by one unbind.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment_ViewBinding;
import fr.mivaro.lapostemobile.reex.custom.RXCustomCheckBoxDh;
import fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout;

public class RXDeclarationOfHonor_ViewBinding extends RXAbstractFragment_ViewBinding {
    /**
     * The fragment whose fields are filled in. unbind sets this to null, and that null is how a
     * second unbind call is detected.
     */
    private RXDeclarationOfHonor target;

    public RXDeclarationOfHonor_ViewBinding(RXDeclarationOfHonor target, View source) {
        // The parent binding runs first, so the views it binds are in place before this class adds
        // the form-specific ones.
        super(target, source);

        this.target = target;

        // Each lookup is required. If the id is absent from source, or the view is not of the
        // given class, Butter Knife's Utils throws IllegalStateException with the quoted field
        // description in its message. The layout ids and these field types must therefore stay in
        // step.
        target.mSwitchPersonDeceased = Utils.findRequiredViewAsType(source, R.id.switch_person_deceased, "field 'mSwitchPersonDeceased'", Switch.class);
        target.mSwitchMinor = Utils.findRequiredViewAsType(source, R.id.rx_switch_minor, "field 'mSwitchMinor'", Switch.class);
        target.mSwitchMajor = Utils.findRequiredViewAsType(source, R.id.rx_switch_major, "field 'mSwitchMajor'", Switch.class);
        target.mSwitchChildren = Utils.findRequiredViewAsType(source, R.id.rx_switch_children, "field 'mSwitchChildren'", Switch.class);
        // Bound as a plain View with no cast, so the layout may use any view type for this id.
        target.mFormPersonDeceased = Utils.findRequiredView(source, R.id.rx_form_person_deceased, "field 'mFormPersonDeceased'");
        target.mMinorCheckbox = Utils.findRequiredViewAsType(source, R.id.rx_txt_minor_checkbox, "field 'mMinorCheckbox'", RXCustomCheckBoxDh.class);
        target.mMajorCheckbox = Utils.findRequiredViewAsType(source, R.id.rx_txt_major_checkbox, "field 'mMajorCheckbox'", RXCustomCheckBoxDh.class);
        target.mChildrenCheckbox = Utils.findRequiredViewAsType(source, R.id.rx_txt_children_checkbox, "field 'mChildrenCheckbox'", RXCustomCheckBoxDh.class);
        target.mWrongPersonCheckbox = Utils.findRequiredViewAsType(source, R.id.rx_wrong_person, "field 'mWrongPersonCheckbox'", RXCustomCheckBoxDh.class);
        target.mSocietyAssociationCheckbox = Utils.findRequiredViewAsType(source, R.id.rx_society_association, "field 'mSocietyAssociationCheckbox'", RXCustomCheckBoxDh.class);
        target.mNameDeclarer = Utils.findRequiredViewAsType(source, R.id.rx_name_declarer, "field 'mNameDeclarer'", RXCustomInputTextLayout.class);
        target.mTextError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'mTextError'", TextView.class);
        target.mTextErrorMinor = Utils.findRequiredViewAsType(source, R.id.txt_error_minor, "field 'mTextErrorMinor'", TextView.class);
        target.mTextErrorMajor = Utils.findRequiredViewAsType(source, R.id.txt_error_major, "field 'mTextErrorMajor'", TextView.class);
        target.mTextErrorChildren = Utils.findRequiredViewAsType(source, R.id.txt_error_children, "field 'mTextErrorChildren'", TextView.class);
        target.mTextErrorDeceased = Utils.findRequiredViewAsType(source, R.id.txt_error_deceased, "field 'mTextErrorDeceased'", TextView.class);
    }

    @Override
    public void unbind() {
        RXDeclarationOfHonor target = this.target;
        // A second call finds target already null and fails here, rather than clearing the
        // fragment twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from referring to views of a layout that is going
        // away. Each field set in the constructor is cleared here, so a field added there needs a
        // matching line here.
        target.mSwitchPersonDeceased = null;
        target.mSwitchMinor = null;
        target.mSwitchMajor = null;
        target.mSwitchChildren = null;
        target.mFormPersonDeceased = null;
        target.mMinorCheckbox = null;
        target.mMajorCheckbox = null;
        target.mChildrenCheckbox = null;
        target.mWrongPersonCheckbox = null;
        target.mSocietyAssociationCheckbox = null;
        target.mNameDeclarer = null;
        target.mTextError = null;
        target.mTextErrorMinor = null;
        target.mTextErrorMajor = null;
        target.mTextErrorChildren = null;
        target.mTextErrorDeceased = null;

        // The parent's bindings are released last, mirroring the constructor, where the parent
        // bound first.
        super.unbind();
    }
}
