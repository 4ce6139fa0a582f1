/*
 * Connects a RXBeneficiaryFragment to its inflated layout: it looks up each required view in
 * source, casts it into the matching fragment field, and wires debounced clicks on the add toggle
 * to showHideAddBeneficiaryContainer and on the add button to addBeneficiary. unbind reverses
 * this: it clears the fields and listeners, then lets the base binding release its own.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment_ViewBinding;
import fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout;

public class RXBeneficiaryFragment_ViewBinding extends RXAbstractFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private RXBeneficiaryFragment target;

  /**
   * Kept only so that unbind can remove the click listener it attached.
   */
  private View view7f0a0063;

  private View view7f0a0630;

  public RXBeneficiaryFragment_ViewBinding(final RXBeneficiaryFragment target, View source) {
    // The base binding fills the inherited fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method that depend on it.
    view = Utils.findRequiredView(source, R.id.add_beneficiary, "field 'mAddBeneficiaryText' and method 'showHideAddBeneficiaryContainer'");
    target.mAddBeneficiaryText = Utils.castView(view, R.id.add_beneficiary, "field 'mAddBeneficiaryText'", TextView.class);
    view7f0a0063 = view;
    // The debounced listener drops rapid repeat clicks, so a double tap does not toggle the form
    // twice.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideAddBeneficiaryContainer();
      }
    });
    target.mAddBeneficiaryContainer = Utils.findRequiredViewAsType(source, R.id.add_beneficiary_container, "field 'mAddBeneficiaryContainer'", LinearLayout.class);
    // The add button is bound and wired the same way, so a double tap cannot save the same contact
    // twice.
    view = Utils.findRequiredView(source, R.id.rx_add_beneficiary, "field 'mAddBeneficiaryButton' and method 'addBeneficiary'");
    target.mAddBeneficiaryButton = Utils.castView(view, R.id.rx_add_beneficiary, "field 'mAddBeneficiaryButton'", CustomButton.class);
    view7f0a0630 = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBeneficiary();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBeneficiaryName = Utils.findRequiredViewAsType(source, R.id.beneficiary_name, "field 'mBeneficiaryName'", RXCustomInputTextLayout.class);
    target.mBeneficiarySurname = Utils.findRequiredViewAsType(source, R.id.beneficiary_surname, "field 'mBeneficiarySurname'", RXCustomInputTextLayout.class);
    target.mBeneficiaryBirthdayName = Utils.findRequiredViewAsType(source, R.id.beneficiary_birthday_name, "field 'mBeneficiaryBirthdayName'", RXCustomInputTextLayout.class);
    target.mBeneficiaryCivility = Utils.findRequiredViewAsType(source, R.id.beneficiary_civilite, "field 'mBeneficiaryCivility'", RadioGroup.class);
    target.mBeneficiaryMadame = Utils.findRequiredViewAsType(source, R.id.beneficiary_madame, "field 'mBeneficiaryMadame'", RadioButton.class);
    target.mBeneficiaryMan = Utils.findRequiredViewAsType(source, R.id.beneficiary_monsieur, "field 'mBeneficiaryMan'", RadioButton.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.rx_switch, "field 'mSwitch'", Switch.class);
    target.mRxWarning = Utils.findRequiredViewAsType(source, R.id.rx_warning, "field 'mRxWarning'", LinearLayout.class);
    // The separator is used only for its visibility, so it stays a plain View with no cast.
    target.mSeparator = Utils.findRequiredView(source, R.id.separator, "field 'mSeparator'");
  }

  @Override
  public void unbind() {
    RXBeneficiaryFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddBeneficiaryText = null;
    target.mAddBeneficiaryContainer = null;
    target.mAddBeneficiaryButton = null;
    target.mRecyclerView = null;
    target.mBeneficiaryName = null;
    target.mBeneficiarySurname = null;
    target.mBeneficiaryBirthdayName = null;
    target.mBeneficiaryCivility = null;
    target.mBeneficiaryMadame = null;
    target.mBeneficiaryMan = null;
    target.mSwitch = null;
    target.mRxWarning = null;
    target.mSeparator = null;

    // Listeners are detached before the stored view references are dropped, so the views no longer
    // call into the fragment.
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0063, null);
    view7f0a0063 = null;
    InstrumentationCallbacks.setOnClickListenerCalled(view7f0a0630, null);
    view7f0a0630 = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
